/*
 * Store producer paired with an owner producer: each invoke resolves the owner afresh, so a
 * view-model lazy reaches the store only when first accessed.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Asks the owner producer for a ViewModelStoreOwner on every call and returns its store. The cast
 * throws ClassCastException if the owner is not one.
 */
public final class PaymentMethodConfirmDeleteFragmentViewModelStoreProducer extends Lambda implements Function0 {
    /**
     * Supplied at construction and not called until invoke runs.
     */
    public final Function0 ownerProducer;

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        // Fails here instead of handing a null store on to the view model lazy.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public PaymentMethodConfirmDeleteFragmentViewModelStoreProducer(Function0 owner) {
        // Arity 0 matches Function0's invoke.
        super(0);
        ownerProducer = owner;
    }
}
