package com.stripe.android.model;

/** Billing stand-in (see com.stripe.android.PaymentConfiguration): the card brands it names. */
public enum CardBrand {
    Visa("visa", "Visa"),
    MasterCard("mastercard", "Mastercard"),
    AmericanExpress("amex", "American Express"),
    /**
     * Only three brands, where Stripe's also has Discover, JCB, DinersClub and UnionPay.
     */
    Unknown("unknown", "Unknown");

    private final String code;
    private final String displayName;

    CardBrand(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The brand with this code (any case); Unknown for any other. */
    public static CardBrand fromCode(String code) {
        for (CardBrand brand : values()) {
            if (brand.code.equalsIgnoreCase(code)) return brand;
        }
        return Unknown;
    }
}
