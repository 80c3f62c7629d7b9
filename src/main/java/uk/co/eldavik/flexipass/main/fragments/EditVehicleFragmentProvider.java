/*
 * Owner producer for a view-model lazy: returns the fragment it wraps, so a store producer can
 * scope view models to it.
 */
package uk.co.eldavik.flexipass.main.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditVehicleFragmentProvider
extends Lambda
implements Function0 {
    public final Fragment fragment;

    public EditVehicleFragmentProvider(Fragment fragment) {
        // Arity 0 for Function0's invoke.
        super(0);
        this.fragment = fragment;
    }

    /**
     * Returns the fragment itself, making it the ViewModelStoreOwner for its view models.
     */
    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
