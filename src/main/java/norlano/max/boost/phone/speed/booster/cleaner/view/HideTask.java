/*
 * Bridges the tip's Timer to the main looper: dismiss runs there and never on the timer's own
 * thread.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Closes the accessibility tip when its timer runs out. The timer runs this on its own thread, so
 * the tip is closed on the main thread that added it.
 */
public final class HideTask extends TimerTask {
    final AccessibilityTipOverlay overlay;

    public HideTask(AccessibilityTipOverlay accessibilityTipOverlay) {
        this.overlay = accessibilityTipOverlay;
    }

    @Override
    public final void run() {
        // Posting puts this dismiss on the same thread as CloseListener's, so the null checks in
        // dismiss never run at the same time from two threads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                overlay.dismiss();
            }
        });
    }
}
