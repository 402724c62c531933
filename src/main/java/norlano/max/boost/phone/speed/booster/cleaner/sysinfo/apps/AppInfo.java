/*
 * A mutable holder for one app's package, label, memory text and icon. AppLister.toAppInfo fills
 * the package and label, and TaskScanner adds the memory text.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One app of a list: package, label, memory text (running apps only) and icon, which is loaded on
 * first use.
 */
public final class AppInfo {
    public String packageName;
    public String name;
    /**
     * Text from Formatter.formatFileSize, set only by TaskScanner. It stays null in AppLister's
     * lists.
     */
    public String memorySize;
    public Drawable icon;

    /** Returns the icon, loading it from the package manager the first time; null if the app is gone. */
    public final Drawable loadIcon(Context context) {
        if (icon == null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // The failure is not cached: icon stays null, so the next call asks the package
                // manager again.
                return null;
            }
        }
        return icon;
    }
}
