package com.stripe.android;

import android.content.Context;

/**
 * Plain stand-in for the billing provider's SDK (Stripe), which is outside this project: the
 * publishable key the app sets up before it takes payments.
 */
public final class PaymentConfiguration {
    private static PaymentConfiguration instance;

    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public static void init(Context context, String publishableKey) {
        // Kept in memory only; Stripe's also saves it to shared preferences and reloads it.
        instance = new PaymentConfiguration(publishableKey);
    }

    /** The configuration set up by init; fails before it. */
    public static PaymentConfiguration getInstance(Context context) {
        if (instance == null) throw new IllegalStateException("PaymentConfiguration was not initialised");
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }
}
