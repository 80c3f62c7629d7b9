package com.stripe.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.stripe.android.model.PaymentIntent;

/**
 * Billing stand-in's confirmation screen (see Stripe): it takes no payment. It answers at once
 * with the intent canceled, unless a test has set answerPaid, when it answers it succeeded.
 */
public final class PaymentConfirmationActivity extends Activity {
    static final String CLIENT_SECRET = "clientSecret";
    static final String PAYMENT_METHOD = "paymentMethod";
    static final String STATUS = "status";

    /** Set only by tests: the next confirmations succeed. */
    public static boolean answerPaid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = answerPaid && getIntent().getStringExtra(PAYMENT_METHOD) != null;
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent()
                .putExtra(CLIENT_SECRET, getIntent().getStringExtra(CLIENT_SECRET))
                .putExtra(STATUS, (paid ? PaymentIntent.Status.Succeeded : PaymentIntent.Status.Canceled).name()));
        finish();
    }
}
