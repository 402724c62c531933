/*
 * Relays every message it receives, whatever its what code, as an empty message with code 10 to
 * the handler returned by ChargingLockActivity.getBatteryHandler().
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.os.Handler;
import android.os.Message;

import norlano.max.boost.phone.speed.booster.cleaner.ChargingLockActivity;

final class ChargingLockHandler extends Handler {

	final MenuItemClickListener listener;
	
	ChargingLockHandler(MenuItemClickListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		ChargingLockActivity.getBatteryHandler().sendEmptyMessage(10);
	}
}
