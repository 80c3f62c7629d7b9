package com.stripe.android;

/** Billing stand-in (see PaymentConfiguration): the answer to a call. */
public interface ApiResultCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
