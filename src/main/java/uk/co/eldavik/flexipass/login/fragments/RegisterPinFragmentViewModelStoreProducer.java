/*
 * Store producer for a view-model lazy: each invoke asks the wrapped Function0 for the owner and
 * returns that owner's ViewModelStore.
 */
package uk.co.eldavik.flexipass.login.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the {@link ViewModelStore} of the owner given by the wrapped producer.
 */

public final class RegisterPinFragmentViewModelStoreProducer extends Lambda implements Function0 {

    @Override
    public final Object invoke() {
        // The owner is fetched on every call, and its current store is returned. The cast fails if
        // the producer supplies something that is not a ViewModelStoreOwner.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer
                .invoke())
                .getViewModelStore();

        return viewModelStore;
    }

    public RegisterPinFragmentViewModelStoreProducer(Function0 ownerProducer) {
        // Arity 0 for the no-argument invoke.
        super(0);
        this.ownerProducer = ownerProducer;
    }

    /**
     * Set once in the constructor and read by invoke on every call.
     */
    public final Function0 ownerProducer;
}
