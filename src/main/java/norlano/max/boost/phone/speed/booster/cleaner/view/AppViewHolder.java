/*
 * Caches one row's child views and package name; AppListAdapter stores it as the row's tag and
 * rewrites every field on each bind.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppViewHolder {
    public CheckBox checkBox;
    public ImageView icon;
    public String packageName;
    final AppListAdapter adapter;
    public TextView name;

    public AppViewHolder(AppListAdapter appListAdapter) {
        adapter = appListAdapter;
    }
}
