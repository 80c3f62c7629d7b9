package uk.co.eldavik.flexipass.main.fragments.search;

import androidx.fragment.app.Fragment;

import dc.a_2;

import ec.h_2;

/**
 * Returns the wrapped fragment, which serves as the view model store owner.
 */
public final class FragmentProvider extends h_2 implements a_2 {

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
