/*
 * Cancels notifications by id and decides whether enough time has passed since the last clean
 * notification or ad notification. It compares timestamps stored in ActionTimePrefs with intervals
 * from AdConfig.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.app.NotificationManager;
import android.content.Context;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdConfig;

public final class PushNotifier {

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationId);
    }

    public static boolean isStartIntervalElapsed(Context context) {
        // The interval is in seconds, and multiplying by 1000L makes it a long in milliseconds.
        // Equal values don't count as elapsed, so the check is strictly greater-than.
        return System.currentTimeMillis() - ActionTimePrefs.getNotifyCleanTime(context) > AdConfig.getNotifyCleanInterval(context) * 1000l;
    }

    public static boolean isRepeatIntervalElapsed(Context context) {
        return System.currentTimeMillis() - ActionTimePrefs.getNotifyAdTime(context) > AdConfig.getNotifyAdInterval(context) * 1000l;
    }
}
