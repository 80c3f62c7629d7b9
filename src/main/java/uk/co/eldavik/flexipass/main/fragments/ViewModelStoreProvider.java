package uk.co.eldavik.flexipass.main.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.Producer;

import jvmsupport.ArityLambda;

import kotlinsupport.Checks;

/**
 * Resolves the store from whatever the owner producer returns at call time. That object must
 * implement ViewModelStoreOwner, or the cast throws.
 */
public final class ViewModelStoreProvider extends ArityLambda implements Producer {

    public final Producer ownerProducer;

    public ViewModelStoreProvider(Producer ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @java.lang.Override
    public java.lang.Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        Checks.checkExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
