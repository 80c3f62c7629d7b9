/*
 * Turns an owner producer into the ViewModelStore that MainPassesFragment's lazy view model is
 * kept in.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PassesViewModelStoreProvider extends Lambda implements Function0 {
   public final Function0 ownerProducer;

   public PassesViewModelStoreProvider(Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }

   @Override
   public final Object invoke() {
      // The producer is called on every invoke, and its result must be a ViewModelStoreOwner or
      // the cast throws ClassCastException.
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}
