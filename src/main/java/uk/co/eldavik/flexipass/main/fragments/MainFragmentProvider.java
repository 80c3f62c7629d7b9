/*
 * Owner producer for a view-model lazy: returns its fragment so that view models are kept in that
 * fragment's store.
 */
package uk.co.eldavik.flexipass.main.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFragmentProvider
extends Lambda
implements Function0 {
    public final Fragment fragment;

    public MainFragmentProvider(Fragment fragment) {
        // Arity 0 for Function0.
        super(0);
        this.fragment = fragment;
    }

    /**
     * Returns the fragment itself, so it owns its view models.
     */
    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
