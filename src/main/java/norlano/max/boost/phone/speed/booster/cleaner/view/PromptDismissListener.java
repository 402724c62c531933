/*
 * Attached to the accessibility prompt. It changes only MainActivity's window alpha and never
 * touches the popup.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import norlano.max.boost.phone.speed.booster.cleaner.MainActivity;

/**
 * Sets the activity window back to full opacity, undoing the 0.6 dim. It runs on every dismissal,
 * whether by button, back key or outside touch.
 */
final class PromptDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity activity;
    final AccessibilityPromptPopup popup;

    PromptDismissListener(AccessibilityPromptPopup accessibilityPromptPopup, MainActivity mainActivity) {
        this.popup = accessibilityPromptPopup;
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // It writes exactly 1.0 rather than the value from before the dim, so a window dimmed by
        // something else is brightened as well.
        lp.alpha = 1.0f;
        // The changed params apply only once they are set back on the window.
        window.setAttributes(lp);
    }
}
