/*
 * Turns a pass-status string into one of three enum values; the static convert forwards to the
 * Companion instance, so both forms give the same result for the same input.
 */
package uk.co.eldavik.flexipass.main.models.main;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum CustomerPassStatusEnum {
    ACTIVE,
    CANCELLED,
    PENDING_AUTORENEW;
    
    public static final Companion Companion = new Companion(null);

    /** The form Kotlin callers use. */
    public static CustomerPassStatusEnum convert(String string) {
        return Companion.convert(string);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CustomerPassStatusEnum convert(String string) {
            Intrinsics.checkNotNullParameter(string, "string");
            // Only "Cancelled" and "AutoRenewPending" return their own values, after the hash
            // branch and an exact equals match; "Active", a wrong-case spelling or any other text
            // falls through to ACTIVE.
            int hashCode = string.hashCode();
            if (hashCode != -1814410959) {
                if (hashCode != 1250227641) {
                    if (hashCode == 1955883814) {
                        string.equals(CustomerPassStatus.ACTIVE);
                    }
                } else if (string.equals(CustomerPassStatus.PENDING_AUTORENEW)) {
                    return CustomerPassStatusEnum.PENDING_AUTORENEW;
                }
            } else if (string.equals(CustomerPassStatus.CANCELLED)) {
                return CustomerPassStatusEnum.CANCELLED;
            }
            return CustomerPassStatusEnum.ACTIVE;
        }
    }
}
