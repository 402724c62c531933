/*
 * Holds what the tip needs to take itself down: the window manager and view it was added with, the
 * call receiver and the timer. dismiss is the single exit used by all three closers. It nulls each
 * field after releasing it, so a second call from another closer does nothing.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;

/**
 * Bottom tip shown over the accessibility settings (BoostResultHandler's message 7). Closed by its
 * close button (CloseListener), a call (PhoneStateReceiver) or after 10 s (HideTask).
 */
public final class AccessibilityTipOverlay {
    public Context context;
    public WindowManager windowManager;
    public View tipView;
    public BroadcastReceiver phoneStateReceiver;
    public Timer timer;

    /** Removes the tip, its receiver and its timer; does nothing once they are gone. */
    public final void dismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (phoneStateReceiver != null) {
            // The receiver must be unregistered on the same context it was registered with, or
            // Android throws.
            context.unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        }
        if (tipView != null) {
            windowManager.removeView(tipView);
            tipView = null;
        }
    }
}
