/*
 * Feeds a list of NamedCount entries into an adapter view, one charging_locker_item row per entry
 * showing the entry's name and size in two text views. A row is inflated only when no view is
 * offered for reuse, and its two TextView lookups are then cached in an ActionViewHolder stored as
 * the row's tag.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.R;
import norlano.max.boost.phone.speed.booster.cleaner.model.NamedCount;

public final class ActionAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, and every element must be a NamedCount or the cast in getView
     * fails.
     */
    private List items;
    private Context context;
	private LayoutInflater inflater;

	public ActionAdapter(Context context, List items){
        this.items = items;
        this.context = context;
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

		// The position doubles as the item id, so ids shift if the list is reordered.
		return position;
	}


	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ActionViewHolder holder = null;
		NamedCount namedCount = (NamedCount)items.get(position);
		if (null == view) {    
		    view = inflater.inflate(R.layout.charging_locker_item, null);   
		    holder = new ActionViewHolder();
		    holder.idText = (TextView)view.findViewById(R.id.actionId);
		    holder.titleText = (TextView)view.findViewById(R.id.actionTitle);
		    holder.idText.setText(namedCount.name);
		    holder.titleText.setText(namedCount.size);
		    view.setTag(holder);
		} else {
		    // A reused row already carries its holder in the tag, so only the texts are rebound to
		    // this position's entry.
		    holder = (ActionViewHolder)view.getTag();
		    holder.idText.setText(namedCount.name);
		    holder.titleText.setText(namedCount.size);
		}
		
		return view;
	}

}
