/*
 * Advances the clean by one app each time the broadcast arrives, updating CleaningOverlay's
 * counters and posting to its handler.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "com.nevergiveup.doit.appkilled": one more app is stopped. Updates the progress and opens the
 * next app, or finishes the clean after the last one.
 */
public final class AppKilledReceiver extends BroadcastReceiver {
    final CleaningOverlay overlay;

    public AppKilledReceiver(CleaningOverlay cleaningOverlay) {
        this.overlay = cleaningOverlay;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        overlay.cleanedCount++;
        // Example: with 4 apps, the third broadcast gives 3 × 100.0 / 4 = 75.0. The double keeps
        // fractions, such as 33.33 for 1 of 3.
        overlay.progress = overlay.cleanedCount * 100.0 / overlay.totalCount;
        overlay.handler.sendEmptyMessage(1);
        // An extra broadcast that pushes the count past totalCount matches neither branch and is
        // ignored.
        if (overlay.cleanedCount < overlay.totalCount) {
            overlay.cleanNextApp();
        } else if (overlay.cleanedCount == overlay.totalCount) {
            // 100 % stays on screen for a moment before the result screen opens.
            overlay.handler.sendEmptyMessageDelayed(3, 500);
        }
    }
}
