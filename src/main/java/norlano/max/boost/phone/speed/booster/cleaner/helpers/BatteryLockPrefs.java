package norlano.max.boost.phone.speed.booster.cleaner.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time the charging locker was last opened.
 */
public final class BatteryLockPrefs {

    public static void recordBatteryLockOpen(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("umeng_temp", Context.MODE_PRIVATE).edit();
        editor.putLong("lastOpenBatteryLock", System.currentTimeMillis());
        editor.apply();
    }
}
