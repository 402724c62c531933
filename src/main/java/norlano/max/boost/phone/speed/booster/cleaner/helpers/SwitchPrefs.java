package norlano.max.boost.phone.speed.booster.cleaner.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's switches: the charging locker (on unless disabled) and the clean and recommend
 * notifications (1 = on, 0 = off; on until first turned off).
 */
public final class SwitchPrefs {
    private static final String PREFS_NAME = "switch_prefs";
    private static final String KEY_LOCKER_DISABLED = "charging_locker_disabled";
    private static final String KEY_NOTIFY_CLEAN = "notify_clean_switch";
    private static final String KEY_RECOMMEND = "recommend_switch";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isChargingLockerDisabled(Context context) {
        return getPrefs(context).getBoolean(KEY_LOCKER_DISABLED, false);
    }

    public static void setChargingLockerDisabled(Context context, boolean disabled) {
        getPrefs(context).edit().putBoolean(KEY_LOCKER_DISABLED, disabled).apply();
    }

    public static int getNotifyCleanSwitch(Context context) {
        return getPrefs(context).getInt(KEY_NOTIFY_CLEAN, 1);
    }

    public static int getRecommendSwitch(Context context) {
        return getPrefs(context).getInt(KEY_RECOMMEND, 1);
    }

    public static void toggleNotifyClean(Context context) {
        getPrefs(context).edit().putInt(KEY_NOTIFY_CLEAN, getNotifyCleanSwitch(context) == 1 ? 0 : 1).apply();
    }

    public static void toggleRecommend(Context context) {
        getPrefs(context).edit().putInt(KEY_RECOMMEND, getRecommendSwitch(context) == 1 ? 0 : 1).apply();
    }
}
