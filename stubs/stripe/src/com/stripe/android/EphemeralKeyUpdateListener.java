package com.stripe.android;

/** Billing stand-in (see PaymentConfiguration): told the key the app fetched, or why it could not. */
public interface EphemeralKeyUpdateListener {
    void onKeyUpdate(String stripeResponseJson);

    void onKeyUpdateFailure(int responseCode, String message);
}
