/*
 * Adapts NamedCount entries to main_more_setting_item rows with a name text, a size text and an
 * icon. The three child views are looked up once per inflated row and cached in a
 * SettingItemHolder kept in the view's tag. Every call rebinds all three, so reused rows show this
 * position's entry.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.R;
import norlano.max.boost.phone.speed.booster.cleaner.model.NamedCount;

public final class SettingItemAdapter extends BaseAdapter {

    /**
     * Held by reference, and every element must be a NamedCount.
     */
    private List items;
    private LayoutInflater inflater;

    public SettingItemAdapter(Context context, List items){
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

	@Override
	public final int getCount() {

		return items.size();
	}


	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}


	@Override
	public final long getItemId(int position) {

		return position;
	}


	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		SettingItemHolder holder = null;
		NamedCount namedCount = (NamedCount)items.get(position);
		if (null == view) {    
		    view = inflater.inflate(R.layout.main_more_setting_item, null);   
		    // The byte argument only reaches the package-visible constructor, and its value is
		    // ignored.
		    holder = new SettingItemHolder(this, (byte) 0);
		    holder.idText = (TextView)view.findViewById(R.id.actionId);
		    holder.titleText = (TextView)view.findViewById(R.id.actionTitle);
		    holder.iconView = (ImageView)view.findViewById(R.id.actionIcon);
		    holder.idText.setText(namedCount.name);
		    holder.titleText.setText(namedCount.size);
		    // count is handed to setImageResource, so it is taken as a drawable resource id.
		    holder.iconView.setImageResource(namedCount.count);
		    view.setTag(holder);
		} else {
		    holder = (SettingItemHolder)view.getTag();
		    holder.idText.setText(namedCount.name);
		    holder.titleText.setText(namedCount.size);
		    holder.iconView.setImageResource(namedCount.count);
		}
		
		return view;
	}

}
