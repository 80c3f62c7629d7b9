package uk.co.eldavik.flexipass.main.fragments.profile;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment itself as the store owner, so the view model lives as long as this
 * fragment.
 */
public final class PersonalProfileFragmentProvider extends Lambda implements Function0 {
   public final Fragment $this_viewModels;

   public PersonalProfileFragmentProvider(Fragment fragment) {
      super(0);
      this.$this_viewModels = fragment;
   }

   @Override
   public final Object invoke() {
      return this.$this_viewModels;
   }
}
