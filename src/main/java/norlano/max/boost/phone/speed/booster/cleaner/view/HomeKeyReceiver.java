/*
 * Stops the clean when the system closes its dialogs because the home key was pressed. Any other
 * reason leaves the clean running.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "android.intent.action.CLOSE_SYSTEM_DIALOGS" with reason "homekey": the user left for the home
 * screen, so the clean stops.
 */
public final class HomeKeyReceiver extends BroadcastReceiver {
    final CleaningOverlay overlay;
    final Context context;

    public HomeKeyReceiver(CleaningOverlay cleaningOverlay, Context applicationContext) {
        this.overlay = cleaningOverlay;
        this.context = applicationContext;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which fails this check, so the clean goes on.
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            overlay.stop();
        }
    }
}
