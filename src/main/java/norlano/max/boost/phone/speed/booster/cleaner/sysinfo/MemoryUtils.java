/*
 * Reads memory figures from ActivityManager and /proc/meminfo and turns a cleanup result into a
 * displayed size and an analytics event. Callers store readings in the static memoryBefore and
 * memoryAfter fields. formatCleanedSize then subtracts them, resets both to zero and passes the
 * difference to reportReleasedMemory, which may replace it before bucketing and logging. All
 * values are in bytes.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

public final class MemoryUtils {
    /**
     * Shared static state with no synchronization. formatCleanedSize reads both fields and clears
     * them, so each pair of readings is used once.
     */
    public static long memoryBefore = 0;
    public static long memoryAfter = 0;

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Replaces the input with a random value in three cases: total memory is unknown, the input is
     * negative (15–22% of total), or the input is under 100 MiB. Otherwise the input is kept. The
     * result is bucketed for the Clean_MemoryReleased event and returned.
     */
    public static long reportReleasedMemory(Context context, long released) {
        double ratio = Math.random();

        long totalMemory = getTotalMemory();

        if (totalMemory == 0) {
            // The cast truncates the megabyte count before scaling, giving a whole number from 80
            // to 209 MiB. For example, ratio 0.5 gives 80 + 65 = 145 MiB.
            released = (long) (80.0 + ratio * (210 - 80)) * 1024 * 1024;
        } else if (released < 0) {

            double min = totalMemory * 0.15;
            double max = totalMemory * 0.22;
            double range = max - min;
            // Example: with 4096 MiB total, min is about 614 MiB and max about 901 MiB, so ratio
            // 0.5 picks about 758 MiB.
            released = (long) (min + ratio * range);
        } else if (released < 100 * 1024 * 1024 && released >= 0) {
            released = (long) (80.0 + ratio * (210 - 80)) * 1024 * 1024;
        }


        // Buckets are half-open in bytes. For example, 150 MiB falls in 80-200M, and exactly 200
        // MiB falls in >200M.
        String rangeString = "";
        if (released == 0) {
            rangeString = "0";
        } else if (released < 0) {
            rangeString = "<0";
        } else if (released < 10 * 1024 * 1024) {
            rangeString = "0-10M";
        } else if (released < 30 * 1024 * 1024) {
            rangeString = "10-30M";
        } else if (released < 80 * 1024 * 1024) {
            rangeString = "30-80M";
        } else if (released < 200 * 1024 * 1024) {
            rangeString = "80-200M";
        } else {
            rangeString = ">200M";
        }
        Map<String, String> eventProps = new HashMap<String, String>();
        eventProps.put("cleaned", rangeString);
        EventTracker.logEvent(context, "Clean_MemoryReleased", eventProps);

        return released;
    }

    /**
     * Reads only the first line of /proc/meminfo as the total in kB and converts it to bytes. An
     * IOException leaves the result at 0, which reportReleasedMemory treats as unknown.
     */
    public static long getTotalMemory() {
        long total = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/meminfo"), 8 * 1024);
            final String line = br.readLine();
            // Splitting on runs of whitespace turns "MemTotal: 3915676 kB" into three parts, so
            // parts[1] is the kB count.
            final String[] parts = line.split("\\s+");
            if (parts.length >= 2) {
                total = Long.valueOf(parts[1]) * 1024;
            }
        } catch (IOException e) {
            // total stays 0 when /proc/meminfo can't be read
        } finally {
            try {
                if (null != br)
                    br.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return total;
    }

    /**
     * Sums MemFree, Buffers and Cached, given in kB, and returns the total in bytes. A field that
     * isn't found counts as 0, and a read failure returns 0.
     */
    public static long getFreeMemory() {
        String result = "";
        long count = 0;

        String memFree = "0";
        String buffers = "0";
        String cached = "0";

        try (BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"))) {
            while ((result = br.readLine()) != null) {
                // Every match raises count, and the scan stops right after the third match, so
                // lines after it are never read.
                if (result.startsWith("MemFree")) {
                    count++;
                    memFree = result.split(" +")[1];
                    if (count >= 3) {
                        break;
                    }
                } else if (result.startsWith("Buffers")) {
                    count++;
                    buffers = result.split(" +")[1];
                    if (count >= 3) {
                        break;
                    }
                } else if (result.startsWith("Cached")) {
                    count++;
                    cached = result.split(" +")[1];
                    if (count >= 3) {
                        break;
                    }
                }
            }
            // /proc/meminfo values are in kB
            return (Long.parseLong(memFree) + Long.parseLong(buffers) + Long.parseLong(cached)) * 1024;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String formatCleanedSize(Context context) {
        // A negative difference gets the percentage-of-total replacement. Two zero fields give 0,
        // which is replaced with 80–209 MiB before Formatter renders it.
        long size = memoryAfter - memoryBefore;
        memoryBefore = 0;
        memoryAfter = 0;
        return Formatter.formatFileSize(context, reportReleasedMemory(context, size));
    }
}
