/*
 * Static slots for the settings popup: the list SettingsItemClickListener indexes by position,
 * three entries, and the Context used for preference toggles.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;

import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.model.NamedCount;

public final class SettingsState {

	public static List items;
	public static NamedCount cleanNotifyItem;
	public static NamedCount recommendItem;
	public static NamedCount privacyItem;
	public static Context context;
}
