/*
 * Handles taps in the locker's more menu by reading the tapped NamedCount from
 * LockerState.lockerItems and acting on its name. "disableLocker" saves the disabled switch,
 * finishes the activity and logs an event. "removeAds" records the time, messages the
 * charging-lock handler, shows a toast with the ad-free days and logs an event. Every tap, with a
 * known name or not, ends by dismissing the menu's popup.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import norlano.max.boost.phone.speed.booster.cleaner.R;
import norlano.max.boost.phone.speed.booster.cleaner.model.NamedCount;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdConfig;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final Activity activity;
	
	final MoreMenu menu;
	
	public MenuItemClickListener(Activity activity, MoreMenu menu) {
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the static list, not the adapter, so LockerState.lockerItems must
		// hold the displayed entries in the same order.
		NamedCount item = (NamedCount)LockerState.lockerItems.get(position);
		if("disableLocker".equals(item.name)) {
			SwitchPrefs.setChargingLockerDisabled(activity, true);
			activity.finish();
			EventTracker.logEvent(activity, "BatteryLocker_LockerIsDiabled");
		} else if ("removeAds".equals(item.name)) {
			ActionTimePrefs.recordUserRemoveAdsTime(activity);
			new ChargingLockHandler(this).sendEmptyMessage(0);
			long timeInMillis = AdConfig.getRemoveAdsSeconds(activity) * 1000L;
		    // The configured seconds are raised to at least one day: 3600 s gives 3,600,000 ms,
		    // lifted to 86,400,000, so days is 1; 259200 s gives 3 days.
		    if (timeInMillis < 24 * 60 * 60 * 1000)
		      timeInMillis = 24 * 60 * 60 * 1000;
		    int days = (int)(timeInMillis / (24 * 60 * 60 * 1000));
		    if (days > 0) {
		      String toast = activity.getResources().getText(R.string.battery_remove_ads_toast_first) + " " + days + activity.getResources().getText(R.string.battery_remove_ads_toast_second);
		      Toast.makeText(activity.getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
		    }
		    EventTracker.logEvent(activity, "BatteryLocker_UserRemovedAd");
		}
		menu.popupWindow.dismiss();
	}
}
