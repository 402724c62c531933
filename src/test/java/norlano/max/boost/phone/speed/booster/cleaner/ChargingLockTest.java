/*
 * Checks the charging locker. LockScreenService registers receivers that start
 * ChargingLockActivity on power and screen broadcasts, and the activity shows the battery state
 * from ACTION_BATTERY_CHANGED. It also offers a menu, and a swipe or back closes it. setUp empties
 * the service's static receivers and the activity's static flags, then creates and starts a fresh
 * service, so each test begins with one set of receivers. Broadcasts reach their receivers only
 * when the main looper is idled.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.AdTiming;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.services.LockScreenService;

@RunWith(RobolectricTestRunner.class)
public class ChargingLockTest {
    private Application app;
    private ServiceController<LockScreenService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The service's receivers and the locker's flags are statics that outlive a test.
        for (String name : new String[] {"screenReceiver", "powerReceiver"}) {
            // Both fields are private statics, so they are reached by reflection; a rename makes
            // getDeclaredField throw NoSuchFieldException and fails every test here in setUp.
            Field field = LockScreenService.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        ChargingLockActivity.sInForeground = false;
        ChargingLockActivity.sResumed = false;
        ChargingLockActivity.sLastShownTime = 0;
        // Creates the service and delivers one start with flags 0 and start id 1, which is when
        // its receivers are set up for the tests.
        service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
    }

    private Intent broadcastAndGetStarted(String action) {
        app.sendBroadcast(new Intent(action));
        // sendBroadcast only queues delivery, so idle runs the receivers before the started
        // activity is read; null means no receiver started one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void sendBattery(int level, int status) {
        // The broadcast is sticky, so the last battery state stays available to whoever reads it
        // later; with scale 100 the level is the percent, e.g. level 57 is shown as "57%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private void setBattery(int level, int status) {
        // sendBattery alone only stores the sticky state; idling delivers it to receivers already
        // registered, such as an open locker's.
        sendBattery(level, status);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The battery state is known before the locker opens, as the system always has one. */
    private ChargingLockActivity openLocker(Intent intent) {
        // The state is sent before the activity is built so it exists during creation; the idle
        // after setup runs what creation posted.
        sendBattery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        ChargingLockActivity locker = Robolectric.buildActivity(ChargingLockActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return locker;
    }

    private static void assertStatus(ChargingLockActivity locker, String percent, View shown) {
        assertEquals(percent, locker.batteryPercentText.getText().toString());
        // Exactly the given view must be VISIBLE and the other two GONE.
        for (View status : new View[] {locker.chargingText, locker.chargeCompleteText, locker.chargeDisconnectedText}) {
            assertEquals(status == shown ? View.VISIBLE : View.GONE, status.getVisibility());
        }
    }

    @Test
    public void powerConnectedOpensLockerShowingBatteryState() {
        Intent started = broadcastAndGetStarted(Intent.ACTION_POWER_CONNECTED);
        assertEquals(ChargingLockActivity.class.getName(), started.getComponent().getClassName());
        // A start caused by plugging in carries power_connect set to true.
        assertTrue(started.getBooleanExtra("power_connect", false));

        ChargingLockActivity locker = openLocker(started);
        assertStatus(locker, "57%", locker.chargingText);
        // Time as two digits, colon, two digits; the date as any text, two spaces, then two
        // digits, a slash and two digits.
        assertTrue(locker.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(locker.dateText.getText().toString().matches(".+  \\d\\d/\\d\\d"));

        // Later battery broadcasts update the screen.
        setBattery(100, BatteryManager.BATTERY_STATUS_FULL);
        assertStatus(locker, "100%", locker.chargeCompleteText);
        setBattery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertStatus(locker, "80%", locker.chargeDisconnectedText);

        // With the locker in front, unplugging reaches its handler instead of a new start.
        setBattery(80, BatteryManager.BATTERY_STATUS_CHARGING);
        assertStatus(locker, "80%", locker.chargingText);
        // After the disconnect the locker shows the disconnected text even though the last battery
        // broadcast still said charging.
        assertNull(broadcastAndGetStarted(Intent.ACTION_POWER_DISCONNECTED));
        assertStatus(locker, "80%", locker.chargeDisconnectedText);
    }

    @Test
    public void screenOffOpensLockerOnlyWhileCharging() {
        // Whether screen off counts as charging comes from the sticky battery state sent just
        // before.
        setBattery(40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNull(broadcastAndGetStarted(Intent.ACTION_SCREEN_OFF));
        setBattery(40, BatteryManager.BATTERY_STATUS_CHARGING);
        Intent started = broadcastAndGetStarted(Intent.ACTION_SCREEN_OFF);
        assertEquals(ChargingLockActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void recreatedServiceOpensTheLockerWithItsOwnReceivers() {
        // The first service is destroyed and a second one created, so only the second service's
        // receivers should answer.
        service.destroy();
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        setBattery(40, BatteryManager.BATTERY_STATUS_CHARGING);
        Intent started = broadcastAndGetStarted(Intent.ACTION_SCREEN_OFF);
        assertEquals(ChargingLockActivity.class.getName(), started.getComponent().getClassName());
        // the destroyed service's power receiver is gone
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_POWER_CONNECTED)).size());
    }

    @Test
    public void nothingOpensWhileLockerOffOrRightAfterFirstLaunch() {
        setBattery(40, BatteryManager.BATTERY_STATUS_CHARGING);
        // With the locker disabled, neither plugging in nor screen off starts it, even while
        // charging.
        SwitchPrefs.setChargingLockerDisabled(app, true);
        assertNull(broadcastAndGetStarted(Intent.ACTION_POWER_CONNECTED));
        assertNull(broadcastAndGetStarted(Intent.ACTION_SCREEN_OFF));

        SwitchPrefs.setChargingLockerDisabled(app, false);
        // Re-enabled, but a first launch recorded just now still keeps the locker closed on
        // unplugging.
        ActionTimePrefs.recordFirstLaunch(app);
        assertNull(broadcastAndGetStarted(Intent.ACTION_POWER_DISCONNECTED));
    }

    @Test
    public void menuRemovesAdsAndDisablesLocker() {
        ChargingLockActivity locker = openLocker(new Intent());
        ListView menu = locker.menuPopup.listView;
        // The native ad loaded through AdManager is on show until the user removes ads.
        assertEquals(View.VISIBLE, locker.adContainer.getVisibility());
        // The settings row opens the menu; item 1 removes ads and keeps the locker open, item 0
        // disables the locker and finishes it.
        locker.settingsLayout.performClick();
        assertTrue(locker.menuPopup.popupWindow.isShowing());
        menu.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(locker.menuPopup.popupWindow.isShowing());
        String toast = ShadowToast.getTextOfLatestToast();
        // Only the leading string followed by a space and the trailing string are checked; the
        // text between them is not.
        assertTrue(toast, toast.startsWith(app.getString(R.string.battery_remove_ads_toast_first) + " ")
                && toast.endsWith(app.getString(R.string.battery_remove_ads_toast_second)));
        // Removing ads also means the ads reminder is no longer due.
        assertFalse(AdTiming.isAdsReminderDue(app));
        assertEquals(View.GONE, locker.adContainer.getVisibility());
        assertFalse(locker.isFinishing());

        locker.settingsLayout.performClick();
        menu.performItemClick(null, 0, 0);
        assertTrue(SwitchPrefs.isChargingLockerDisabled(app));
        assertTrue(locker.isFinishing());
    }

    @Test
    public void dragRightOrBackCloses() {
        ChargingLockActivity locker = openLocker(new Intent());
        View slide = locker.findViewById(R.id.silding_layout);
        // The drag goes right by a third of the layout's width in 100 ms, e.g. from x 10 to x 110
        // in a 300 px wide layout.
        int width = slide.getWidth();
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + width / 3, 200, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + width / 3, 200, 0));
        // One second of looper time lets the release animation run its posted steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The slide-out ends in SildeLayout.computeScroll, which runs when its parent draws it.
        View root = locker.getWindow().getDecorView();
        // The bitmap takes the decor view's size; createBitmap throws IllegalArgumentException if
        // that width or height is zero.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(locker.isFinishing());

        locker = openLocker(new Intent());
        locker.onBackPressed();
        assertTrue(locker.isFinishing());
    }

    @Test
    public void mainScreenBatteryRowTurnsLockerOn() {
        // The main screen shows its battery row only while the locker is disabled; pressing it
        // enables the locker and hides the row.
        SwitchPrefs.setChargingLockerDisabled(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_open_battery_screen).getVisibility());
        main.batteryButton.performClick();
        assertFalse(SwitchPrefs.isChargingLockerDisabled(app));
        assertEquals(View.GONE, main.batteryButton.getVisibility());
        assertEquals(app.getString(R.string.result_screen_save_on_summery), main.batteryText.getText().toString());
    }
}
