package norlano.max.boost.phone.speed.booster.cleaner.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Times, in epoch milliseconds, of the first launch, the last lock-screen ad, the last notify-ad and
 * notify-clean pushes and the user's last "remove ads". 0 means never.
 */
public final class ActionTimePrefs {
    private static final String PREFS_NAME = "action_time";
    private static final String KEY_FIRST_LAUNCH = "first_launch_time";
    private static final String KEY_LOCK_AD = "lock_ad_time";
    private static final String KEY_NOTIFY_AD = "notify_ad_time";
    private static final String KEY_NOTIFY_CLEAN = "notify_clean_time";
    private static final String KEY_REMOVE_ADS = "remove_ads_time";

    private static long getTime(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0);
    }

    private static void setTime(Context context, String key, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, time);
        editor.apply();
    }

    public static long getFirstLaunchTime(Context context) {
        return getTime(context, KEY_FIRST_LAUNCH);
    }

    public static void recordFirstLaunch(Context context) {
        setTime(context, KEY_FIRST_LAUNCH, System.currentTimeMillis());
    }

    public static long getLockAdShowTime(Context context) {
        return getTime(context, KEY_LOCK_AD);
    }

    public static void setLockAdShowTime(Context context, long time) {
        setTime(context, KEY_LOCK_AD, time);
    }

    public static void recordLockAdShown(Context context) {
        setTime(context, KEY_LOCK_AD, System.currentTimeMillis());
    }

    public static long getNotifyAdTime(Context context) {
        return getTime(context, KEY_NOTIFY_AD);
    }

    public static void recordNotifyAdTime(Context context) {
        setTime(context, KEY_NOTIFY_AD, System.currentTimeMillis());
    }

    public static long getNotifyCleanTime(Context context) {
        return getTime(context, KEY_NOTIFY_CLEAN);
    }

    public static void recordNotifyCleanTime(Context context) {
        setTime(context, KEY_NOTIFY_CLEAN, System.currentTimeMillis());
    }

    public static long getUserRemoveAdsTime(Context context) {
        return getTime(context, KEY_REMOVE_ADS);
    }

    public static void recordUserRemoveAdsTime(Context context) {
        setTime(context, KEY_REMOVE_ADS, System.currentTimeMillis());
    }
}
