/*
 * Function0 that supplies a fragment's arguments Bundle to a nav-args lazy, reading it on each
 * call and throwing IllegalStateException when there is none.
 */
package uk.co.eldavik.flexipass.main.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditVehicleFragmentArgumentsLookup
extends Lambda
implements Function0 {
    /**
     * The fragment whose arguments are read, fixed at construction.
     */
    public final Fragment fragment;

    /**
     * Supplies the arguments bundle to the navArgs lazy. A fragment created without arguments
     * fails immediately with IllegalStateException.
     */
    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
        return arguments;
    }

    public EditVehicleFragmentArgumentsLookup(Fragment fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }
}
