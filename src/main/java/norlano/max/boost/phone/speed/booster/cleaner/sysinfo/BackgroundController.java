/*
 * Opens the app's analytics session through EventTracker and makes a second call on a library
 * class. The stop method mirrors the start method, ending the session before its own second call.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.content.Context;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

public final class BackgroundController {
    public static void startBackgroundTasks(Context context) {
        EventTracker.startSession(context);
        com.facebook.b.a_2.b(context);
    }

    public static void stopBackgroundTasks(Context context) {
        EventTracker.endSession(context);
        com.facebook.b.a_2.a(context);
    }
}
