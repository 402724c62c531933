/*
 * Writes session starts, session ends and named events to the Android log, and sends nothing
 * elsewhere. One static start time serves every context, so sessions do not nest: a second
 * startSession overwrites the first.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Usage events, written to the log under the tag "EventTracker".
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";
    /**
     * 0 means no session is open. endSession sets it back to 0.
     */
    private static long sessionStart = 0;

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void startSession(Context context) {
        sessionStart = System.currentTimeMillis();
        // Logs the simple class name of the context, so an activity shows as its own class name.
        Log.i(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        // A session that was never started logs 0 ms.
        long duration = sessionStart == 0 ? 0 : System.currentTimeMillis() - sessionStart;
        sessionStart = 0;
        Log.i(TAG, "session end " + context.getClass().getSimpleName() + " " + duration + " ms");
    }

    public static void logEvent(Context context, String eventId) {
        Log.i(TAG, eventId);
    }

    public static void logEvent(Context context, String eventId, Map<String, String> params) {
        // The map is printed with its toString, so an event "scan" with one entry count=3 logs as
        // "scan {count=3}".
        Log.i(TAG, eventId + " " + params);
    }
}
