/*
 * Returns the wrapped fragment's argument bundle when checkout navigation arguments are read
 * through NavArgsLazy. It throws IllegalStateException instead of returning null when no arguments
 * were ever set on the fragment.
 */
package uk.co.eldavik.flexipass.main.fragments.search;


import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CheckoutArgumentsProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public final Object invoke() {
        final Fragment fragment = this.fragment;
        final Bundle arguments = fragment.getArguments();

        if (arguments == null) {
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }

        return arguments;
    }

    public CheckoutArgumentsProvider(Fragment fragment) {
        // Arity zero, as invoke takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}
