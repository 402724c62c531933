/*
 * Logs every ad click as the single event "ad_Clicked" through EventTracker. The placement is not
 * recorded.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.click;

import android.content.Context;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

/**
 * Logs every ad click, whatever its placement.
 */
public final class ClickTracker {
    public static void track(Context context) {
        EventTracker.logEvent(context, "ad_Clicked");
    }
}
