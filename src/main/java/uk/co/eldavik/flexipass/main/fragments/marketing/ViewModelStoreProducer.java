/*
 * Resolves a ViewModelStore lazily. Each invoke() asks the wrapped producer for an owner, casts it
 * to ViewModelStoreOwner and returns its store. A result that is not an owner throws
 * ClassCastException.
 */
package uk.co.eldavik.flexipass.main.fragments.marketing;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public ViewModelStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
    }
}
