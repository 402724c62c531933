/*
 * Applies clock, battery and ad updates to the charging lock screen, choosing the action by
 * message code and reading the activity through a weak reference. Messages are dropped, not
 * deferred, when the activity is gone or ChargingLockActivity.sInForeground is false, so posting
 * while the screen is hidden has no effect.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Date;

import norlano.max.boost.phone.speed.booster.cleaner.model.IntRange;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.DateUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

final class ChargingScreenHandler extends Handler {
    private WeakReference activityRef;

    public ChargingScreenHandler(ChargingLockActivity chargingLockActivity) {
        activityRef = new WeakReference(chargingLockActivity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        if (activityRef != null) {
            ChargingLockActivity activity = (ChargingLockActivity) activityRef.get();
            if (activity == null || !ChargingLockActivity.sInForeground) {
                return;
            }
            switch (message.what) {
                case 1:
                    // obj must be a Date. It fills the time as HH:mm, and the date line as today's
                    // weekday, two spaces, then MM/dd.
                    Date time = (Date) message.obj;
                    activity.timeText.setText(DateUtils.formatDate(time, "HH:mm"));
                    activity.dateText.setText(DateUtils.getTodayWeekday() + "  " + DateUtils.formatDate(time, "MM/dd"));
                    return;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Codes 2 through 6 are handled alike: obj must be an IntRange, and only its
                    // start reaches showBatteryLevel.
                    activity.showBatteryLevel(((IntRange) message.obj).start);
                    return;
                case 9:
                    // The ad container replaces the AdMob banner only when binding succeeds; the
                    // loaded event is logged either way.
                    if (activity.bindAd(activity.adManager.getAdHolder())) {
                        activity.adContainer.setVisibility(View.VISIBLE);
                        activity.admobBannerContainer.setVisibility(View.GONE);
                    }
                    EventTracker.logEvent(activity.getApplicationContext(), "ad_ChargingAdLoaded");
                    return;
                case 10:
                    activity.adContainer.setVisibility(View.GONE);
                    return;
                case 11:
                    activity.showAdBanner();
                    return;
                default:
                    return;
            }
        }
    }
}
