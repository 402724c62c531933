/*
 * Builds a prompt whose button opens accessibility settings and shows it over the main activity
 * layout as soon as it is constructed, so creating an instance is the display call. The button
 * listener and the dismiss listener each receive both this popup and the activity, which is how
 * they reach back to the prompt or the activity window.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import norlano.max.boost.phone.speed.booster.cleaner.MainActivity;
import norlano.max.boost.phone.speed.booster.cleaner.R;

public final class AccessibilityPromptPopup extends PopupWindow {
    private View contentView;
    private Button openButton;

    public AccessibilityPromptPopup(MainActivity activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.main_open_accessible_desc, null);
        openButton = (Button) contentView.findViewById(R.id.openAccessButton);
        openButton.setOnClickListener(new OpenAccessibilitySettingsListener(this, activity));
        // Outside touches dismiss the popup only together with the background drawable set on the
        // next line.
        setOutsideTouchable(true);
        setBackgroundDrawable(new PaintDrawable());
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popup_to_open_accessibility_anim);
        // Must run after setContentView and the size calls, and the anchor view must already be
        // attached, so build this only once the activity layout is on screen.
        showAtLocation((View) activity.findViewById(R.id.main_activity_layout), 80, 0, 0);
        // Dim the activity behind the popup while it is shown.
        if (activity instanceof Activity) {
            Activity mainActivity = (Activity) activity;
            Window window = mainActivity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.6f;
            window.setAttributes(lp);
        }
        setOnDismissListener(new PromptDismissListener(this, activity));
    }
}
