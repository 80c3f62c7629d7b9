/*
 * Supplies a fragment's argument Bundle on demand, as the source for lazily read navigation
 * arguments. invoke() returns getArguments() and throws IllegalStateException when the fragment
 * was given no arguments, so a missing Bundle fails at first use.
 */
package uk.co.eldavik.flexipass.main.fragments.main.details;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ArgumentsProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public ArgumentsProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
