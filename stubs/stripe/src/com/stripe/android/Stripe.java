package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.SetupIntent;

/**
 * Billing stand-in (see PaymentConfiguration): confirms a payment intent with a card, or a setup
 * intent (which sets a new card up). The confirmation is its own screen (PaymentConfirmationActivity),
 * started for a result from the activity given; the activity hands that result back through
 * onPaymentResult or onSetupResult.
 */
public final class Stripe {
    static final int PAYMENT_REQUEST_CODE = 50000;
    static final int SETUP_REQUEST_CODE = 50001;

    /**
     * Both arguments are ignored; Stripe's client uses the key to call its API, which this one
     * never does.
     */
    public Stripe(Context context, String publishableKey) {
    }

    /** Confirms the intent whose client secret the app's server gave, paying with the card given. */
    public void confirmPayment(Activity activity, String clientSecret, String paymentMethodId) {
        // Stripe's confirmPayment takes ConfirmPaymentIntentParams and sends them to its API; this
        // only starts the local screen, so nothing is charged.
        activity.startActivityForResult(new Intent(activity, PaymentConfirmationActivity.class)
                .putExtra(PaymentConfirmationActivity.CLIENT_SECRET, clientSecret)
                .putExtra(PaymentConfirmationActivity.PAYMENT_METHOD, paymentMethodId), PAYMENT_REQUEST_CODE);
    }

    /**
     * Reads the confirmation's result; false when the result is not one of its own. No data (the
     * screen closed) reads as a canceled intent.
     */
    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE) return false;
        // Null data calls onError and returns true, where Stripe's returns false without calling
        // back.
        String clientSecret = data == null ? null : data.getStringExtra(PaymentConfirmationActivity.CLIENT_SECRET);
        String status = data == null ? null : data.getStringExtra(PaymentConfirmationActivity.STATUS);
        if (clientSecret == null) {
            callback.onError(new IllegalStateException("The payment was not confirmed"));
            return true;
        }
        callback.onSuccess(new PaymentIntentResult(new PaymentIntent(clientSecret,
                status == null ? PaymentIntent.Status.Canceled : PaymentIntent.Status.valueOf(status))));
        return true;
    }

    /** Confirms the setup intent whose client secret the app's server gave: the screen takes the card. */
    public void confirmSetupIntent(Activity activity, String clientSecret) {
        activity.startActivityForResult(new Intent(activity, PaymentConfirmationActivity.class)
                .putExtra(PaymentConfirmationActivity.CLIENT_SECRET, clientSecret)
                .putExtra(PaymentConfirmationActivity.SETUP, true), SETUP_REQUEST_CODE);
    }

    /** Reads a setup's result, as onPaymentResult a payment's; a card is given only when it was set up. */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (requestCode != SETUP_REQUEST_CODE) return false;
        String clientSecret = data == null ? null : data.getStringExtra(PaymentConfirmationActivity.CLIENT_SECRET);
        if (clientSecret == null) {
            callback.onError(new IllegalStateException("The card was not set up"));
            return true;
        }
        PaymentMethod card = (PaymentMethod) data.getSerializableExtra(PaymentConfirmationActivity.PAYMENT_METHOD);
        callback.onSuccess(new SetupIntentResult(new SetupIntent(clientSecret,
                card == null ? SetupIntent.Status.Canceled : SetupIntent.Status.Succeeded, card)));
        return true;
    }
}
