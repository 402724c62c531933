/*
 * Sets the activity window's alpha back to 1.0 every time the more-menu popup is dismissed.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Attach this listener to the menu popup so any dimming applied to the activity window is undone
 * when the menu closes.
 */
public final class MenuDismissListener implements PopupWindow.OnDismissListener {
    final Activity activity;
    final MoreMenuPopup menu;

    public MenuDismissListener(MoreMenuPopup menuPopup, Activity activity) {
        this.menu = menuPopup;
        this.activity = activity;
    }

    // Restores the full window brightness once the menu closes.
    @Override
    public final void onDismiss() {
        Window window = activity.getWindow();
        // The change to these params takes effect only when setAttributes is called.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 1.0 is fully opaque. This undoes any lower alpha, whatever set it.
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }
}
