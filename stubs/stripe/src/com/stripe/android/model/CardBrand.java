package com.stripe.android.model;

/**
 * Plain stand-in for Stripe's card brands (billing is outside this project): the brand a card's
 * code names, and its name for display.
 */
public enum CardBrand {
    Visa("visa", "Visa"),
    MasterCard("mastercard", "Mastercard"),
    AmericanExpress("amex", "American Express"),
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

    /** The brand of a code such as "visa" (any case); Unknown for any other. */
    public static CardBrand fromCode(String code) {
        for (CardBrand brand : values()) {
            if (brand.code.equalsIgnoreCase(code)) return brand;
        }
        return Unknown;
    }
}
