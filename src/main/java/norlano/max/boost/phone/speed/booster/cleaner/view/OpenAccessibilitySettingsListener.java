/*
 * Takes the user from the accessibility prompt to the system accessibility settings and prepares
 * the next steps: it sets the service mode and schedules the main handler's message 7, which shows
 * the bottom tip over the settings.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Intent;
import android.view.View;

import norlano.max.boost.phone.speed.booster.cleaner.MainActivity;
import norlano.max.boost.phone.speed.booster.cleaner.services.BoostAccessibilityService;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

/**
 * Opens the system accessibility settings and then dismisses the prompt.
 */
final class OpenAccessibilitySettingsListener implements View.OnClickListener {
    final MainActivity activity;
    final AccessibilityPromptPopup popup;

    OpenAccessibilitySettingsListener(AccessibilityPromptPopup accessibilityPromptPopup, MainActivity mainActivity) {
        this.popup = accessibilityPromptPopup;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Request code 213 must match the code the activity checks when the result comes back.
        activity.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 213);
        // Set after settings is started and before message 7 is sent, so the mode is already in
        // place when the tip appears.
        BoostAccessibilityService.setMode(2);
        // Mode 2 and message 7 after 600 ms must stay in step with the service and the main
        // handler that act on them.
        MainActivity.getMainHandler().sendEmptyMessageDelayed(7, 600);
        EventTracker.logEvent(activity, "Main_openAccessibilityActivity");
        // Dismissing the popup fires PromptDismissListener, which removes the dim from the window.
        popup.dismiss();
    }
}
