/*
 * Runs a boost one app at a time. cleanNextApp opens the details screen of
 * cleanList[cleanedCount], AppKilledReceiver counts each stop and asks for the next app, and
 * finishClean runs after the last one. Static state connects the current clean to the rest of the
 * app: isCleaning marks a clean in progress, and current points at the overlay that dismiss and
 * isShowing act on. stop and hide share the teardown, and a non-null rootView means the window and
 * its three receivers are still in place. reset must run before cleanList is filled, because it
 * clears the list and the count.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import norlano.max.boost.phone.speed.booster.cleaner.BoostResultActivity;
import norlano.max.boost.phone.speed.booster.cleaner.MainActivity;
import norlano.max.boost.phone.speed.booster.cleaner.services.BoostAccessibilityService;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppInfo;

/**
 * Full-screen window shown during a boost. MainActivity.startBoost fills it and adds it; for each
 * app of cleanList in turn it opens the app's details screen, where BoostAccessibilityService
 * force-stops the app and broadcasts "com.nevergiveup.doit.appkilled" (AppKilledReceiver).
 */
public final class CleaningOverlay {
    // one clean at a time
    public static boolean isCleaning = false;
    // the overlay of the latest clean
    private static CleaningOverlay current;

    /**
     * Starts the details screens, and gives the application context that hide unregisters the
     * receivers from.
     */
    public MainActivity activity;
    // percent of cleanList done, shown by CleaningHandler's message 1
    public double progress;
    /**
     * Set by stop, so a ufo animation that starts later opens no app.
     */
    public boolean stopped;
    public ArrayList cleanList = new ArrayList();
    /**
     * Index into cleanList of the next app to open, which is also the number of apps stopped so
     * far.
     */
    public int cleanedCount;
    /**
     * reset does not change this; the caller sets it. AppKilledReceiver compares cleanedCount
     * against it and divides by it.
     */
    public int totalCount;
    public int decimalTextSize;
    public WindowManager windowManager;
    public View rootView;
    public ImageView turboBackground, turboImage, animatedBackground, ufoLight, appIcon;
    public RelativeLayout mainLayout;
    public TextView boostingText;
    public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public BroadcastReceiver phoneStateReceiver, appKilledReceiver, systemDialogReceiver;
    /**
     * Messages sent here: 1 redraws the progress, 3 is sent 500 ms after the last app, and 4 is
     * sent 500 ms after finishClean.
     */
    final CleaningHandler handler = new CleaningHandler(this);

    public static boolean isRunning() {
        return isCleaning;
    }

    public static boolean isShowing() {
        // hide nulls rootView, so this is false after stop or dismiss even though current still
        // points at the overlay.
        return current != null && current.rootView != null;
    }

    /** Removes the overlay of the latest clean if it is still shown. */
    public static void dismiss() {
        if (current != null) {
            current.hide();
        }
    }

    /** Makes this the overlay of a new clean with an empty list. */
    public final void reset() {
        // current now points here, so the static dismiss acts on this overlay.
        current = this;
        cleanList.clear();
        cleanedCount = 0;
        stopped = false;
    }

    /** Shows the icon of the next app of cleanList and opens its details screen. */
    final void cleanNextApp() {
        // cleanList must hold more than cleanedCount items, or get throws
        // IndexOutOfBoundsException. AppKilledReceiver calls this only while cleanedCount <
        // totalCount, so totalCount must not exceed the list size.
        AppInfo appInfo = (AppInfo) cleanList.get(cleanedCount);
        // loadIcon returns null for an app that is gone, which leaves the image empty.
        appIcon.setImageDrawable(appInfo.loadIcon(activity));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + appInfo.packageName));
        // Started from the activity. The accessibility service then acts on the details screen
        // this opens.
        activity.startActivity(intent);
    }

    /** All apps done: the service stops pressing, the result screen opens and the overlay goes. */
    static void finishClean(CleaningOverlay overlay) {
        // isCleaning drops first, so isRunning is already false when the result screen starts.
        isCleaning = false;
        BoostAccessibilityService.reset();
        overlay.activity.startActivity(new Intent(overlay.activity, BoostResultActivity.class));
        // Message 4 comes 500 ms later, so the overlay stays up while the result screen starts.
        overlay.handler.sendEmptyMessageDelayed(4, 500);
    }

    /** Ends the clean before all apps are done. */
    final void stop() {
        // Set first, so a ufo animation start that comes after this opens no app.
        stopped = true;
        isCleaning = false;
        BoostAccessibilityService.reset();
        // hide returns at once when the window is already gone, so several receivers may each call
        // stop.
        hide();
    }

    /** Removes the window and the receivers registered on the application context. */
    final void hide() {
        // rootView doubles as the registered flag. Without this check, a second hide would
        // unregister the receivers again, and Android throws IllegalArgumentException for a
        // receiver that is not registered.
        if (rootView == null) {
            return;
        }
        windowManager.removeView(rootView);
        rootView = null;
        // These calls match only if the receivers were registered on the application context, not
        // on the activity.
        Context context = activity.getApplicationContext();
        context.unregisterReceiver(phoneStateReceiver);
        context.unregisterReceiver(appKilledReceiver);
        // hide unregisters all three together, so all three must be registered before the window
        // is shown.
        context.unregisterReceiver(systemDialogReceiver);
    }
}
