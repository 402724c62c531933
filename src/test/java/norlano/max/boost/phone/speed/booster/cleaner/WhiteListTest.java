/*
 * Checks the white list of packages that a boost leaves alone, through MainActivity's grid and the
 * IgnoreListActivity and WhiteListAddAppActivity screens. App and memory data come from
 * MainScreenTest's helpers and its ProcessMemoryShadow. The stored list is read back from the
 * "white_list" prefs under "white_pacakges" as package names joined by ';'. The grid must show it
 * as a dimmed icon, replaced memory text and a lower app count.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.ProcessMemoryShadow.class)
public class WhiteListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE. Asserts read the same store the screens write.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("white_list", 0);

    private static void tap(AdapterView<?> list, int position) {
        // Uses the list position as both position and id. getChildAt(position) assumes the list is
        // not scrolled, so the row index equals the position. The looper is then idled so updates
        // posted by the click run.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when no item has the package, which the add test uses to assert an app is absent.
     */
    private static int position(AdapterView<?> list, String packageName) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((AppInfo) list.getItemAtPosition(i)).packageName.equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void gridTapIgnoresAppAndTapAgainUndoes() throws Exception {
        MainScreenTest.setUpApps(new String[]{"a.one", "b.two"}, "a.one", "b.two");
        MainActivity activity = MainScreenTest.startAndScan(true);
        // Row 0 is a.one, as the stored list after the tap shows.
        View row = activity.appGrid.getChildAt(0);
        // Kept so the undo can be checked against the original memory text.
        String memory = text(row, R.id.appMemory);

        // The tap adds a copy of the icon to mainLayout. It is gone after 700 ms.
        activity.appGrid.performItemClick(row, 0, 0);
        // a copy of the icon flies to the white-list button, then goes away
        View copy = activity.iconView;
        assertEquals(activity.mainLayout, copy.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(null, copy.getParent());
        // 0.3 alpha is the dimmed look of an ignored app.
        assertEquals(0.3f, row.findViewById(R.id.appIcon).getAlpha(), 0.001f);
        assertEquals(activity.getString(R.string.activity_main_has_ignore), text(row, R.id.appMemory));
        assertEquals("a.one", prefs.getString("white_pacakges", null));
        // The count drops from 2 to 1.
        assertEquals("1", activity.appNumText.getText().toString());

        tap(activity.appGrid, 0);
        assertEquals(1.0f, row.findViewById(R.id.appIcon).getAlpha(), 0.001f);
        assertEquals(memory, text(row, R.id.appMemory));
        // Undo leaves an empty string under the key rather than removing it.
        assertEquals("", prefs.getString("white_pacakges", null));
        assertEquals("2", activity.appNumText.getText().toString());
    }

    @Test
    public void addAndRemoveScreensStoreListAndUpdateGrid() throws Exception {
        MainScreenTest.setUpApps(new String[]{"a.one", "b.two", "c.three"}, "a.one", "b.two");
        // c.three is stored before launch so the ignore screen starts with one entry.
        prefs.edit().putString("white_pacakges", "c.three").apply();
        MainActivity main = MainScreenTest.startAndScan(true);
        View mainRow = main.appGrid.getChildAt(0);

        main.findViewById(R.id.whiteList).performClick();
        IgnoreListActivity ignore = Robolectric.buildActivity(IgnoreListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView stored = ignore.findViewById(R.id.whiteList);
        assertEquals(1, stored.getCount());
        assertEquals("Label c.three", text(stored.getChildAt(0), R.id.appName));

        ignore.findViewById(R.id.toAddWhiteList).performClick();
        WhiteListAddAppActivity add = Robolectric.buildActivity(WhiteListAddAppActivity.class,
                shadowOf(ignore).getNextStartedActivity()).setup().get();
        ListView all = add.findViewById(R.id.allAppList);
        // neither this app nor a listed one can be added again
        assertEquals(-1, position(all, context.getPackageName()));
        assertEquals(-1, position(all, "c.three"));
        // The add button stays disabled until a row is picked.
        assertFalse(add.addButton.isEnabled());
        tap(all, position(all, "a.one"));
        assertTrue(add.addButton.isEnabled());
        add.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both packages are stored joined by ';', a.one first.
        assertEquals("a.one;c.three", prefs.getString("white_pacakges", null));
        // the main grid dims the added app and lowers the count
        assertEquals(main.getString(R.string.activity_main_has_ignore), text(mainRow, R.id.appMemory));
        // The main screen, still alive, updates its grid and count without a new scan.
        assertEquals("1", main.appNumText.getText().toString());

        // After adding, the add screen starts a new IgnoreListActivity, which now lists two
        // entries.
        Intent again = shadowOf(add).getNextStartedActivity();
        assertEquals(IgnoreListActivity.class.getName(), again.getComponent().getClassName());
        ignore = Robolectric.buildActivity(IgnoreListActivity.class, again).setup().get();
        stored = ignore.findViewById(R.id.whiteList);
        assertEquals(2, stored.getCount());
        assertFalse(ignore.removeButton.isEnabled());
        tap(stored, position(stored, "a.one"));
        assertTrue(ignore.removeButton.isEnabled());
        ignore.removeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c.three", prefs.getString("white_pacakges", null));
        // the main grid restores the removed app
        assertEquals(1.0f, mainRow.findViewById(R.id.appIcon).getAlpha(), 0.001f);
        assertEquals("2", main.appNumText.getText().toString());
        // Removing an entry also finishes the ignore screen.
        assertTrue(ignore.isFinishing());
    }
}
