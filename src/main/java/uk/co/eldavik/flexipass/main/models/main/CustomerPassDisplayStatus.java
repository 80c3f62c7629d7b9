/*
 * Names the three display-status strings that CustomerPassDisplayStatusEnum.Companion.convert
 * matches; the nested Companion repeats the same three values and is reachable through the
 * COMPANION singleton.
 */
package uk.co.eldavik.flexipass.main.models.main;

public interface CustomerPassDisplayStatus {
    public static final String ACTIVE = "Active";
    public static final String EXPIRED = "Expired";
    public static final Companion COMPANION = Companion.INSTANCE;
    public static final String UPCOMING = "Upcoming";

    public static final class Companion {
        public static final String ACTIVE = "Active";
        public static final String EXPIRED = "Expired";
        public static final String UPCOMING = "Upcoming";
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
