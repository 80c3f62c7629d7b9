package uk.co.eldavik.flexipass.main.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import checks.NullChecks;

import runtime.ArityLambda;

public final class MainFragment$ViewModelStoreProvider
extends ArityLambda
implements callbacks.Producer {
    public final callbacks.Producer provider;

    public MainFragment$ViewModelStoreProvider(callbacks.Producer provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // Resolves the owner on each call, so the store is read lazily. The owner must implement
        // ViewModelStoreOwner or the cast fails.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        NullChecks.checkExpression(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
