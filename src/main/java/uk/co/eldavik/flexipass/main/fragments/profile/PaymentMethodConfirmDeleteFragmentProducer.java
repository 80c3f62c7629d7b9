/*
 * Owner producer for a view-model lazy; invoke returns the wrapped fragment unchanged each time.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment given at construction, which acts as the ViewModelStoreOwner for its own
 * view model.
 */
public final class PaymentMethodConfirmDeleteFragmentProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return fragment;
    }

    public PaymentMethodConfirmDeleteFragmentProducer(Fragment fragment) {
        // Arity 0 for Function0's invoke.
        super(0);
        this.fragment = fragment;
    }
}
