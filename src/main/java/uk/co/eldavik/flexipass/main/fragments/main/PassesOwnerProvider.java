package uk.co.eldavik.flexipass.main.fragments.main;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment itself as the owner, so the view model lives as long as that fragment.
 */
public final class PassesOwnerProvider extends Lambda implements Function0 {
   public final Fragment $this_navGraphViewModels;

   public PassesOwnerProvider(Fragment fragment) {
      super(0);
      this.$this_navGraphViewModels = fragment;
   }

   @Override
   public final Object invoke() {
      return this.$this_navGraphViewModels;
   }
}
