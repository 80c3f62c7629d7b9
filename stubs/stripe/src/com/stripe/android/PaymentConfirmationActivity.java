package com.stripe.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;

/**
 * Billing stand-in's confirmation screen (see Stripe): it takes no payment and sets no card up. It
 * answers at once with the intent canceled, unless a test has set answerPaid (a payment), when it
 * answers it succeeded, or cardSetUp (a setup), when it answers that card set up.
 */
public final class PaymentConfirmationActivity extends Activity {
    static final String CLIENT_SECRET = "clientSecret";
    static final String PAYMENT_METHOD = "paymentMethod";
    static final String STATUS = "status";
    static final String SETUP = "setup";

    /** Set only by tests: the next confirmations succeed. */
    public static boolean answerPaid = false;

    /** Set only by tests: the card that the next setups set up. */
    public static PaymentMethod cardSetUp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(SETUP, false)) {
            setResult(cardSetUp != null ? RESULT_OK : RESULT_CANCELED, new Intent()
                    .putExtra(CLIENT_SECRET, getIntent().getStringExtra(CLIENT_SECRET))
                    .putExtra(PAYMENT_METHOD, cardSetUp));
            finish();
            return;
        }
        boolean paid = answerPaid && getIntent().getStringExtra(PAYMENT_METHOD) != null;
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent()
                .putExtra(CLIENT_SECRET, getIntent().getStringExtra(CLIENT_SECRET))
                .putExtra(STATUS, (paid ? PaymentIntent.Status.Succeeded : PaymentIntent.Status.Canceled).name()));
        finish();
    }
}
