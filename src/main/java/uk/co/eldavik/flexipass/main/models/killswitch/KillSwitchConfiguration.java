/*
 * Holds one platform's minimum app version as text, kept non-null by the constructor and setter
 * checks; KillSwitchConfigurationResponse splits it on dots into numeric parts.
 */
package uk.co.eldavik.flexipass.main.models.killswitch;

import kotlin.jvm.internal.Intrinsics;

public final class KillSwitchConfiguration {

    private String minVersion;

    public KillSwitchConfiguration(String minVersion) {
        Intrinsics.checkNotNullParameter(minVersion, "minVersion");
        this.minVersion = minVersion;
    }

    public final String getMinVersion() {
        return this.minVersion;
    }

    public final void setMinVersion(String minVersion) {
        Intrinsics.checkNotNullParameter(minVersion, "<set-?>");
        this.minVersion = minVersion;
    }
}
