/*
 * Returns the fragment it was built with, so the view model lazy uses that fragment as owner of
 * the store holding its view model.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

}
