/*
 * Exercises the shortcut's one-tap boost: QuickBoostActivity binds CleanningService and shows a
 * popup with the result. setUp makes the cleaning task run inline and hands bindService the
 * service's own binder. It also lists two background processes, so one launch completes the whole
 * clean inside setup(). The tests then advance the main looper to reach the popup's timeout and
 * the finish.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.Arrays;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.EventTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.WhiteListPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.services.CleanningService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home-screen shortcut's one-tap boost (QuickBoostActivity through CleanningService). */
@RunWith(RobolectricTestRunner.class)
public class QuickBoostTest {
    /**
     * Its centre is (140, 440); the animation layout must come out centred on x 140.
     */
    private static final Rect ICON = new Rect(100, 400, 180, 480);
    private Application app;
    private ActivityManager am;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        am = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        // The cleaning task runs where it is started; its result still goes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As the host does for a bound service: the connection gets what the service's onBind returns.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanningService.class),
                Robolectric.setupService(CleanningService.class).onBind(null));
        // IMPORTANCE_SERVICE marks both as background processes. setProcesses makes the
        // ActivityManager shadow return them as the running processes.
        ActivityManager.RunningAppProcessInfo maps = new ActivityManager.RunningAppProcessInfo(
                "com.example.maps", 2001, new String[]{"com.example.maps"});
        ActivityManager.RunningAppProcessInfo notes = new ActivityManager.RunningAppProcessInfo(
                "com.example.notes", 2002, new String[]{"com.example.notes"});
        maps.importance = notes.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf(am).setProcesses(Arrays.asList(maps, notes));
    }

    private static Intent shortcut(Rect bounds) {
        // The tapped icon's rectangle reaches the activity as the intent's source bounds.
        Intent intent = new Intent("com.nevergiveup.doit.shortcut").setClass(RuntimeEnvironment.getApplication(), QuickBoostActivity.class);
        intent.setSourceBounds(bounds);
        return intent;
    }

    // Robolectric's Choreographer moves the clock on with each frame: the 4 s animation runs out inside setup().
    private static QuickBoostActivity launch(Rect bounds) {
        return Robolectric.buildActivity(QuickBoostActivity.class, shortcut(bounds)).setup().get();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void shortcutFreesBackgroundAppsThenShowsCleanedPopupAndFinishes() {
        // Only com.example.maps should be freed.
        WhiteListPrefs.saveWhiteListPackages(app, "com.example.notes");
        long start = SystemClock.uptimeMillis();
        QuickBoostActivity activity = launch(ICON);
        // At least 4000 ms of uptime passed inside setup(), so the animation ran to its end there.
        assertTrue(SystemClock.uptimeMillis() - start >= 4000);
        // The layout's centre, left plus half its width, must equal the icon's centre x of 140.
        assertEquals(ICON.centerX(), activity.animLayout.getLeft() + activity.animLayout.getWidth() / 2);
        // The shadow keeps the last package freed: the white-listed one, listed last, was left alone.
        assertEquals("com.example.maps", shadowOf(am).getBackgroundPackage());
        assertTrue(activity.popup.isShowing());
        String cleaned = app.getString(R.string.cleaned, "#");
        String text = activity.popup.messageView.getText().toString();
        // Only the part of R.string.cleaned before '(' is expected, and the shown text contains no
        // parentheses at all.
        assertTrue(text, text.startsWith(cleaned.substring(0, cleaned.indexOf('('))));
        assertFalse(text, text.contains("(") || text.contains(")"));
        // The popup message carries a drawable on its left side.
        assertTrue(activity.popup.messageView.getCompoundDrawables()[0] != null);
        // A clean was just recorded, so the cooldown has restarted.
        assertFalse(EventTimePrefs.isCleanCooldownOver(app));
        assertFalse(activity.isFinishing());

        // 2800 ms is past the popup's dismiss delay, after which the screen finishes.
        idle(2800);
        assertFalse(activity.popup.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanNotDueShowsNothingToCleanPopup() {
        // A clean recorded now makes the next one not due.
        EventTimePrefs.recordCleanTime(app);
        QuickBoostActivity activity = launch(ICON);
        assertEquals(app.getString(R.string.cleanedNull), activity.popup.messageView.getText().toString());
        idle(2800);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutBoundsFinishesAtOnceAndAnyKeyFinishesWithoutPopup() {
        // Without source bounds the activity finishes at once and never binds the service.
        QuickBoostActivity unbounded = launch(null);
        assertTrue(unbounded.isFinishing());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // Only create() runs, so no popup exists yet. A key press at that point finishes the
        // screen, and no popup appears even after it resumes and 8 s pass.
        ActivityController<QuickBoostActivity> controller = Robolectric.buildActivity(QuickBoostActivity.class, shortcut(ICON)).create();
        QuickBoostActivity activity = controller.get();
        assertNull(activity.popup);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(activity.isFinishing());
        controller.start().resume().visible();
        idle(8000);
        assertNull(activity.popup);
    }
}
