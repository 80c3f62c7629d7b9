/*
 * Zero-argument function returning the wrapped fragment's arguments bundle, used by
 * CarParkInstructionsFragment as the bundle source for NavArgsLazy. It throws
 * IllegalStateException naming the fragment when no arguments were set.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @java.lang.Override
    public java.lang.Object invoke() {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }

        return arguments;
    }
}
