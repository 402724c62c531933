package norlano.max.boost.phone.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Routes battery updates to the lock screen. Messages 1 and 2 differ only in the boolean passed to
 * updateBatteryDisplay. The activity is held weakly so queued messages do not keep it alive; once it
 * is gone they are dropped.
 */
final class ChargingStateHandler extends Handler {
	private WeakReference activityRef;
	
	public ChargingStateHandler(ChargingLockActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (activityRef != null) {
			ChargingLockActivity activity = (ChargingLockActivity) activityRef.get();
			// A message that arrives after the activity was collected is dropped.
			if (activity == null) {
				return;
			}
			switch (message.what) {
				case 1 : 
					activity.updateBatteryDisplay(ChargingLockActivity.getBatteryLevel(), true);
				break;
				case 2 : 
					activity.updateBatteryDisplay(ChargingLockActivity.getBatteryLevel(), false);
				break;
			}
		}
	}
}
