/*
 * Holds the MainActivity that logs the event and launches IgnoreListActivity. The intent's
 * component is resolved with the application context, but the launch goes through the activity
 * itself.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

final class WhiteListButtonClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Same as the top menu button except for the event name. REORDER_TO_FRONT reuses an open
        // ignore list.
        EventTracker.logEvent(activity, "Main_btn_whiteListBottom");
        Intent intent = new Intent(activity.getApplicationContext(), IgnoreListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    final MainActivity activity;

    WhiteListButtonClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
