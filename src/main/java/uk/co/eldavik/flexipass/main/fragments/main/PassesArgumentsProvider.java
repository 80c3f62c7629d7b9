/*
 * Supplies a fragment's arguments Bundle on demand, failing with an IllegalStateException that
 * names the fragment when none were set.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PassesArgumentsProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   public PassesArgumentsProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      Bundle arguments = this.fragment.getArguments();
      if (arguments != null) {
         return arguments;
      } else {
         // Fails on first invoke(), not at construction, so creating the provider with no
         // arguments is harmless.
         throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
      }
   }
}
