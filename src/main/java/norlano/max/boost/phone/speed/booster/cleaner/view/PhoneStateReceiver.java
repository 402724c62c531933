/*
 * Closes the accessibility tip on any broadcast it receives. It never reads the intent, so the
 * filter it is registered with decides which events close the tip.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A call coming in or going out closes the accessibility tip.
 */
public final class PhoneStateReceiver extends BroadcastReceiver {
    final AccessibilityTipOverlay overlay;

    public PhoneStateReceiver(AccessibilityTipOverlay accessibilityTipOverlay) {
        this.overlay = accessibilityTipOverlay;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        overlay.dismiss();
    }
}
