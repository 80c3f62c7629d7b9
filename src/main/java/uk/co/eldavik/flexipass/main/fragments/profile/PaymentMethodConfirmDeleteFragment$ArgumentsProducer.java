package uk.co.eldavik.flexipass.main.fragments.profile;

import android.os.Bundle;
import android.support.v4.media.d_2;

import androidx.fragment.app.Fragment;

import functions.Producer;

import runtime.LambdaBase;

import text.StringBuilders;

/**
 * Supplies the fragment's arguments Bundle to NavArgsLazy.
 */
public final class PaymentMethodConfirmDeleteFragment$ArgumentsProducer extends LambdaBase implements Producer {
    public final Fragment $this_navArgs;

    @Override
    public final Object invoke() {
        Bundle arguments = $this_navArgs.getArguments();
        if (arguments != null) {
            return arguments;
        }
        // Throws instead of returning null, so reading navArgs on a fragment created without
        // arguments fails with IllegalStateException.
        throw new IllegalStateException(StringBuilders.appendAndBuild(d_2.f("Fragment "), $this_navArgs, " has null arguments"));
    }

    public PaymentMethodConfirmDeleteFragment$ArgumentsProducer(Fragment fragment) {
        super(0);
        $this_navArgs = fragment;
    }
}
