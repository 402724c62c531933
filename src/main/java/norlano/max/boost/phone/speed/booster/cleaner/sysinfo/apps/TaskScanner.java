/*
 * Walks the running processes once, groups them by package into AppInfo entries, and adds up each
 * package's PSS in bytes. Packages in AppLister.whiteListAndSelf, and processes with no
 * ApplicationInfo, are skipped. The insertion-ordered maps keep the list in the order packages
 * first appear among the processes. The grand total goes into a static field that getUsedMemory
 * reads until the next scan, so it is 0 before the first listAllTasks.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the running apps a boost can stop: every installed app with a running process, except this
 * app and the white-listed ones, each with the memory (PSS, in bytes as MemoryUtils counts) its
 * processes hold.
 */
public final class TaskScanner {
    /**
     * Overwritten by every listAllTasks call. It is shared by all callers, not kept per context.
     */
    private static long usedMemory = 0;

    public static List listAllTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<String> skipped = AppLister.whiteListAndSelf(context);
        Map<String, AppInfo> apps = new LinkedHashMap<String, AppInfo>();
        // Kept apart from AppInfo because memorySize is text. Each entry starts at 0, so a process
        // with no figures still lists its app, at 0 bytes.
        Map<String, Long> memory = new LinkedHashMap<String, Long>();
        // null when no process runs
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // "com.example:remote" belongs to com.example
                String packageName = process.processName.split(":")[0];
                if (skipped.contains(packageName)) {
                    continue;
                }
                AppInfo app = apps.get(packageName);
                if (app == null) {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = pm.getApplicationInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // a system process, not an app
                        continue;
                    }
                    app = AppLister.toAppInfo(pm, applicationInfo);
                    apps.put(packageName, app);
                    memory.put(packageName, 0L);
                }
                // One call per process, each with a single pid, so memoryInfos[0] is the figure
                // for that pid.
                Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{process.pid});
                // null where the host keeps the figures to itself (Robolectric's stock shadow); getTotalPss is in kB
                if (memoryInfos != null) {
                    // Example: two processes of com.example.music at 10240 kB and 2048 kB give
                    // (10240 + 2048) × 1024 = 12582912 bytes. The 1024L keeps the int from
                    // getTotalPss in long arithmetic.
                    memory.put(packageName, memory.get(packageName) + memoryInfos[0].getTotalPss() * 1024L);
                }
            }
        }
        long total = 0;
        for (AppInfo app : apps.values()) {
            // Never null here, because every key of apps got a 0L entry when it was added.
            long size = memory.get(app.packageName);
            app.memorySize = Formatter.formatFileSize(context, size);
            total += size;
        }
        // Set only after the loop, so until this scan ends a reader sees the previous total.
        usedMemory = total;
        // Returns a new list, so callers can change it without touching the maps.
        return new ArrayList<AppInfo>(apps.values());
    }

    /** Memory, in bytes, held by the apps of the last listAllTasks. */
    public static long getUsedMemory() {
        return usedMemory;
    }
}
