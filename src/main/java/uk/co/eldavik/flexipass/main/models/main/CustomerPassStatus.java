/*
 * Holds the three pass-status strings that CustomerPassStatusEnum.Companion.convert compares
 * against, with the same values repeated in the nested Companion, which is exposed as the
 * COMPANION singleton instance.
 */
package uk.co.eldavik.flexipass.main.models.main;

public interface CustomerPassStatus {
    public static final String ACTIVE = "Active";
    public static final String CANCELLED = "Cancelled";
    public static final Companion COMPANION = Companion.INSTANCE;
    public static final String PENDING_AUTORENEW = "AutoRenewPending";

    public static final class Companion {
        public static final String ACTIVE = "Active";
        public static final String CANCELLED = "Cancelled";
        public static final String PENDING_AUTORENEW = "AutoRenewPending";
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
