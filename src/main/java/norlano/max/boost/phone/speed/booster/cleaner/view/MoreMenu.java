/*
 * Builds a wrap-content popup holding a ListView whose rows come from the given items through an
 * ActionAdapter. The listView and popupWindow fields are public so callers can attach click
 * handling and show or dismiss the popup; MenuItemClickListener dismisses it after each tap.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.R;

public final class MoreMenu {

	private ActionAdapter adapter;
	
	public ListView listView;

	public PopupWindow popupWindow;
	
	public MoreMenu(Context context, List items){
		View view = LayoutInflater.from(context).inflate(R.layout.main_more_menu, null);
		listView = (ListView)view.findViewById(R.id.listViewMenu);
		adapter = new ActionAdapter(context, items);
		listView.setAdapter(adapter);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
}
