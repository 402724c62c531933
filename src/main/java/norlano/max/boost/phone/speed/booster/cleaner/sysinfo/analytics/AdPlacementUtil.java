/*
 * Returns the native ad placement ids as fixed strings, one primary and one fallback for each
 * slot: boost result, notify ad, notify boost and the lock screen. Every getter takes a Context
 * but none reads it, so each call returns the same string whatever context is passed, null
 * included.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics;

import android.content.Context;

/**
 * Placement ids of the native ad slots, each primary with its fallback. These are placeholders:
 * the real ids are not part of this code.
 */
public final class AdPlacementUtil {
    /**
     * Each slot's fallback getter comes right after its primary getter. The callers decide which
     * of the two ids to request.
     */
    public static String boostResultPlacementId(Context context) {
        return "PLACEMENT_ID_BOOST_RESULT";
    }

    public static String boostResultFallbackPlacementId(Context context) {
        return "PLACEMENT_ID_BOOST_RESULT_FALLBACK";
    }

    public static String notifyAdPlacementId(Context context) {
        return "PLACEMENT_ID_NOTIFY_AD";
    }

    public static String notifyAdFallbackPlacementId(Context context) {
        return "PLACEMENT_ID_NOTIFY_AD_FALLBACK";
    }

    public static String notifyBoostPlacementId(Context context) {
        return "PLACEMENT_ID_NOTIFY_BOOST";
    }

    public static String notifyBoostFallbackPlacementId(Context context) {
        return "PLACEMENT_ID_NOTIFY_BOOST_FALLBACK";
    }

    /**
     * The lock screen's native ad.
     */
    public static String extraPlacementId(Context context) {
        return "PLACEMENT_ID_LOCKER";
    }

    public static String extraFallbackPlacementId(Context context) {
        return "PLACEMENT_ID_LOCKER_FALLBACK";
    }
}
