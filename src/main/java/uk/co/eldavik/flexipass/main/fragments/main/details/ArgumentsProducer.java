package uk.co.eldavik.flexipass.main.fragments.main.details;

import android.os.Bundle;
import android.support.v4.media.d_2;

import androidx.fragment.app.Fragment;

import functions.NoArgFunction;

import runtime.BaseLambda;

import text.StringBuilders;

/**
 * Supplies the fragment's argument Bundle to NavArgsLazy. When getArguments() is null it throws an
 * IllegalStateException naming the fragment.
 */
public final class ArgumentsProducer extends BaseLambda implements NoArgFunction {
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
        throw new IllegalStateException(StringBuilders.appendAndBuild(d_2.f("Fragment "), this.fragment, " has null arguments"));
    }
}
