package com.stripe.android;

import com.stripe.android.model.SetupIntent;

/** Billing stand-in (see PaymentConfiguration): the setup intent as its confirmation left it. */
public final class SetupIntentResult {
    private final SetupIntent intent;

    public SetupIntentResult(SetupIntent intent) {
        this.intent = intent;
    }

    public SetupIntent getIntent() {
        return intent;
    }
}
