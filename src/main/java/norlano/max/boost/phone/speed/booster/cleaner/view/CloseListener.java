/*
 * Sends the tip's close button to AccessibilityTipOverlay.dismiss, which also releases the tip's
 * receiver and timer.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.view.View;

/**
 * Close button of the accessibility tip.
 */
public final class CloseListener implements View.OnClickListener {
    final AccessibilityTipOverlay overlay;

    public CloseListener(AccessibilityTipOverlay accessibilityTipOverlay) {
        this.overlay = accessibilityTipOverlay;
    }

    @Override
    public final void onClick(View view) {
        overlay.dismiss();
    }
}
