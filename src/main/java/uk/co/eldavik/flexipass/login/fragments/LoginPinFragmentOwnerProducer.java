/*
 * Function0 that hands back its fragment, for the store producer to use as the
 * ViewModelStoreOwner.
 */
package uk.co.eldavik.flexipass.login.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment itself, so view models are scoped to this fragment.
 */
public final class LoginPinFragmentOwnerProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public LoginPinFragmentOwnerProducer(Fragment fragment) {
        // Arity 0 for the no-argument invoke.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
