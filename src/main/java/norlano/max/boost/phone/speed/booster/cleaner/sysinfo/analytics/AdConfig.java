package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics;

import android.content.Context;

/**
 * Ad timings, in seconds.
 */
public final class AdConfig {
    /** Wait after the service start before the notify-clean (notify-boost) load. */
    public static long getNotifyCleanDelaySeconds(Context context) {
        return 30;
    }

    /** Wait after the service start before the recommend (notify-ad) load. */
    public static long getRecommendDelaySeconds(Context context) {
        return 60;
    }

    /** Least time between two notify-clean pushes. */
    public static long getNotifyCleanInterval(Context context) {
        return 6 * 3600;
    }

    /** Least time between two notify-ad pushes. */
    public static long getNotifyAdInterval(Context context) {
        return 12 * 3600;
    }

    /** How long "remove ads" on the lock screen holds ads off. */
    public static long getRemoveAdsSeconds(Context context) {
        return 3 * 24 * 3600;
    }
}
