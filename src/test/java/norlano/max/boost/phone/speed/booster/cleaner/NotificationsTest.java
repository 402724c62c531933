/*
 * Drives LockScreenService and the notification screens it leads to, with ad loads steered by the
 * static error queues k.nextErrors and AdView.nextErrors and recorded in FacebookAds.requests.
 * Those statics outlive a single test, so setUp empties them first. Each test starts the service
 * and advances the paused main looper past the service's delays. The pushes arrive from worker
 * threads, so the test then polls on the real clock. It replays the posted notification's content
 * intent to build the screen it opens and checks what that screen shows.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.a.k;
import com.google.android.gms.ads.AdView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import norlano.max.boost.phone.speed.booster.cleaner.adcache.AdConfigLoader;
import norlano.max.boost.phone.speed.booster.cleaner.adcache.BGIService;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.services.LockScreenService;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.FacebookAds;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.NativeAdData;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdPlacementUtil;

/**
 * The notification flows that LockScreenService starts with "com.abcd.hijkl.startservice", on the
 * ad stand-ins: notify-boost (notification 1) and notify-ad (notification 2), the 1001 fallback
 * chain, "remove ads" holding all of it off, and the "bgi" config's background ad cache.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /** Records each package that a boost kills. */
    @Implements(ActivityManager.class)
    public static class KillRecordingShadow extends ShadowActivityManager {
        /**
         * Static, so it keeps entries across tests; a test clears it just before the step it
         * measures. It is copy-on-write because a boost may call the shadow from a worker thread
         * while the test thread reads it.
         */
        static final List<String> killed = new CopyOnWriteArrayList<>();

        /**
         * Only records the package and kills nothing. The order of entries is the order of the
         * calls.
         */
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    private Context context;
    private NotificationManager manager;

    /**
     * The ad queues and request map are static and would carry codes and ids over from an earlier
     * test without this reset.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        FacebookAds.requests.clear();
        k.nextErrors.clear();
        AdView.nextErrors.clear();
    }

    /** Starts the service with the action and lets the given delay run out. */
    private void startServiceAndWait(long seconds) {
        Intent start = new Intent(context, LockScreenService.class).setAction("com.abcd.hijkl.startservice");
        // Robolectric does not run services by itself, so the service is created and handed the
        // intent with flags 0 and start id 1.
        Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1);
        // Moves the paused main looper's clock on by the whole delay, running every task that
        // falls due inside it.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Launches MainActivity and runs the service start it asked the host for. */
    private void launchMainAndWait(long seconds) {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Takes the intent MainActivity passed to startService, so the service runs with exactly
        // what the app asked for.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** The pushes are made on worker threads; waits for one to arrive. */
    private Notification awaitNotification(int id) throws InterruptedException {
        // Polls at most 400 times 25 ms, about 10 s, idling the main looper each round so results
        // that workers post to it get to run. It returns null if nothing came, which the caller's
        // assertNotNull then reports.
        for (int i = 0; i < 400 && shadowOf(manager).getNotification(id) == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(manager).getNotification(id);
    }

    private <T extends Activity> T open(Class<T> type, Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Checks the target class first, so a notification that opens another screen fails here
        // rather than in a later cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a thread started by FacebookAds's load callbacks is still alive. */
    private static boolean adWorkerAlive() {
        // A worker is found by where it runs, not by its name: any frame in a nested or anonymous
        // class of FacebookAds, whose names start with "FacebookAds$", counts.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(FacebookAds.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void notifyBoostAdPostsNotificationThatOpensBoostResult() throws Exception {
        // 30 s is enough for notify-boost's delay but not notify-ad's, which the next assertion
        // relies on.
        launchMainAndWait(30);
        Notification notification = awaitNotification(1);
        assertNotNull(notification);
        assertNull("notify-ad waits for its own, longer delay", shadowOf(manager).getNotification(2));

        // Frames only as the clock moves, so the 4 s animation is stepped through below.
        ShadowChoreographer.setPaused(true);
        NotifyBoostResultActivity activity = open(NotifyBoostResultActivity.class, notification);
        assertNull(shadowOf(manager).getNotification(1));
        assertEquals("Sample app", text(activity, R.id.ad_name));
        assertEquals("Install", text(activity, R.id.ad_install));
        assertEquals(View.GONE, activity.findViewById(R.id.clean_finished_text).getVisibility());
        // A touch while the clean animation runs must not finish the screen.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse("no close while cleaning", activity.isFinishing());

        // 320 frames of 16 ms move the clock 5120 ms, past the 4 s animation.
        for (int frame = 0; frame < 320; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_finished_text).getVisibility());
        assertFalse(text(activity, R.id.memory_released).isEmpty());
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notifyAdPostsBigPictureThatOpensTheAdThenTheBanner() throws Exception {
        // 60 s also covers notify-ad's longer delay.
        startServiceAndWait(60);
        Notification notification = awaitNotification(2);
        assertNotNull(notification);
        // the worker that posted it ends
        for (int i = 0; i < 80 && adWorkerAlive(); i++) {
            Thread.sleep(25);
        }
        assertFalse(adWorkerAlive());
        assertEquals("Sample app", notification.extras.getString(Notification.EXTRA_TITLE));
        // EXTRA_TEMPLATE holds the style's class name, so this proves the big-picture layout was
        // used.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));

        NotifyAdActivity activity = open(NotifyAdActivity.class, notification);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_popup).getVisibility());
        assertEquals("Sample app", text(activity, R.id.ad_title));
        assertEquals("A sample ad", text(activity, R.id.ad_description));

        // The ad was taken by the first screen: a second one shows the banner once it loads.
        NotifyAdActivity second = open(NotifyAdActivity.class, notification);
        assertEquals(View.GONE, second.findViewById(R.id.result_popup).getVisibility());
        // Lets the banner's load callback run before its visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, second.findViewById(R.id.fl_admob_banner).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_ad_loading).getVisibility());
    }

    @Test
    public void error1001LoadsTheFallbackId() throws Exception {
        // One queued 1001 fails only the first load. The fallback load then finds the queue empty
        // and fills with the fixed sample ad.
        k.nextErrors.add(1001);
        startServiceAndWait(30);
        Notification notification = awaitNotification(1);
        assertNotNull(notification);
        // Only the fallback placement id is left in the request map, so the notification shows the
        // fallback's ad.
        assertFalse(FacebookAds.requests.containsKey(AdPlacementUtil.notifyBoostPlacementId(context)));
        assertTrue(FacebookAds.requests.containsKey(AdPlacementUtil.notifyBoostFallbackPlacementId(context)));
        NotifyBoostResultActivity activity = open(NotifyBoostResultActivity.class, notification);
        assertEquals("Sample app", text(activity, R.id.ad_name));
    }

    @Test
    @Config(shadows = KillRecordingShadow.class)
    public void fallbackFailureLetsTheBannerPostTheNotification() throws Exception {
        // Two codes fail both the primary and the fallback load, which leaves the banner step to
        // post notification 1.
        k.nextErrors.add(1001);
        k.nextErrors.add(1001);
        startServiceAndWait(30);
        // The running app is set up after the service start and the kill list cleared after it, so
        // only kills caused by opening the screen are counted.
        MainScreenTest.setUpApps(new String[]{"a.one"}, "a.one");
        KillRecordingShadow.killed.clear();
        NotifyBoostResultActivity activity = open(NotifyBoostResultActivity.class, awaitNotification(1));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_admob_banner).getVisibility());
        // Exactly one child shows the banner view was added once.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.fl_admob_banner)).getChildCount());
        // one boost runs: the running app is killed once
        Thread.sleep(300);
        // A list of just "a.one" proves the boost ran once; a second run would add a second entry.
        assertEquals(Collections.singletonList("a.one"), KillRecordingShadow.killed);
    }

    @Test
    public void notifyAdBannerStepStaysBehindTheLicenceCheck() throws Exception {
        // Flips the notify-clean switch from its starting value before the flow runs.
        SwitchPrefs.toggleNotifyClean(context);
        k.nextErrors.add(1001);
        k.nextErrors.add(1001);
        startServiceAndWait(60);
        ShadowLooper.idleMainLooper();
        Thread.sleep(300); // room for a push that only a passed check could start
        // The notify-ad fallback load was made, yet no notification of any id was posted.
        assertTrue(FacebookAds.requests.containsKey(AdPlacementUtil.notifyAdFallbackPlacementId(context)));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void removeAdsHoldsOffEveryAdLoad() throws Exception {
        // Records a remove-ads time of now, which puts every ad path on hold.
        ActionTimePrefs.recordUserRemoveAdsTime(context);
        startServiceAndWait(60);
        // Even an explicit preload, made outside the service, adds no request.
        FacebookAds.preloadBoostAd(context);
        assertTrue(FacebookAds.requests.isEmpty());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void bgiConfigStartsBgiServiceWhoseAdIsCached() throws Exception {
        // commit writes at once, so the "bgi" value is in the "remote_config" prefs before the
        // service reads it through ConfigStore.getValue.
        context.getSharedPreferences("remote_config", 0).edit()
                .putString("bgi", "{\"io\":true,\"ci\":60,\"sr\":[{\"i\":0,\"r\":1}]}").commit();
        AdConfigLoader.load(context).settings = null; // drop the config another test may have read
        // Started without an intent; the only service start it makes is checked next.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BGIService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(BGIService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The ad is cached from a worker, so this polls up to about 10 s until "iad_cache" can be
        // read.
        for (int i = 0; i < 400 && NativeAdData.load(context, "iad_cache") == null; i++) {
            Thread.sleep(25);
        }
        assertEquals("Sample app", NativeAdData.load(context, "iad_cache").title);
    }
}
