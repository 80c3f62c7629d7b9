package com.stripe.android.paymentsheet;

/** Billing stand-in (see PaymentSheet): how the sheet closed. */
public abstract class PaymentSheetResult {
    private PaymentSheetResult() {
    }

    /**
     * A class here, unlike Stripe's singleton Completed object.
     */
    public static final class Completed extends PaymentSheetResult {
    }

    public static final class Canceled extends PaymentSheetResult {
    }

    public static final class Failed extends PaymentSheetResult {
        public final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }
    }
}
