/*
 * Function0 that returns a fragment's arguments to a nav-args lazy, throwing rather than returning
 * null so that missing arguments fail at the first read.
 */
package uk.co.eldavik.flexipass.login.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the arguments of the wrapped fragment.
 *
 * @throws IllegalStateException When the fragment has no arguments
 */

public final class RegistrationVerificationCompleteFragmentArgumentsGetter extends Lambda implements Function0 {
    public final Fragment fragment;

    /**
     * Called by NavArgsLazy on first access. A fragment opened without a Bundle fails here, and
     * the message names the fragment.
     */
    @Override
    public final Object invoke() {
        // Looked up on each call rather than cached, so the current Bundle is returned.
        Bundle arguments = this.fragment.getArguments();

        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        } else {
            return arguments;
        }
    }

    public RegistrationVerificationCompleteFragmentArgumentsGetter(Fragment fragment) {
        // Arity 0 tells the Kotlin runtime that invoke takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}
