/*
 * Maps a display-status string to one of three enum values through the nested Companion, whose
 * single instance is created when the enum class loads. convert is exact and case-sensitive.
 */
package uk.co.eldavik.flexipass.main.models.main;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum CustomerPassDisplayStatusEnum {
    ACTIVE,
    UPCOMING,
    EXPIRED;
    
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CustomerPassDisplayStatusEnum convert(String string) {
            Intrinsics.checkNotNullParameter(string, "string");
            // The hash picks a branch and equals confirms it; only "Active" and "Upcoming" have
            // their own returns, so "Expired", "active" or any unknown text ends as EXPIRED.
            int hashCode = string.hashCode();
            if (hashCode != 355417861) {
                if (hashCode != 1371335996) {
                    if (hashCode == 1955883814 && string.equals(CustomerPassDisplayStatus.ACTIVE)) {
                        return CustomerPassDisplayStatusEnum.ACTIVE;
                    }
                } else if (string.equals(CustomerPassDisplayStatus.UPCOMING)) {
                    return CustomerPassDisplayStatusEnum.UPCOMING;
                }
            } else {
                string.equals(CustomerPassDisplayStatus.EXPIRED);
            }
            return CustomerPassDisplayStatusEnum.EXPIRED;
        }
    }
}
