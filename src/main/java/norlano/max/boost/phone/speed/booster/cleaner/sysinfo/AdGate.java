package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.content.Context;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.AdTiming;

/**
 * Ads may load and show unless the user chose "remove ads" less than AdConfig's time ago.
 */
public final class AdGate {
    public static boolean isAllowed(Context context) {
        return AdTiming.isAdsReminderDue(context);
    }
}
