/*
 * Store producer for a view-model lazy, built around an owner producer that it calls on each
 * invoke.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Fetches the view model store from the owner producer on each invoke, not at construction. If the
 * owner is not a ViewModelStoreOwner, the cast throws ClassCastException.
 */
public final class PaymentMethodDetailsFragmentViewModelStoreProducer extends Lambda implements Function0 {
   public final Function0 ownerProducer;

   public PaymentMethodDetailsFragmentViewModelStoreProducer(Function0 ownerProducer) {
      // Arity 0 matches Function0.
      super(0);
      this.ownerProducer = ownerProducer;
   }

   @Override
   public final Object invoke() {
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
      // Throws NullPointerException naming the expression if the store is null, before it reaches
      // the view-model lazy.
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}
