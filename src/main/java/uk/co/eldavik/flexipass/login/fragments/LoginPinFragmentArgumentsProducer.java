/*
 * Function0 that NavArgsLazy calls for a fragment's arguments, reading getArguments at call time
 * rather than at construction.
 */
package uk.co.eldavik.flexipass.login.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the arguments bundle to NavArgsLazy. It throws IllegalStateException when the fragment
 * has no arguments.
 */
public final class LoginPinFragmentArgumentsProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        } else {
            return arguments;
        }
    }

    public LoginPinFragmentArgumentsProducer(Fragment fragment) {
        // Arity 0 matches Function0's invoke, which takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}
