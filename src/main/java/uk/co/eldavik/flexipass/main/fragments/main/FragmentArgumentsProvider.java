package uk.co.eldavik.flexipass.main.fragments.main;

import android.os.Bundle;
import android.support.v4.media.d_2;

import androidx.fragment.app.Fragment;

import functions.Producer;

import jvmsupport.ArityLambda;

import strings.StringBuilders;

/**
 * Supplies the fragment's arguments for lazy nav-args parsing. It reads them at call time, not at
 * construction.
 */
public final class FragmentArgumentsProvider extends ArityLambda implements Producer {

    public final Fragment fragment;

    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @java.lang.Override
    public java.lang.Object invoke() {
        Bundle arguments = fragment.getArguments();
        // No arguments set: throw IllegalStateException naming the fragment instead of returning
        // null.
        if (arguments == null) {
            throw new IllegalStateException(StringBuilders.appendAndBuild(d_2.f("Fragment "), fragment, " has null arguments"));
        }

        return arguments;
    }
}
