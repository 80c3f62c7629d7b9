/*
 * Wraps a Fragment as a no-argument Kotlin function whose invoke returns that same fragment;
 * LoginFragment uses it as the owner producer for its view model.
 */
package uk.co.eldavik.flexipass.login.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParentFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.fragment;
    }

    public ParentFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
