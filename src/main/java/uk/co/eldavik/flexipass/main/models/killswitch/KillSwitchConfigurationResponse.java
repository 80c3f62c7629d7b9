/*
 * Pairs an Android and an iOS KillSwitchConfiguration, both required non-null, and decides whether
 * a fixed current version string meets the Android minimum. validVersion splits both strings on
 * dots, turns up to three parts of each into integers and compares them major first, then minor,
 * then patch. The iOS entry is stored but not read here.
 */
package uk.co.eldavik.flexipass.main.models.killswitch;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class KillSwitchConfigurationResponse {

    private KillSwitchConfiguration android;
    private KillSwitchConfiguration ios;

    public KillSwitchConfigurationResponse(KillSwitchConfiguration android, KillSwitchConfiguration ios) {
        Intrinsics.checkNotNullParameter(android, "android");
        Intrinsics.checkNotNullParameter(ios, "ios");
        this.android = android;
        this.ios = ios;
    }

    public final KillSwitchConfiguration getAndroid() {
        return this.android;
    }

    public final KillSwitchConfiguration getIos() {
        return this.ios;
    }

    public final void setAndroid(KillSwitchConfiguration android) {
        Intrinsics.checkNotNullParameter(android, "<set-?>");
        this.android = android;
    }

    public final void setIos(KillSwitchConfiguration ios) {
        Intrinsics.checkNotNullParameter(ios, "<set-?>");
        this.ios = ios;
    }

    // Compares the app version part by part with the minimum Android version; missing parts count as 0
    public final boolean validVersion() {
        int currentMajor;
        int currentMinor;
        int currentPatch;
        int minMajor;
        int minMinor;
        int minPatch;
        // The current version is this fixed literal; a limit of 0 puts no cap on the number of
        // parts.
        List currentParts = StringsKt.split("1.4.1", new String[]{"."}, false, 0);
        List minParts = StringsKt.split(this.android.getMinVersion(), new String[]{"."}, false, 0);
        String currentMajorText = (String) CollectionsKt.firstOrNull(currentParts);
        if (currentMajorText != null) {
            currentMajor = Integer.parseInt(currentMajorText);
        } else {
            currentMajor = 0;
        }
        String currentMinorText = (String) CollectionsKt.getOrNull(currentParts, 1);
        if (currentMinorText != null) {
            currentMinor = Integer.parseInt(currentMinorText);
        } else {
            currentMinor = 0;
        }
        String currentPatchText = (String) CollectionsKt.getOrNull(currentParts, 2);
        if (currentPatchText != null) {
            currentPatch = Integer.parseInt(currentPatchText);
        } else {
            currentPatch = 0;
        }
        String minMajorText = (String) CollectionsKt.firstOrNull(minParts);
        if (minMajorText != null) {
            minMajor = Integer.parseInt(minMajorText);
        } else {
            minMajor = 0;
        }
        String minMinorText = (String) CollectionsKt.getOrNull(minParts, 1);
        if (minMinorText != null) {
            minMinor = Integer.parseInt(minMinorText);
        } else {
            minMinor = 0;
        }
        String minPatchText = (String) CollectionsKt.getOrNull(minParts, 2);
        if (minPatchText != null) {
            minPatch = Integer.parseInt(minPatchText);
        } else {
            minPatch = 0;
        }
        // Trace with current 1.4.1: minimum "2.0" fails here; "1.5" passes this check but fails
        // below because minor 4 is less than 5; "1.4.1" and "1.3.9" both return true.
        if (currentMajor < minMajor) {
            return false;
        }
        // Reached only when the current major is at least the minimum major; a higher major or
        // minor wins outright, and the patch decides only when major and minor both match.
        if (currentMajor != minMajor || currentMinor >= minMinor) {
            return currentMajor != minMajor || currentMinor != minMinor || currentPatch >= minPatch;
        }
        return false;
    }
}
