package uk.co.eldavik.flexipass.login.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import dc.NoArgFunction;

import ec.LambdaBase;

import r0.CommonUtils;

/**
 * Looks up the owner's ViewModelStore on every call and fails fast if it is null.
 */
public final class LoginPinFragment$StoreProducer extends LambdaBase implements NoArgFunction {
    public final NoArgFunction ownerProducer;

    public LoginPinFragment$StoreProducer(NoArgFunction ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        CommonUtils.requireExpression(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
