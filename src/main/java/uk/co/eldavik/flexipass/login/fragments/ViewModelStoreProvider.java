/*
 * Turns an owner-producing function into one that yields that owner's ViewModelStore. Each invoke
 * calls the wrapped function, casts the result to ViewModelStoreOwner and returns its store. It
 * throws ClassCastException if the result is not an owner and NullPointerException if the store is
 * null.
 */
package uk.co.eldavik.flexipass.login.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
