package com.stripe.android;

import android.content.Context;

/**
 * Billing stand-in (see PaymentConfiguration): the signed-in customer's session with the billing
 * provider. It asks the app's key provider for an ephemeral key at once and keeps the last one.
 */
public final class CustomerSession {
    public static final String API_VERSION = "2020-08-27";

    private static CustomerSession instance;

    private final EphemeralKeyProvider keyProvider;
    /** The customer's ephemeral key as the app's server answered it (its JSON); null until then. */
    private String ephemeralKey;

    private CustomerSession(EphemeralKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    public static void initCustomerSession(Context context, EphemeralKeyProvider keyProvider) {
        instance = new CustomerSession(keyProvider);
        instance.fetchKey();
    }

    private void fetchKey() {
        keyProvider.createEphemeralKey(API_VERSION, new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(String stripeResponseJson) {
                // Only stored: this stub has no getInstance or customer calls that would use it,
                // unlike Stripe's.
                ephemeralKey = stripeResponseJson;
            }

            @Override
            public void onKeyUpdateFailure(int responseCode, String message) {
                ephemeralKey = null;
            }
        });
    }
}
