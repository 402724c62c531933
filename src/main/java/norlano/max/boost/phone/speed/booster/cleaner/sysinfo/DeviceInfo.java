/*
 * Keeps one process-wide instance bound to the context given on the first call and uses it to list
 * the names of installed packages. Screen height is a separate static lookup that uses its own
 * context argument. Later calls to getInstance ignore the context they pass.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public final class DeviceInfo {
    private static DeviceInfo instance = null;
    public Context context = null;

    public static DeviceInfo getInstance(Context context) {
        // The first caller's context is held for as long as the static instance lives.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    private DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns a raw list of String package names, one for each package that the package manager
     * reports for flag 0, in the order it gives them.
     */
    public final List getInstalledPackageNames() {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        ArrayList pList = new ArrayList();
        for (PackageInfo pack : packs) {
            pList.add(pack.packageName);
        }
        return pList;
    }

    /**
     * Reads the metrics of the default display, so the pixel height may leave out system
     * decorations on some devices.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
