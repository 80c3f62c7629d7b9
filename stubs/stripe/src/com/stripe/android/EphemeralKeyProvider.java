package com.stripe.android;

/** Billing stand-in (see PaymentConfiguration): the app's source of the customer's ephemeral keys. */
public interface EphemeralKeyProvider {
    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
