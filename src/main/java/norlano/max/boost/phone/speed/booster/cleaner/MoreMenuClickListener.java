/*
 * Handles a tap on MainActivity's more button. It logs the tap, rebuilds the menu items, shows
 * them in a new MoreMenuPopup below moreLayout and dims the activity window. The items and
 * SettingsState.context are published through static SettingsState fields, which stay shared after
 * this call returns.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import norlano.max.boost.phone.speed.booster.cleaner.model.NamedCount;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.view.SettingsItemClickListener;
import norlano.max.boost.phone.speed.booster.cleaner.view.SettingsState;
import norlano.max.boost.phone.speed.booster.cleaner.view.MoreMenuPopup;
import norlano.max.boost.phone.speed.booster.cleaner.view.MenuDismissListener;

final class MoreMenuClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Logged first, before any menu object is built.
        EventTracker.logEvent(activity.getApplicationContext(), "Main_btn_more");
        // Build the items of the "more" menu
        SettingsState.context = activity.getApplicationContext();
        // The items are rebuilt and the static SettingsState fields overwritten on every click, so
        // icons always match the current switch states.
        ArrayList list = new ArrayList();
        (SettingsState.cleanNotifyItem = new NamedCount()).name = "clean_notify";
        // NamedCount's fields are reused here: name holds a key, size a string resource id and
        // count a drawable resource id.
        SettingsState.cleanNotifyItem.size = R.string.popup_menu_notify_clean;
        // Only a state of exactly 1 shows the open icon; any other value shows the closed one.
        SettingsState.cleanNotifyItem.count = SwitchPrefs.getNotifyCleanSwitch(SettingsState.context) == 1 ? R.drawable.main_setting_icon_notify_boost_open
                : R.drawable.main_setting_icon_notify_boost_close;
        list.add(SettingsState.cleanNotifyItem);
        (SettingsState.recommendItem = new NamedCount()).name = "recommand";
        SettingsState.recommendItem.size = R.string.popup_menu_notify_recommend;
        // Same rule as the clean-notify item: only a stored 1 shows the open icon.
        SettingsState.recommendItem.count = SwitchPrefs.getRecommendSwitch(SettingsState.context) == 1 ? R.drawable.main_setting_icon_notify_open
                : R.drawable.main_setting_icon_notify_close;
        list.add(SettingsState.recommendItem);
        (SettingsState.privacyItem = new NamedCount()).name = "privacy";
        SettingsState.privacyItem.size = R.string.activity_privacy_title;
        // Privacy has no switch, so its icon is fixed.
        SettingsState.privacyItem.count = R.drawable.main_setting_icon_privacy;
        list.add(SettingsState.privacyItem);
        // The list holds the items in insertion order: clean notify, recommend, privacy.
        SettingsState.items = list;
        MoreMenuPopup moremenupopup = new MoreMenuPopup(activity, SettingsState.items);
        // The item listener receives both the activity and this popup instance.
        SettingsItemClickListener itemClickListener = new SettingsItemClickListener(activity, moremenupopup);
        // menuList must already exist once the MoreMenuPopup constructor returns, or this call
        // fails.
        moremenupopup.menuList.setOnItemClickListener(itemClickListener);
        // The popup is kept on the activity, and the rest of this method reads it back from there.
        activity.moreMenu = moremenupopup;
        MoreMenuPopup popup = activity.moreMenu;
        // The menu drops below moreLayout, shifted 5 px left and 10 px down.
        popup.popupWindow.showAsDropDown(activity.moreLayout, -5, 10);
        // These settings change an already shown popup, so update() is needed to apply them.
        popup.popupWindow.setFocusable(true);
        popup.popupWindow.setOutsideTouchable(true);
        popup.popupWindow.update();
        // Dim the activity while the menu is shown
        Window window = activity.getWindow();
        // The alpha change below takes effect only when the parameters are passed to
        // setAttributes.
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // Alpha 0.6 applies to the whole activity window until it is set again.
        layoutparams.alpha = 0.6F;
        window.setAttributes(layoutparams);
        // The dismiss listener gets the popup and the activity, whose window was just
        // dimmed.
        popup.popupWindow.setOnDismissListener(new MenuDismissListener(popup, activity));
    }

    /**
     * The activity supplies the context, the window to dim and the moreLayout anchor, and it
     * receives the new popup in moreMenu.
     */
    final MainActivity activity;

    MoreMenuClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
