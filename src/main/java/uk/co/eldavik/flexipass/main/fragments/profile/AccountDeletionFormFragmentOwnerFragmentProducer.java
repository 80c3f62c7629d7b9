/*
 * Owner producer for a view-model lazy; its only state is the fragment passed in, which invoke
 * returns unchanged.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment it was given. That fragment serves as the owner whose ViewModelStore holds
 * the view model.
 */
public final class AccountDeletionFormFragmentOwnerFragmentProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return fragment;
    }

    public AccountDeletionFormFragmentOwnerFragmentProducer(Fragment fragment) {
        // Arity 0 because invoke takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}
