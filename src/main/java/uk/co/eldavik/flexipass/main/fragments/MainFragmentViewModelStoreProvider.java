/*
 * Store producer for a view-model lazy: it calls the wrapped owner producer and returns that
 * owner's ViewModelStore.
 */
package uk.co.eldavik.flexipass.main.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFragmentViewModelStoreProvider
extends Lambda
implements Function0 {
    /**
     * The owner producer, set once at construction.
     */
    public final Function0 provider;

    public MainFragmentViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // Resolves the owner on each call, so the store is read lazily. The owner must implement
        // ViewModelStoreOwner or the cast fails.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        // Throws NullPointerException naming the expression if the store is null.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
