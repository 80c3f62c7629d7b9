package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

/** Billing stand-in (see PaymentConfiguration): the payment intent as its confirmation left it. */
public final class PaymentIntentResult {
    private final PaymentIntent intent;

    public PaymentIntentResult(PaymentIntent intent) {
        this.intent = intent;
    }

    public PaymentIntent getIntent() {
        return intent;
    }
}
