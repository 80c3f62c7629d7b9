/*
 * Returns the fragment it was given, as the owner source for a lazy view model, so the model's
 * store is that fragment's own.
 */
package uk.co.eldavik.flexipass.main.fragments.marketing;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFragmentProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public OwnerFragmentProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
