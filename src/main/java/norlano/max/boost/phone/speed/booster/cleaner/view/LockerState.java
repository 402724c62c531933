/*
 * Process-wide static slots for the locker menu's NamedCount list and two actions;
 * MenuItemClickListener reads lockerItems by position.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.model.NamedCount;

public final class LockerState {

	public static List lockerItems;
	public static NamedCount primaryAction;
	public static NamedCount secondaryAction;
}
