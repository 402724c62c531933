package norlano.max.boost.phone.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import norlano.max.boost.phone.speed.booster.cleaner.view.CleaningOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.ProcessMemoryShadow.class)
public class MainScreenTest {
    /** Each process holds 40000 kB (PSS); the stock shadow has no getProcessMemoryInfo. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = 40000;
            }
            return infos;
        }
    }

    static final long PROCESS_BYTES = 40000 * 1024L;

    /** Installs each package with its label and runs one process per name (e.g. "a.b:remote"). */
    static void setUpApps(String[] installed, String... processNames) {
        Context context = ApplicationProvider.getApplicationContext();
        for (String pkg : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = "Label " + pkg;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        int pid = 100;
        for (String name : processNames) {
            processes.add(new ActivityManager.RunningAppProcessInfo(name, pid++, null));
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** Waits for a worker thread's message to reach the main looper, then runs it. */
    static void awaitMainMessage() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        while (main.isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        main.idle();
    }

    /** Starts the main screen and runs its scan, the dial animation and the tip message through. */
    static MainActivity startAndScan(boolean appsFound) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitMainMessage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        if (appsFound) {
            awaitMainMessage();
        }
        return activity;
    }

    @Test
    public void scanShowsRunningAppsCountGridAndDial() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("white_list", 0).edit().putString("white_pacakges", "c.kept").apply();
        setUpApps(new String[]{"a.one", "b.two", "c.kept"},
                "a.one", "a.one:remote", "b.two", "c.kept", context.getPackageName(), "system_server");
        MainActivity activity = startAndScan(true);

        assertEquals("2", ((TextView) activity.findViewById(R.id.appNum)).getText().toString());
        assertEquals(2, activity.appGrid.getAdapter().getCount());
        View first = activity.appGrid.getChildAt(0);
        assertEquals("a.one", ((TextView) first.findViewById(R.id.appPackageName)).getText().toString());
        assertEquals("Label a.one", ((TextView) first.findViewById(R.id.appName)).getText().toString());
        // both processes of a.one count
        assertEquals(Formatter.formatFileSize(context, 2 * PROCESS_BYTES),
                ((TextView) first.findViewById(R.id.appMemory)).getText().toString());
        assertEquals(activity.targetPercent + "%", activity.percentText.getText().toString());
        assertTrue(activity.targetPercent >= 5 && activity.targetPercent < 90);
        // the white-list tip showed once, above the first icon
        assertTrue(context.getSharedPreferences("app_tips", 0).getBoolean("white_list_tip", false));
        // message 4 shows the tip and starts no boost
        assertFalse(CleaningOverlay.isCleaning);
    }

    @Test
    public void emptyScanShowsFinishedStateAndButtonCloses() throws Exception {
        setUpApps(new String[0]);
        MainActivity activity = startAndScan(false);
        assertFinishedState(activity);
    }

    @Test
    public void cleanCooldownSkipsScan() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        setUpApps(new String[]{"a.one"}, "a.one");
        context.getSharedPreferences("event_time", 0).edit().putLong("clean_time", System.currentTimeMillis()).apply();
        MainActivity activity = startAndScan(false);
        assertEquals(0, activity.runningApps.size());
        assertFinishedState(activity);
    }

    private static void assertFinishedState(MainActivity activity) {
        assertEquals(View.GONE, activity.appListLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.cleanResultLayout.getVisibility());
        assertEquals("100%", activity.percentText.getText().toString());
        assertEquals(activity.getString(R.string.boosted), activity.oneTapText.getText().toString());
        activity.waterButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        setUpApps(new String[0]);
        MainActivity activity = startAndScan(false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
