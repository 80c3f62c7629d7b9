/*
 * Owner half of a lazy view-model lookup: returns the fragment it was built with, and a store
 * producer then asks that fragment for its ViewModelStore.
 */
package uk.co.eldavik.flexipass.login.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the wrapped fragment as the owner of the view model store.
 */
public final class RegisterPinFragmentOwnerProducer extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public final Object invoke() {
        // The fragment itself acts as the store owner, so the view model lives only as long as
        // this fragment.
        return this.fragment;
    }

    public RegisterPinFragmentOwnerProducer(Fragment fragment) {
        // Arity 0 for Function0's invoke.
        super(0);
        this.fragment = fragment;
    }
}
