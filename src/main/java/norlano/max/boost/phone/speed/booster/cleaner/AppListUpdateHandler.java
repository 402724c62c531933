/*
 * Marks rows in the main activity's app grid as ignored, or restores them, when a message carries
 * a list of package names. handleMessage maps code 1 to dimming and code 2 to restoring. The
 * static updateIgnoredApps then finds each grid child whose package-name view matches and swaps
 * its icon alpha, colors and memory text. Each row that actually changes sends an empty message
 * through MainActivity.getMainHandler(): 6 when dimmed, 5 when restored.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

final class AppListUpdateHandler extends Handler {
	/**
	 * Static, so building another handler repoints every instance and the static updateIgnoredApps
	 * at the newest activity. Once that activity is collected, updates do nothing.
	 */
	private static WeakReference activityRef;

	public AppListUpdateHandler(MainActivity activity) {
		activityRef = new WeakReference(activity);
	}

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // A message without a list is ignored whatever its code. Every element of obj must be a
        // String package name, or the cast inside the loop fails.
        if (message.obj != null) {
            switch (message.what) {
                case 1:
                    List ignoredApps = (List) message.obj;
                    updateIgnoredApps(1, ignoredApps);
                    return;
                case 2:
                    List adapters = (List) message.obj;
                    updateIgnoredApps(2, adapters);
                    return;
                default:
                    return;
            }
        }
    }

    // Flag 1 dims the listed packages as ignored, any other flag restores them
    private static void updateIgnoredApps(int flag, List list) {
        MainActivity activity = (MainActivity) activityRef.get();
        TextView appNameBack;
        // 8 is View.GONE, so nothing is touched while the list layout is hidden, before the grid
        // exists, or when no list was passed.
        if (activity != null && activity.appListLayout != null && activity.appListLayout.getVisibility() != 8 && activity.appGrid != null && list != null) {
            Iterator it = list.iterator();
            GridView appGrid = activity.appGrid;
            while (it.hasNext()) {
                String appPackageNameText = (String) it.next();
                // Only the grid's current child views are scanned, so a matching app whose row is
                // not a child right now keeps its old look.
                for (int i = 0; i < appGrid.getChildCount(); i++) {
                    View v = appGrid.getChildAt(i);
                    if (appPackageNameText.equals(((TextView) v.findViewById(R.id.appPackageName)).getText())) {
                        TextView appNameText2 = (TextView) v.findViewById(R.id.appName);
                        TextView appMemoryText = (TextView) v.findViewById(R.id.appMemory);
                        appNameBack = (TextView) v.findViewById(R.id.appNameBack);
                        ImageView appIcon = (ImageView) v.findViewById(R.id.appIcon);
                        if (flag == 1) {
                            // The alpha test makes dimming idempotent: a row already at 0.3 is
                            // skipped, so a repeated package sends no second message 6.
                            if (ViewHelper.getAlpha(appIcon) == 1.0f) {
                                ViewHelper.setAlpha(appIcon, 0.3f);
                                appNameText2.setTextColor(activity.getResources().getColor(R.color.font_color_app_memory));
                                // The memory text is parked in appNameBack before being replaced,
                                // and the restore branch reads it back from there.
                                appNameBack.setText(appMemoryText.getText());
                                appMemoryText.setText(R.string.activity_main_has_ignore);
                                if (MainActivity.getMainHandler() != null) {
                                    MainActivity.getMainHandler().sendEmptyMessage(6);
                                }
                            }
                        } else if (ViewHelper.getAlpha(appIcon) == 0.3f) {
                            ViewHelper.setAlpha(appIcon, 1.0f);
                            appNameText2.setTextColor(activity.getResources().getColor(R.color.font_color_app_name));
                            appMemoryText.setTextColor(activity.getResources().getColor(R.color.font_color_app_memory));
                            appMemoryText.setText(appNameBack.getText());
                            if (MainActivity.getMainHandler() != null) {
                                MainActivity.getMainHandler().sendEmptyMessage(5);
                            }
                        }
                    }
                }
            }
        }
    }
}
