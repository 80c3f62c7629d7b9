package uk.co.eldavik.flexipass.main.fragments.search;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.b1_2;

import dc.a_2;

import ec.h_2;

import r0.b_2;

public final class ViewModelStoreProvider extends h_2 implements a_2 {

    public final a_2 provider;

    /**
     * Calls the provider each time and casts its result to a store owner; anything else fails with
     * ClassCastException.
     */
    @Override
    public final Object invoke() {
        final a1_2 viewModelStore = ((b1_2) provider.invoke()).getViewModelStore();
        b_2.v(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(a_2 provider) {
        super(0);
        this.provider = provider;
    }
}
