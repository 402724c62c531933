package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;

import norlano.max.boost.phone.speed.booster.cleaner.NotifyAdActivity;
import norlano.max.boost.phone.speed.booster.cleaner.R;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;

public final class NotifyAdTask implements Runnable {
    final Context context;

    public NotifyAdTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {

        Looper.prepare();
        if (PushNotifier.isRepeatIntervalElapsed(context)) {
            ActionTimePrefs.recordNotifyAdTime(context);

            int[] contentTitleIds = new int[]{R.string.admob_push_ad_title_1};
            int[] contentTextIds = new int[]{R.string.admob_push_ad_content_1};

            int contentTitleId = contentTitleIds[(int) (Math.random() * contentTitleIds.length)];
            String contentTitle = context.getResources().getString(contentTitleId);

            int contentTextId = contentTextIds[(int) (Math.random() * contentTextIds.length)];
            String contentText = context.getResources().getString(contentTextId);

            int[] iconIds = new int[]{R.drawable.warning_icon_01, R.drawable.warning_icon_02,
                    R.drawable.warning_icon_03, R.drawable.warning_icon_04, R.drawable.warning_icon_05,
                    R.drawable.warning_icon_06, R.drawable.warning_icon_07};

            int iconId = iconIds[(int) (Math.random() * iconIds.length)];
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), iconId);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Intent intent = new Intent(context, NotifyAdActivity.class);
                PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                Notification notification = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.notify_ad_small_icon)
                        .setTicker(contentTitle)
                        .setLargeIcon(bmp)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .getNotification();
                notification.contentIntent = activity;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(2, notification);
            } else {
                /*
                 * Perform createNotification task if supported SDK <   11
                 */

                int icon = iconId; // icon from resources

                CharSequence tickerText = contentTitle;              // ticker-text

                CharSequence contentTitle_ = contentTitle; // message title
                CharSequence contentText_ = contentText;      // message text

                Intent intent = new Intent(context, NotifyAdActivity.class);
                PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                Notification notification = new Notification();
                notification.icon = icon;
                notification.when = System.currentTimeMillis();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.tickerText = tickerText;

                /*
                 * request method using reflection to set 'latestEventInfo' object.
                 */
                try {
                    notification.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class
                    ).invoke(notification, context, contentTitle_, contentText_, activity);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(2, notification);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        // Quit first: the loop handles what is queued, then the thread ends.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
