package norlano.max.boost.phone.speed.booster.cleaner.helpers;

import android.content.Context;

/**
 * Tips shown once, in the "app_tips" preferences that MainActivity.showWhiteListTip reads.
 */
public final class TipPrefs {
    public static void setWhiteListTipShown(Context context) {
        context.getSharedPreferences("app_tips", Context.MODE_PRIVATE).edit().putBoolean("white_list_tip", true).apply();
    }
}
