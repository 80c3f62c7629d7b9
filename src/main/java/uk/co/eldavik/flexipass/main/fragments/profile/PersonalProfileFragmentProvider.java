/*
 * Owner producer for a view-model lazy; invoke returns the wrapped fragment unchanged.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment itself as the store owner, so the view model lives as long as this
 * fragment.
 */
public final class PersonalProfileFragmentProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   public PersonalProfileFragmentProvider(Fragment fragment) {
      // Arity 0 for Function0's invoke.
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
