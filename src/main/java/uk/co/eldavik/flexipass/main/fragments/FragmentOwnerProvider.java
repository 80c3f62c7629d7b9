/*
 * Zero-argument function that returns the fragment passed to its constructor. QRCodeFragment hands
 * it to ViewModelStoreProvider so the view model store is taken from that fragment.
 */
package uk.co.eldavik.flexipass.main.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @java.lang.Override
    public java.lang.Object invoke() {
        return fragment;
    }
}
