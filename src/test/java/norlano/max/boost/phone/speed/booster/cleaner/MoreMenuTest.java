/*
 * Tests MainActivity's more menu and PrivacyActivity. While the menu popup is shown the window is
 * dimmed to alpha 0.6, and it returns to 1.0 when an item is chosen. Row 0 flips the clean-notify
 * switch and its icon, and row 2 opens the privacy page, whose WebView loads a page named by the
 * package. Back on the privacy screen first steps back through the WebView's history, then
 * finishes.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    private static int iconOf(ListView menu, int row) {
        // A null convertView makes the adapter inflate a fresh row, and the icon is identified by
        // the resource id its drawable came from.
        View view = menu.getAdapter().getView(row, null, menu);
        ImageView icon = (ImageView) view.findViewById(R.id.actionIcon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static float dim(MainActivity main) {
        return main.getWindow().getAttributes().alpha;
    }

    @Test
    public void menuFlipsCleanNotifyAndOpensPrivacyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View more = main.findViewById(R.id.more);
        more.performClick();
        ListView menu = main.moreMenu.menuList;
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals(0.6f, dim(main), 0.001f);
        assertEquals(R.drawable.main_setting_icon_notify_boost_open, iconOf(menu, 0));

        menu.performItemClick(null, 0, 0);
        assertFalse(main.moreMenu.popupWindow.isShowing());
        assertEquals(1.0f, dim(main), 0.001f);
        // Choosing row 0 once turns the clean-notify switch off, stored as 0, and the next opening
        // shows the closed icon.
        assertEquals(0, SwitchPrefs.getNotifyCleanSwitch(main));

        more.performClick();
        menu = main.moreMenu.menuList;
        assertEquals(R.drawable.main_setting_icon_notify_boost_close, iconOf(menu, 0));
        assertEquals(R.drawable.main_setting_icon_notify_open, iconOf(menu, 1));

        // Starts queued during setup are cleared, so the next started activity is the privacy
        // page.
        shadowOf(main).clearNextStartedActivities();
        menu.performItemClick(null, 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        WebView web = (WebView) privacy.findViewById(R.id.webview);
        assertEquals("https://privacy-pages.example/apps/" + main.getPackageName() + ".html",
                shadowOf(web).getLastLoadedUrl());
    }

    private static void pressBack(PrivacyActivity privacy) {
        // Both key down and key up are sent, as a real back press delivers.
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyBackStepsBackThenCloses() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView web = (WebView) privacy.findViewById(R.id.webview);
        // A link was followed from the privacy page.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://privacy-pages.example/next.html");

        pressBack(privacy);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(privacy.isFinishing());
        pressBack(privacy);
        // The second back finds no earlier page: the go-back count stays at 1 and the screen
        // finishes.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(privacy.isFinishing());

        PrivacyActivity other = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        other.findViewById(R.id.privacy_back).performClick();
        assertTrue(other.isFinishing());
    }
}
