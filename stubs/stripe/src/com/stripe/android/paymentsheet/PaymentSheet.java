package com.stripe.android.paymentsheet;

import androidx.fragment.app.Fragment;

/**
 * Billing stand-in (see com.stripe.android.PaymentConfiguration): the payment sheet. It takes no
 * payment: presenting it answers Canceled.
 */
public final class PaymentSheet {
    public interface ResultCallback {
        void onPaymentSheetResult(PaymentSheetResult result);
    }

    public static final class CustomerConfiguration {
        public final String id;
        public final String ephemeralKeySecret;

        public CustomerConfiguration(String id, String ephemeralKeySecret) {
            this.id = id;
            this.ephemeralKeySecret = ephemeralKeySecret;
        }
    }

    public static final class Configuration {
        public final String merchantDisplayName;
        public final CustomerConfiguration customer;

        public Configuration(String merchantDisplayName, CustomerConfiguration customer) {
            this.merchantDisplayName = merchantDisplayName;
            this.customer = customer;
        }
    }

    private final ResultCallback callback;

    public PaymentSheet(Fragment fragment, ResultCallback callback) {
        this.callback = callback;
    }

    public void presentWithPaymentIntent(String clientSecret, Configuration configuration) {
        // Answers at once, before this call returns, and ignores both arguments; Stripe's sheet
        // answers after the user closes it.
        callback.onPaymentSheetResult(new PaymentSheetResult.Canceled());
    }
}
