package com.stripe.android.model;

import java.io.Serializable;

/** Billing stand-in (see com.stripe.android.PaymentConfiguration): a card the provider set up, by its id. */
public final class PaymentMethod implements Serializable {
    public final String id;
    public final Card card;

    public PaymentMethod(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    public static final class Card implements Serializable {
        /** The brand's code, e.g. "visa". */
        public final String brand;
        public final String last4;
        public final int expiryMonth;
        public final int expiryYear;

        public Card(String brand, String last4, int expiryMonth, int expiryYear) {
            this.brand = brand;
            this.last4 = last4;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
        }
    }
}
