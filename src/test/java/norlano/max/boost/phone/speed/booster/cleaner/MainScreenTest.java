/*
 * Tests the main screen's scan and its finished states, and provides helpers shared with the other
 * test classes. ProcessMemoryShadow fixes every process's memory, and setUpApps installs packages
 * and lists running processes. await and startAndScan turn the paused main looper until the scan's
 * worker thread has reported back. The boost tests rely on startAndScan, so its wait conditions
 * must stay true whenever the scan's end or the tip's saving changes.
 */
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

import com.nineoldandroids.animation.ValueAnimator;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.services.LockScreenService;
import norlano.max.boost.phone.speed.booster.cleaner.view.CleaningOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    /**
     * 40000 kB in bytes, 40960000, matching the dalvikPss the shadow reports for each process.
     */
    static final long PROCESS_BYTES = 40000 * 1024L;

    /** Installs each package with its label and runs one process per name (e.g. "a.b:remote"). */
    static void setUpApps(String[] installed, String... processNames) {
        Context context = RuntimeEnvironment.getApplication();
        for (String pkg : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // The label is "Label " plus the package, e.g. "Label a.one", which the grid row is
            // expected to show.
            info.applicationInfo.nonLocalizedLabel = "Label " + pkg;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Process ids run upward from 100, one per name in order; a name need not belong to an
        // installed package, e.g. "system_server".
        int pid = 100;
        for (String name : processNames) {
            processes.add(new ActivityManager.RunningAppProcessInfo(name, pid++, null));
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** Runs the main looper until a worker thread's message has done what done checks (5 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time because the worker runs on a real thread; sleep gives it
        // time and idle delivers what it posted. On timeout it returns quietly and the caller's
        // assertions report the failure.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** Starts the main screen and runs its scan, the dial animation and, with apps, the tip message. */
    static MainActivity startAndScan(boolean appsFound) throws InterruptedException {
        // The host empties the main looper between tests, which ends NineOldAndroids' frame loop while
        // an earlier test's unfinished animators stay listed; a listed animator stops new ones from
        // restarting the loop.
        ValueAnimator.clearAllAnimations();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scan ends either with the grid built when apps are found or with the result layout
        // shown when there are none or the scan was skipped.
        await(() -> activity.appGrid != null || activity.cleanResultLayout.getVisibility() == View.VISIBLE);
        // 2500 ms of looper time lets the dial animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        if (appsFound) {
            // With apps found, the scan is done only once the white-list tip has been saved as
            // shown.
            await(() -> activity.getSharedPreferences("app_tips", 0).getBoolean("white_list_tip", false));
        }
        return activity;
    }

    @Test
    public void scanShowsRunningAppsCountGridAndDial() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // c.kept is put on the white list under the key "white_pacakges" before the scan.
        context.getSharedPreferences("white_list", 0).edit().putString("white_pacakges", "c.kept").apply();
        // Six processes, but only a.one and b.two may be listed: c.kept is white-listed, and
        // neither the app's own process nor system_server is counted.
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
        // a recycled row shows the app of its new position
        View recycled = activity.appGrid.getAdapter().getView(1, first, activity.appGrid);
        assertEquals("b.two", ((TextView) recycled.findViewById(R.id.appPackageName)).getText().toString());
        assertEquals(activity.targetPercent + "%", activity.percentText.getText().toString());
        // The dial must land on the screen's target percent, between 5 inclusive and 90 exclusive.
        assertTrue(activity.targetPercent >= 5 && activity.targetPercent < 90);
        // the white-list tip showed once, above the first icon
        assertTrue(context.getSharedPreferences("app_tips", 0).getBoolean("white_list_tip", false));
        // on create: first launch recorded, shortcut asked for once, lock screen service started
        assertTrue(ActionTimePrefs.getFirstLaunchTime(context) > 0);
        assertTrue(context.getSharedPreferences("short_cut", 0).getBoolean("has_short_cut", false));
        assertEquals(LockScreenService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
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
        Context context = RuntimeEnvironment.getApplication();
        setUpApps(new String[]{"a.one"}, "a.one");
        // A clean_time of now puts the screen in its cooldown, so nothing is scanned even though
        // a.one runs.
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
        // In the finished state the water button closes the screen.
        activity.waterButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        setUpApps(new String[0]);
        MainActivity activity = startAndScan(false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same event is sent twice without moving the clock, so the second press falls inside
        // the two-second window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
