/*
 * Returns the fragment it was built with, acting as the owner producer for MainPassesFragment's
 * own view model store.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PassesOwnerProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   public PassesOwnerProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
