/*
 * Builds, without showing, a popup holding a list of menu items rendered by SettingItemAdapter.
 * Callers show and hide it through the public popupWindow field and can attach item listeners to
 * menuList.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.R;

public final class MoreMenuPopup {
    public ListView menuList;
    public PopupWindow popupWindow;
    private SettingItemAdapter adapter;
    private Context context;
    private List items;

    public MoreMenuPopup(Activity activity, List menuItems) {
        // Keeps the application context, while inflation and the adapter still use the activity
        // itself.
        context = activity.getApplicationContext();
        items = menuItems;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.main_more_menu, null);
        menuList = (ListView) contentView.findViewById(R.id.listViewMenu);
        // The click-highlight selector is applied only on Honeycomb and newer; older devices keep
        // the list's default selector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            menuList.setSelector(R.color.popup_item_click_bg);
        }
        adapter = new SettingItemAdapter(activity, menuItems);
        menuList.setAdapter(adapter);
        popupWindow = new PopupWindow(contentView, -2, -2);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
}
