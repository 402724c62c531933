/*
 * Exercises the whole boost flow under Robolectric. It enables and connects the accessibility
 * service and seeds fake apps and processes through the MainScreenTest helpers. It then starts the
 * main screen, presses the water button, and feeds the service synthetic settings windows,
 * checking which buttons it presses, which app details screens open and what the overlay shows.
 * Cleaning state lives in statics of CleaningOverlay and BoostAccessibilityService, so tearDown
 * clears it after every test. Time moves only through idle, and each test covers one way a clean
 * ends, plus the result screen.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.services.BoostAccessibilityService;
import norlano.max.boost.phone.speed.booster.cleaner.view.CleaningOverlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The shared memory shadow gives every scanned process a fixed size, so the memory figures the
 * boost reports are defined in every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.ProcessMemoryShadow.class)
public class BoostTest {
    /** A window manager that, as Android 8 and later do for apps, refuses TYPE_TOAST windows. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class ToastRefusingWindowManager extends ShadowWindowManagerImpl {
        @Override
        @Implementation
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Only the window type is inspected; every other window goes on to the stock shadow,
            // which keeps it in getViews where overlayView can find it.
            if (((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_TOAST) {
                throw new WindowManager.BadTokenException("TYPE_TOAST refused");
            }
            super.addView(view, params);
        }
    }

    /**
     * Taken when the test instance is built, which happens before each test method, so every test
     * sees that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by connectService; answer dereferences it, so tests that call answer must connect
     * first.
     */
    private BoostAccessibilityService service;

    @After
    public void tearDown() {
        // These statics survive from one test to the next within the same process, so each is
        // returned to its idle value here after every test.
        CleaningOverlay.isCleaning = false;
        BoostAccessibilityService.reset();
        BoostAccessibilityService.isConnected = false;
    }

    private void enableService() {
        // The value is "package/canonical class name", the form the system uses to record an
        // enabled service; without it the main screen shows the accessibility prompt instead of
        // cleaning, as the prompt test shows.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + BoostAccessibilityService.class.getCanonicalName());
    }

    private void connectService() {
        // setupService only creates the service, so onServiceConnected is invoked by reflection,
        // and idle then runs whatever the connection posted.
        service = Robolectric.setupService(BoostAccessibilityService.class);
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        idle();
    }

    private static void idle() {
        // The main looper is paused, so idleFor moves its clock 700 ms ahead and runs every
        // message due by then; delays up to that long have passed after each call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** Hands the service a window of the settings app holding one clickable button; returns it. */
    private AccessibilityNodeInfo answer(String label, boolean enabled) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText(label);
        button.setClickable(true);
        button.setEnabled(enabled);
        shadowOf(root).addChild(button);
        // The root is attached as the event's source through the record shadow; the button is
        // returned so the caller can ask clicked whether the service pressed it.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        service.onAccessibilityEvent(event);
        idle();
        return button;
    }

    private static boolean clicked(AccessibilityNodeInfo node) {
        // The shadow records an action only when performAction is called on that node, so false
        // means the service left the button untouched.
        return shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private Intent nextStarted() {
        // Each call removes one intent from the queue of started activities, so repeated calls see
        // starts in order and null means nothing further was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertDetailsOpened(String pkg) {
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // For example, "a.one" must give the data string "package:a.one".
        assertEquals("package:" + pkg, details.getDataString());
    }

    private MainActivity startBoost() throws Exception {
        // Two apps with one process each, the scan finished, the button pressed; the first started
        // activity, a.one's details screen, is consumed here, so a test's next nextStarted sees
        // what follows it.
        enableService();
        connectService();
        MainScreenTest.setUpApps(new String[]{"a.one", "b.two"}, "a.one", "b.two");
        MainActivity activity = MainScreenTest.startAndScan(true);
        activity.waterButton.performClick();
        idle();
        assertTrue(CleaningOverlay.isShowing());
        assertDetailsOpened("a.one");
        return activity;
    }

    /** The view with this id in a window added through the window manager (the overlay's). */
    private View overlayView(int id) {
        // Searches every root view the shadow window manager holds and returns the first match;
        // null when no window contains the id, for instance when the overlay was never added.
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (root.findViewById(id) != null) {
                return root.findViewById(id);
            }
        }
        return null;
    }

    private static String progressText(MainActivity activity, String percent) {
        // For example, percent "50" gives the string resource followed by "50 %".
        return activity.getString(R.string.notification_working_hard_to_clean) + percent + " %";
    }

    @Test
    public void boostForceStopsEachAppThenShowsResult() throws Exception {
        // With two apps each finished app is worth 50: Force stop then OK for a.one moves progress
        // to 50 and opens b.two; the disabled button for b.two moves it to 100 and starts the
        // result screen.
        MainActivity activity = startBoost();
        TextView boosting = (TextView) overlayView(R.id.boosertingText);
        assertEquals(progressText(activity, "0"), boosting.getText().toString());

        assertTrue(clicked(answer("Force stop", true)));
        // Force stop alone starts nothing; the next app's details open only after the confirming
        // OK.
        assertNull(nextStarted());
        assertTrue(clicked(answer("OK", true)));
        assertEquals(progressText(activity, "50"), boosting.getText().toString());
        assertDetailsOpened("b.two");

        // an app already stopped (button disabled) counts as done
        assertFalse(clicked(answer("Force stop", false)));
        assertEquals(progressText(activity, "100"), boosting.getText().toString());

        // The intent that starts the result screen is kept so the screen can be built from it
        // below.
        Intent result = nextStarted();
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        idle();
        assertFalse(CleaningOverlay.isShowing());
        assertFalse(CleaningOverlay.isRunning());
        // the service is reset: it presses nothing more
        assertFalse(clicked(answer("Force stop", true)));

        BoostResultActivity resultScreen = Robolectric.buildActivity(BoostResultActivity.class, result).setup().get();
        // Only a non-empty memory text is required, not a particular figure.
        assertTrue(((TextView) resultScreen.findViewById(R.id.memory_released)).getText().length() > 0);
    }

    @Test
    public void noAppToBoostLeavesTheServiceUnarmed() throws Exception {
        enableService();
        connectService();
        MainScreenTest.setUpApps(new String[]{"a.one"}, "a.one");
        MainActivity activity = MainScreenTest.startAndScan(true);
        // Clicking the only app in the grid before the button leaves nothing to boost, so the
        // button gives the no-app toast and no overlay.
        activity.appGrid.performItemClick(activity.appGrid.getChildAt(0), 0, 0);
        idle();
        activity.waterButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.no_app_to_boost_text), ShadowToast.getTextOfLatestToast());
        assertFalse(CleaningOverlay.isShowing());
        // an app details screen opened by hand is left alone
        assertFalse(clicked(answer("Force stop", true)));
    }

    @Test
    @Config(shadows = ToastRefusingWindowManager.class)
    public void refusedOverlayCallsTheCleanOff() throws Exception {
        enableService();
        connectService();
        MainScreenTest.setUpApps(new String[]{"a.one"}, "a.one");
        MainActivity activity = MainScreenTest.startAndScan(true);
        activity.waterButton.performClick();
        idle();
        assertFalse(CleaningOverlay.isShowing());
        assertFalse(CleaningOverlay.isCleaning);
        assertFalse(clicked(answer("Force stop", true)));
    }

    @Test
    public void closeButtonStopsTheClean() throws Exception {
        startBoost();
        // The close button lives in the overlay's window, not the activity's, so it is found
        // through the window manager.
        overlayView(R.id.closePopup).performClick();
        idle();
        assertFalse(CleaningOverlay.isShowing());
        assertFalse(CleaningOverlay.isCleaning);
        // Closing brings the main screen back, which is the only start left after a.one's details.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(clicked(answer("Force stop", true)));
        // a later app-killed broadcast moves nothing on
        app.sendBroadcast(new Intent("com.nevergiveup.doit.appkilled"));
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void callScreenOffAndHomeKeyStopTheClean() throws Exception {
        // A ringing call, the screen turning off, and system dialogs closed with reason "homekey";
        // each must stop a running clean.
        Intent[] stops = {new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING),
                new Intent(Intent.ACTION_SCREEN_OFF), new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")};
        MainActivity activity = startBoost();
        for (Intent stop : stops) {
            app.sendBroadcast(stop);
            idle();
            assertFalse(CleaningOverlay.isShowing());
            assertFalse(CleaningOverlay.isRunning());
            // the button starts a new clean
            activity.waterButton.performClick();
            idle();
            assertDetailsOpened("a.one");
        }
    }

    @Test
    public void promptOpensSettingsAndConnectingStartsTheBoost() throws Exception {
        // The service is neither enabled nor connected, so the button shows the accessibility
        // popup instead of starting a clean.
        MainScreenTest.setUpApps(new String[]{"a.one"}, "a.one");
        MainActivity activity = MainScreenTest.startAndScan(true);
        activity.waterButton.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertFalse(CleaningOverlay.isCleaning);

        popup.getContentView().findViewById(R.id.openAccessButton).performClick();
        // The request code is read from the activity's record of starts for a result, and the
        // action from the application's queue of started activities.
        assertEquals(213, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        assertFalse(popup.isShowing());
        idle();
        // message 7: the bottom tip, closed by its close button
        assertNotNull(activity.accessibilityTip.tipView);
        activity.accessibilityTip.tipView.findViewById(R.id.close).performClick();
        assertNull(activity.accessibilityTip.tipView);

        // the user turns the service on: mode 2 brings the main screen back and starts the boost
        enableService();
        connectService();
        assertTrue(CleaningOverlay.isShowing());
        assertDetailsOpened("a.one");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void resultScreenBatteryTipRateAndBack() throws Exception {
        // The charging locker starts out disabled, which is when the result screen shows its
        // battery tip row.
        SwitchPrefs.setChargingLockerDisabled(app, true);
        MainScreenTest.setUpApps(new String[]{"com.android.vending"});
        BoostResultActivity activity = Robolectric.buildActivity(BoostResultActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_battery_tip).getVisibility());
        activity.batteryTipButton.performClick();
        assertFalse(SwitchPrefs.isChargingLockerDisabled(app));
        assertEquals(View.GONE, activity.batteryTipButton.getVisibility());
        assertEquals(activity.getString(R.string.result_screen_save_on_summery), activity.batteryTipText.getText().toString());

        activity.findViewById(R.id.five_star_rate_btn).performClick();
        // The rate button starts a market URI naming the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());

        // Back must store clean_time 47000 ms before the press: with before = T, the value must
        // lie between T − 47000 and the time after the press minus 47000.
        long before = System.currentTimeMillis();
        activity.onBackPressed();
        long cleanTime = app.getSharedPreferences("event_time", 0).getLong("clean_time", 0);
        assertTrue(cleanTime >= before - 47000 && cleanTime <= System.currentTimeMillis() - 47000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
