package com.stripe.android.model;

/** Billing stand-in (see com.stripe.android.PaymentConfiguration): a payment intent and its state. */
public final class PaymentIntent {
    /**
     * Two states only; Stripe's also has RequiresPaymentMethod, RequiresAction, Processing and
     * others.
     */
    public enum Status { Succeeded, Canceled }

    private final String clientSecret;
    private final Status status;

    public PaymentIntent(String clientSecret, Status status) {
        this.clientSecret = clientSecret;
        this.status = status;
    }

    /** The intent's id: its client secret up to "_secret_". */
    public String getId() {
        int end = clientSecret.indexOf("_secret_");
        return end < 0 ? clientSecret : clientSecret.substring(0, end);
    }

    public Status getStatus() {
        return status;
    }
}
