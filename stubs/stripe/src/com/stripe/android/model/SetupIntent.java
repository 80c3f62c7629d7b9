package com.stripe.android.model;

/** Billing stand-in (see com.stripe.android.PaymentConfiguration): a setup intent and the card it set up, if any. */
public final class SetupIntent {
    /**
     * Two states only; Stripe's also has RequiresPaymentMethod, RequiresConfirmation,
     * RequiresAction and Processing.
     */
    public enum Status { Succeeded, Canceled }

    private final String clientSecret;
    private final Status status;
    private final PaymentMethod paymentMethod;

    public SetupIntent(String clientSecret, Status status, PaymentMethod paymentMethod) {
        this.clientSecret = clientSecret;
        this.status = status;
        this.paymentMethod = paymentMethod;
    }

    /** The intent's id: its client secret up to "_secret_". */
    public String getId() {
        int end = clientSecret.indexOf("_secret_");
        return end < 0 ? clientSecret : clientSecret.substring(0, end);
    }

    public Status getStatus() {
        return status;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }
}
