package norlano.max.boost.phone.speed.booster.cleaner.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdConfig;

/**
 * Battery state and the waits that gate the charging locker and its ad.
 */
public final class AdTiming {
    // The locker opens only once this long has passed since the app's first launch
    private static final long FIRST_LAUNCH_INTERVAL = 60 * 60 * 1000L;
    // A new locker ad is fetched only this long after the last one was shown
    private static final long LOCK_AD_COOLDOWN = 2 * 60 * 1000L;

    // The last sticky battery broadcast; no receiver is registered.
    private static Intent getBatteryStatus(Context context) {
        return context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * True while charging or full on the charger.
     */
    public static boolean isCharging(Context context) {
        Intent batteryStatus = getBatteryStatus(context);
        if (batteryStatus == null) {
            return false;
        }
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static int getBatteryPercent(Context context) {
        Intent batteryStatus = getBatteryStatus(context);
        if (batteryStatus == null) {
            return 0;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level * 100 / scale;
    }

    public static boolean isFirstLaunchIntervalPassed(Context context) {
        return System.currentTimeMillis() - ActionTimePrefs.getFirstLaunchTime(context) > FIRST_LAUNCH_INTERVAL;
    }

    public static boolean isLockAdCooldownOver(Context context) {
        return System.currentTimeMillis() - ActionTimePrefs.getLockAdShowTime(context) > LOCK_AD_COOLDOWN;
    }

    /**
     * True unless the user removed the ads within the configured remove-ads time.
     */
    public static boolean isAdsReminderDue(Context context) {
        return System.currentTimeMillis() - ActionTimePrefs.getUserRemoveAdsTime(context)
                > AdConfig.getRemoveAdsSeconds(context) * 1000L;
    }
}
