package uk.co.eldavik.flexipass.main.fragments.main;

import android.os.Bundle;
import android.support.v4.media.d_2;

import androidx.fragment.app.Fragment;

import functions.Producer;

import runtime.ArityLambda;

import text.StringConcat;

/**
 * Returns the fragment's arguments bundle. Throws IllegalStateException naming the fragment when
 * no arguments were set.
 */
public final class PassesArgumentsProvider extends ArityLambda implements Producer {
   public final Fragment $this_navArgs;

   public PassesArgumentsProvider(Fragment fragment) {
      super(0);
      this.$this_navArgs = fragment;
   }

   @Override
   public final Object invoke() {
      Bundle arguments = this.$this_navArgs.getArguments();
      if (arguments != null) {
         return arguments;
      } else {
         throw new IllegalStateException(StringConcat.appendAll(d_2.f("Fragment "), this.$this_navArgs, " has null arguments"));
      }
   }
}
