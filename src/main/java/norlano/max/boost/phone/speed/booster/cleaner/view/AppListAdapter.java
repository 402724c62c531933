/*
 * Feeds a list view with one row per AppInfo, showing its icon, its name and a checkbox ticked
 * when its package name appears in the selected list. Rows are recycled through an AppViewHolder
 * stored as the view tag. Both lists are held by reference, not copied, so changes the caller
 * makes appear the next time rows are bound.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.R;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppInfo;

public final class AppListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Elements are cast to AppInfo in getView, so any other element type fails there with a
     * ClassCastException.
     */
    private List items;
    private List selectedPackages;

    public AppListAdapter(Context context, List items, List checkedPackageList) {
        this.items = items;
        this.context = context;
        selectedPackages = checkedPackageList;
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
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AppInfo packageItem = (AppInfo) items.get(position);
        // A new row looks up its child views once and caches them in a holder tag; a recycled row
        // reads that tag instead of searching again.
        if (convertView == null) {
            view = inflater.inflate(R.layout.white_list_app_icon_item, null);
            AppViewHolder holder = new AppViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.appIcon);
            holder.name = (TextView) view.findViewById(R.id.appName);
            holder.checkBox = (CheckBox) view.findViewById(R.id.appSelected);
            holder.icon.setImageDrawable(packageItem.loadIcon(context));
            holder.name.setText(packageItem.name);
            holder.packageName = packageItem.packageName;
            boolean isSelected = selectedPackages.contains(holder.packageName);
            holder.checkBox.setChecked(isSelected);
            view.setTag(holder);
        } else {
            view = convertView;
            AppViewHolder holder = (AppViewHolder) convertView.getTag();
            holder.icon.setImageDrawable(packageItem.loadIcon(context));
            holder.name.setText(packageItem.name);
            holder.packageName = packageItem.packageName;
            // Check state is reset on every bind; for example, a row reused from a checked app
            // shows unchecked when the new package is absent from selectedPackages.
            boolean isSelected = selectedPackages.contains(holder.packageName);
            holder.checkBox.setChecked(isSelected);
        }
        return view;
    }
}
