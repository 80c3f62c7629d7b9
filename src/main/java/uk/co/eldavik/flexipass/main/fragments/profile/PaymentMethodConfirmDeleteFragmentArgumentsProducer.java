/*
 * Function0 that hands a fragment's arguments Bundle to a nav-args lazy, reading it at each call
 * rather than once at construction.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;


/**
 * Supplies the fragment's arguments Bundle to NavArgsLazy.
 */
public final class PaymentMethodConfirmDeleteFragmentArgumentsProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        // May be null if the fragment was created without setArguments.
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        // Throws instead of returning null, so reading navArgs on a fragment created without
        // arguments fails with IllegalStateException.
        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }

    public PaymentMethodConfirmDeleteFragmentArgumentsProducer(Fragment fragment) {
        // Arity 0 for the no-argument invoke.
        super(0);
        this.fragment = fragment;
    }
}
