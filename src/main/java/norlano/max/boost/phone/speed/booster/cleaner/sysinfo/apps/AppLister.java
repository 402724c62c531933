/*
 * Matches the white list from WhiteListPrefs against the package manager and the activity manager.
 * getAppList returns the listed apps that are still installed. getInstalledApps returns every
 * other installed app except this one. cleanBackgroundApps kills the processes of running apps
 * outside that same skip set. TaskScanner also uses the package-private helpers whiteListAndSelf
 * and toAppInfo, so the skip rule and the label lookup are the same for the boost list and these
 * screens.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.WhiteListPrefs;

/**
 * Apps for the white-list screens, and the background clean that spares white-listed apps.
 */
public final class AppLister {

    /** The white-listed apps that are still installed, in stored order. */
    public static List getAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<AppInfo>();
        String[] whiteList = WhiteListPrefs.getWhiteList(context);
        // A null list means nothing has been stored yet. An empty list is returned rather than
        // null.
        if (whiteList == null) {
            return apps;
        }
        for (String packageName : whiteList) {
            try {
                // Flag 0 asks only for basic ApplicationInfo. A stored name whose package is gone
                // throws and is skipped, so the result can be shorter than the stored list.
                apps.add(toAppInfo(pm, pm.getApplicationInfo(packageName, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since it was listed
            }
        }
        return apps;
    }

    /** The installed apps that can still be added: all but this app and the white-listed ones. */
    public static List getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> skipped = whiteListAndSelf(context);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        // With flag 0, system apps are included too. The only filter is this app and the
        // white-listed ones.
        for (ApplicationInfo applicationInfo : pm.getInstalledApplications(0)) {
            if (!skipped.contains(applicationInfo.packageName)) {
                apps.add(toAppInfo(pm, applicationInfo));
            }
        }
        return apps;
    }

    /** Kills the background processes of every running app but this one and the white-listed ones. */
    public static void cleanBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> skipped = whiteListAndSelf(context);
        // null when no process runs
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // "com.example:remote" becomes "com.example", so all processes of one app map to one
            // package. That package is then killed once per process.
            String packageName = process.processName.split(":")[0];
            if (!skipped.contains(packageName)) {
                am.killBackgroundProcesses(packageName);
            }
        }
    }

    static List<String> whiteListAndSelf(Context context) {
        List<String> packages = new ArrayList<String>();
        // This app is always first in the skip set, so a clean never kills the process it runs in.
        packages.add(context.getPackageName());
        String[] whiteList = WhiteListPrefs.getWhiteList(context);
        if (whiteList != null) {
            packages.addAll(Arrays.asList(whiteList));
        }
        return packages;
    }

    static AppInfo toAppInfo(PackageManager pm, ApplicationInfo applicationInfo) {
        AppInfo app = new AppInfo();
        app.packageName = applicationInfo.packageName;
        // The label is the name the user sees. The icon and memorySize stay null here, for
        // loadIcon and TaskScanner to fill.
        app.name = pm.getApplicationLabel(applicationInfo).toString();
        return app;
    }
}
