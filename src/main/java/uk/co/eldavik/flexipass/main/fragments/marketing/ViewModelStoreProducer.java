package uk.co.eldavik.flexipass.main.fragments.marketing;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.NoArgFunction;

import runtime.BaseLambda;

/**
 * Resolves the owner only when invoked, then returns its ViewModelStore. The cast throws
 * ClassCastException if the owner isn't a ViewModelStoreOwner.
 */
public final class ViewModelStoreProducer extends BaseLambda implements NoArgFunction {
    public final NoArgFunction ownerProducer;

    public ViewModelStoreProducer(NoArgFunction ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
