package uk.co.eldavik.flexipass.main.fragments.main;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import checks.Checks;

import functions.Producer;

import runtime.ArityLambda;

/**
 * Resolves the owner on each call and returns its ViewModelStore. An owner that is not a
 * ViewModelStoreOwner fails the cast.
 */
public final class UpcomingViewModelStoreProvider extends ArityLambda implements Producer {
   public final Producer $ownerProducer;

   public UpcomingViewModelStoreProvider(Producer ownerProducer) {
      super(0);
      this.$ownerProducer = ownerProducer;
   }

   @Override
   public final Object invoke() {
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.$ownerProducer.invoke()).getViewModelStore();
      Checks.checkExpressionNotNull(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}
