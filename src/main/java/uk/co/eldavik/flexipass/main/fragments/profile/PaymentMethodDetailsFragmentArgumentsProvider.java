/*
 * Function0 that returns a fragment's arguments when a nav-args lazy first asks for them.
 */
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
   public final Fragment fragment;

   public PaymentMethodDetailsFragmentArgumentsProvider(Fragment fragment) {
      // Arity 0 for the no-argument invoke.
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      // Read at call time, so a Bundle set after construction is still found.
      Bundle arguments = this.fragment.getArguments();
      if (arguments == null) {
         throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
      } else {
         return arguments;
      }
   }
}
