/*
 * Logs the menu event, then opens IgnoreListActivity. The intent is built on the application
 * context but started from the activity, so no new-task flag is needed.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

/**
 * Opens the ignore list from the main menu button; the event name is the only difference from the
 * bottom white-list button.
 */
final class IgnoreListMenuClickListener implements View.OnClickListener
{
    IgnoreListMenuClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void onClick(View view)
    {
        EventTracker.logEvent(activity, "Main_btn_whiteListMenu");
        Intent intent = new Intent(activity.getApplicationContext(), IgnoreListActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing IgnoreListActivity forward instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Set once in the constructor. It is both the logging context and the activity that starts the
     * intent.
     */
    final MainActivity activity;
}
