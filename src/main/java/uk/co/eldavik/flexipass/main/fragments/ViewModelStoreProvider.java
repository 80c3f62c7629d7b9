/*
 * Zero-argument function that invokes the wrapped owner producer, casts its result to
 * ViewModelStoreOwner and returns that owner's ViewModelStore. Fragments pass it as the store
 * producer to createViewModelLazy, and a result that is not a ViewModelStoreOwner makes the cast
 * throw ClassCastException.
 */
package uk.co.eldavik.flexipass.main.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @java.lang.Override
    public java.lang.Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
