/*
 * Resolves a ViewModelStore by calling the wrapped producer for an owner and asking that owner for
 * its store. Paired with FragmentProvider, this puts the start date view model in the fragment's
 * own store. The producer must return a ViewModelStoreOwner, or the cast throws.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final Function0 provider;

    @Override
    public final Object invoke() {
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
        // Throws NullPointerException if the owner reports a null store.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
