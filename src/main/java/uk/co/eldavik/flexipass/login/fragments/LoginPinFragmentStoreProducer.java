/*
 * Second half of a view-model lookup: an owner producer supplies the owner, and this turns it into
 * that owner's ViewModelStore.
 */
package uk.co.eldavik.flexipass.login.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up the owner's ViewModelStore on every call and fails fast if it is null.
 */
public final class LoginPinFragmentStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public LoginPinFragmentStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if the producer returns something that is not a
        // ViewModelStoreOwner.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
