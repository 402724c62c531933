package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.content.Context;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.notify.BoostNotification;

public final class NotifyBoostTask implements Runnable {

    final Context context;

    public NotifyBoostTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (PushNotifier.isStartIntervalElapsed(context)) {
            ActionTimePrefs.recordNotifyCleanTime(context);
            BoostNotification.show(context);
        }
    }
}
