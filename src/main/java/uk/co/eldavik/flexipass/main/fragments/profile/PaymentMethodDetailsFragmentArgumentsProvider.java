package uk.co.eldavik.flexipass.main.fragments.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment's argument Bundle to the nav-args lazy. A fragment created without
 * arguments gets an IllegalStateException that names the fragment.
 */
public final class PaymentMethodDetailsFragmentArgumentsProvider extends Lambda implements Function0 {
   public final Fragment $this_navArgs;

   public PaymentMethodDetailsFragmentArgumentsProvider(Fragment fragment) {
      super(0);
      this.$this_navArgs = fragment;
   }

   @Override
   public final Object invoke() {
      Bundle arguments = this.$this_navArgs.getArguments();
      if (arguments == null) {
         throw new IllegalStateException("Fragment " + this.$this_navArgs + " has null arguments");
      } else {
         return arguments;
      }
   }
}
