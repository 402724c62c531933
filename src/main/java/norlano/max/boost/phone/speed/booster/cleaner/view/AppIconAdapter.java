/*
 * Supplies an adapter view with one main_app_icon_item row per AppInfo, showing its icon, name,
 * memory size and package name. A row is inflated only when no view is offered for reuse. The four
 * child views are found by id on every call rather than cached in a holder.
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
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppInfo;

public final class AppIconAdapter extends BaseAdapter {

    /**
     * Kept by reference, and getView casts each element to AppInfo, so the list must hold only
     * AppInfo objects.
     */
    List apps;
    Context context;

    public AppIconAdapter(Context appContext, List appInfos){
        this.apps = appInfos;
        this.context = appContext;
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_app_icon_item, null);
        }
        // A recycled row is bound again to the app at this position.
        ImageView appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
        TextView appName = (TextView) convertView.findViewById(R.id.appName);
        TextView appMemory = (TextView) convertView.findViewById(R.id.appMemory);
        TextView appPackageName = (TextView) convertView.findViewById(R.id.appPackageName);
        AppInfo appInfo = (AppInfo) apps.get(position);

        // The icon is fetched again on every bind, recycled rows included, so a row never keeps
        // the previous app's icon.
        appIcon.setImageDrawable(appInfo.loadIcon(context));

        appName.setText(appInfo.name);
        appMemory.setText(appInfo.memorySize);
        appPackageName.setText(appInfo.packageName);

        return convertView;
    }

}
