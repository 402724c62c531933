package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.content.Context;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdConfig;

/**
 * Ads may load and show unless the user chose "remove ads" less than AdConfig's time ago.
 */
public final class AdGate {
    public static boolean isAllowed(Context context) {
        return System.currentTimeMillis() - ActionTimePrefs.getUserRemoveAdsTime(context) > AdConfig.getRemoveAdsSeconds(context) * 1000L;
    }
}
