/*
 * Reacts to taps in the settings popup by reading the tapped NamedCount from SettingsState.items
 * and switching on its name. "clean_notify" and "recommand" flip their stored switches through
 * SwitchPrefs using SettingsState.context, and "privacy" starts PrivacyActivity. After any tap,
 * with a known name or not, the popup is dismissed.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import norlano.max.boost.phone.speed.booster.cleaner.PrivacyActivity;
import norlano.max.boost.phone.speed.booster.cleaner.model.NamedCount;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	
	final Activity activity;
	
	final MoreMenuPopup popup;
	
	public SettingsItemClickListener(Activity activity, MoreMenuPopup popup) {
		this.activity = activity;
		this.popup = popup;
	}
	

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the static list, so SettingsState.items must match the displayed
		// order, and SettingsState.context must be set before a toggle.
		NamedCount item = (NamedCount)SettingsState.items.get(position);
		if("clean_notify".equals(item.name)) {
			SwitchPrefs.toggleNotifyClean(SettingsState.context);
		    if (SwitchPrefs.getNotifyCleanSwitch(SettingsState.context) != 1) {}
			} else if ("recommand".equals(item.name)) {
				SwitchPrefs.toggleRecommend(SettingsState.context);
			    if (SwitchPrefs.getRecommendSwitch(SettingsState.context) != 1) {}
			} else if ("privacy".equals(item.name)) {
		      Intent intent = new Intent(activity, PrivacyActivity.class);
		      activity.startActivity(intent);
		    }

		    popup.popupWindow.dismiss();
		}

	        
	      
}
