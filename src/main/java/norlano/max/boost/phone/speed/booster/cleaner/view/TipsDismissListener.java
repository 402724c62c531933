/*
 * Sets the window of the Activity behind the tips popup back to full opacity on every dismissal.
 * It reads the context from TipsPopup at dismiss time instead of keeping a copy of its own.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores the window alpha when the tips popup closes.
 */
public final class TipsDismissListener implements PopupWindow.OnDismissListener {
    final TipsPopup tipsPopup;

    public TipsDismissListener(TipsPopup tipsPopup) {
        this.tipsPopup = tipsPopup;
    }

    @Override
    public final void onDismiss() {
        Context context = tipsPopup.context;
        // Only an Activity context has a window to restore; with any other context this does
        // nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0f;
            // getWindow is called again here and returns the same window that was fetched above.
            activity.getWindow().setAttributes(lp);
        }
    }
}
