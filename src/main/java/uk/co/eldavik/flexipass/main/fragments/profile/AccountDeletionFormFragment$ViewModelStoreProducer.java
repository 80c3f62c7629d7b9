package uk.co.eldavik.flexipass.main.fragments.profile;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import checks.Checks;

import functions.Producer;

import runtime.LambdaBase;

/**
 * Asks the owner producer for a ViewModelStoreOwner on every call and returns its store. The cast
 * throws ClassCastException if the owner is not one.
 */
public final class AccountDeletionFormFragment$ViewModelStoreProducer extends LambdaBase implements Producer {
    public final Producer $ownerProducer;

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) $ownerProducer.invoke()).getViewModelStore();
        // Fails here instead of handing a null store on to the view model lazy.
        Checks.checkExpressionNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public AccountDeletionFormFragment$ViewModelStoreProducer(Producer owner) {
        super(0);
        $ownerProducer = owner;
    }
}
