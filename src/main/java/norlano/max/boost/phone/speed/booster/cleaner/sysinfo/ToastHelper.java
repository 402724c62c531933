package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts; the caller shows them.
 */
public final class ToastHelper {
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
