package uk.co.eldavik.flexipass.main.fragments.profile;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import checks.Checks;

import functions.Producer;

import internal.LambdaBase;

/**
 * Fetches the store from the owner producer on each invoke, not when built. If the owner is not a
 * ViewModelStoreOwner, the cast throws ClassCastException.
 */
public final class PaymentMethodsProfileFragment$ViewModelStoreProducer extends LambdaBase implements Producer {
   public final Producer $ownerProducer;

   public PaymentMethodsProfileFragment$ViewModelStoreProducer(Producer ownerProducer) {
      super(0);
      this.$ownerProducer = ownerProducer;
   }

   @Override
   public final Object invoke() {
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.$ownerProducer.invoke()).getViewModelStore();
      Checks.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}
