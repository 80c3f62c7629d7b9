package uk.co.eldavik.flexipass.main.fragments;

import android.os.Bundle;
import android.support.v4.media.d_2;

import androidx.fragment.app.Fragment;

import runtime.ArityLambda;

import text.StringBuilders;

public final class MainFragment$ArgumentsLookup
extends ArityLambda
implements callbacks.Producer {
    public final Fragment fragment;

    /**
     * Supplies the arguments bundle to the navArgs lazy. A fragment created without arguments
     * fails immediately with IllegalStateException.
     */
    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException(StringBuilders.appendAndBuild(d_2.f("Fragment "), this.fragment, " has null arguments"));
        }
        return arguments;
    }

    public MainFragment$ArgumentsLookup(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
