package uk.co.eldavik.flexipass.main.fragments.search;

import a2.g0_2;

import android.os.Bundle;
import android.support.v4.media.d_2;

import androidx.fragment.app.Fragment;

import dc.a_2;

import ec.h_2;

/**
 * Supplies this fragment's argument bundle for PurchaseCheckoutArgs. It throws
 * IllegalStateException when the fragment has no arguments.
 */
public final class CheckoutArgumentsProvider extends h_2 implements a_2 {

    public final Fragment fragment;

    @Override
    public final Object invoke() {
        final Fragment fragment = this.fragment;
        final Bundle arguments = fragment.getArguments();

        if (arguments == null) {
            throw new IllegalStateException(g0_2.i(d_2.f("Fragment "), fragment, " has null arguments"));
        }

        return arguments;
    }

    public CheckoutArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
