package norlano.max.boost.phone.speed.booster.cleaner.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Times of the last scan ("load_time") and the last clean ("clean_time"), in epoch milliseconds,
 * in the "event_time" preferences that BoostResultHandler and BoostResultActivity also write.
 */
public final class EventTimePrefs {
    private static final String PREFS_NAME = "event_time";
    private static final String KEY_LOAD_TIME = "load_time";
    private static final String KEY_CLEAN_TIME = "clean_time";
    /** After a clean, no new clean is offered for 50 s (BoostResultActivity stores now - 50 s + 3 s). */
    private static final long CLEAN_COOLDOWN = 50 * 1000L;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLoadTime(Context context) {
        return getPrefs(context).getLong(KEY_LOAD_TIME, 0);
    }

    public static long getCleanTime(Context context) {
        return getPrefs(context).getLong(KEY_CLEAN_TIME, 0);
    }

    public static boolean isCleanCooldownOver(Context context) {
        return System.currentTimeMillis() - getCleanTime(context) > CLEAN_COOLDOWN;
    }

    public static void recordCleanTime(Context context) {
        getPrefs(context).edit().putLong(KEY_CLEAN_TIME, System.currentTimeMillis()).apply();
    }
}
