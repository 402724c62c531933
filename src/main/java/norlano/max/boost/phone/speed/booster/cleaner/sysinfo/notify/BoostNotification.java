/*
 * Posts a one-tap boost notification whose tap opens NotifyBoostResultActivity. It always uses id
 * 1, so each show replaces the previous notification instead of adding another.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import norlano.max.boost.phone.speed.booster.cleaner.NotifyBoostResultActivity;
import norlano.max.boost.phone.speed.booster.cleaner.R;

/**
 * Notification 1: a tap opens NotifyBoostResultActivity, which boosts and shows the notify-boost ad.
 */
public final class BoostNotification {
    public static void show(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so only the first tap on a
        // given notification starts the activity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, NotifyBoostResultActivity.class), PendingIntent.FLAG_ONE_SHOT);
        String title = context.getString(R.string.app_name);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notify_ad_small_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.one_tap_boost))
                .setWhen(System.currentTimeMillis())
                .getNotification();
        notification.contentIntent = contentIntent;
        // Assigning flags replaces any flags the builder set and leaves only auto cancel, so the
        // tap also removes the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(1, notification);
    }
}
