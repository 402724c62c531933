/*
 * Drives the main boost screen in stages chosen by message code. Code 1 fills the app grid and
 * count, 2 switches to the finished result, 3 ends the small rocket animation and 4 shows the
 * white-list tip. Codes 5 and 6 raise or lower the running-app count, and 7 floats the
 * accessibility tip over other windows. The activity is read from a weak reference on every
 * message, and nothing happens once it is gone. Most work goes through MainActivity statics and
 * fields, so the views a case touches must be set before its message arrives.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdCache;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.FacebookAds;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.view.AccessibilityTipOverlay;
import norlano.max.boost.phone.speed.booster.cleaner.view.CloseListener;
import norlano.max.boost.phone.speed.booster.cleaner.view.HideTask;
import norlano.max.boost.phone.speed.booster.cleaner.view.PhoneStateReceiver;

/**
 * Each handler acts on the activity it was made for.
 */
final class BoostResultHandler extends Handler {
    /**
     * Per-instance weak reference, so a queued message cannot keep a finished MainActivity alive.
     */
    private WeakReference activityRef;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        MainActivity activity = (MainActivity) activityRef.get();
        if (activity != null) {
            SharedPreferences.Editor editor;
            switch (msg.what) {
                // Message 1 fills the grid and shows the running app count, then queues message 3.
                // It records load_time, preloads ads, and only then runs calculatePercent.
                case 1:
                    MainActivity.setupAppGrid(activity);
                    TextView appNumDescription = (TextView) activity.findViewById(R.id.appNumDescription);
                    // The count is written as plain decimal text because cases 5 and 6 parse it
                    // back from this view.
                    activity.appNumText.setText(activity.runningApps.size() + "");
                    appNumDescription.setVisibility(View.VISIBLE);
                    appNumDescription.setText(R.string.activity_main_n_apps_slow_down_phone);
                    appNumDescription.setTextColor(activity.getResources().getColor(R.color.font_color_app_num_desc));
                    activity.appNumText.setVisibility(View.VISIBLE);
                    appNumDescription.setVisibility(View.VISIBLE);
                    activity.oneTapText.setText(R.string.one_tap_boost);
                    MainActivity.mainHandler.sendEmptyMessage(3);
                    // load_time in the event_time preferences holds the epoch milliseconds of this
                    // load, and apply writes it to disk in the background.
                    editor = activity.getApplicationContext().getSharedPreferences("event_time", Context.MODE_PRIVATE).edit();
                    editor.putLong("load_time", System.currentTimeMillis());
                    editor.apply();
                    FacebookAds.preloadBoostAd(activity.getApplicationContext());
                    AdCache.preload(activity.getApplicationContext(), "r", null);
                    activity.calculatePercent();
                    return;
                case 2:
                    MainActivity.showCalculating(activity);
                    activity.appListLayout.setVisibility(View.GONE);
                    activity.cleanResultLayout.setVisibility(View.VISIBLE);
                    // After this, the water button ends the screen: it logs the tap and finishes
                    // the activity. Each arrival of message 2 replaces any earlier listener.
                    activity.waterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            EventTracker.logEvent(activity.getApplicationContext(), "Main_btn_boost_ok_clicked");
                            activity.finish();
                        }
                    });
                    activity.oneTapText.setText(R.string.boosted);
                    // Passes false here, where message 3 passes true.
                    MainActivity.showMemoryResult(activity, false);
                    return;
                case 3:
                    activity.rocketSmallImage.setVisibility(View.GONE);
                    // The animation is cleared as well as the view hidden, so it stops rather than
                    // only becoming invisible.
                    activity.rocketSmallImage.clearAnimation();
                    MainActivity.showMemoryResult(activity, true);
                    return;
                case 4:
                    MainActivity.showWhiteListTip(activity);
                    return;
                case 5:
                    // The count lives only in the view text and is parsed back on each change.
                    // Going from 0 to 1 animates from 90 to activity.targetPercent.
                    String runningAppsNum = activity.appNumText.getText().toString();
                    try {
                        // Text that is not a plain integer makes parseInt throw; the error is
                        // logged and the count stays as it was. Example: 3 becomes 4 with no
                        // animation.
                        int num = Integer.parseInt(runningAppsNum) + 1;
                        activity.appNumText.setText(String.valueOf(num));
                        if (num == 1) {
                            MainActivity.animateProgressShort(activity, 90, activity.targetPercent);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 6:
                    String runningApps = activity.appNumText.getText().toString();
                    try {
                        int num2 = Integer.parseInt(runningApps) - 1;
                        // The count never goes below zero, but decrementing from 0 still lands on
                        // 0 and replays the animation from targetPercent to 90. Example: 1 becomes
                        // 0 and animates, while 5 becomes 4 silently.
                        if (num2 < 0) {
                            num2 = 0;
                        }
                        if (num2 == 0) {
                            MainActivity.animateProgressShort(activity, activity.targetPercent, 90);
                        }
                        activity.appNumText.setText(String.valueOf(num2));
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                case 7:
                    // Shows the accessibility tip as a bottom overlay, listens for calls and schedules HideTask after 10 s
                    activity.accessibilityTip = new AccessibilityTipOverlay();
                    AccessibilityTipOverlay overlay = activity.accessibilityTip;
                    overlay.context = activity.getApplicationContext();
                    overlay.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    overlay.tipView = LayoutInflater.from(activity).inflate(R.layout.view_open_accessible_tip, null);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    // TYPE_TOAST places the tip above other windows. The flags pass outside
                    // touches and key focus to the windows beneath, while FLAG_WATCH_OUTSIDE_TOUCH
                    // still reports outside touches to the tip.
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                    params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.format = PixelFormat.TRANSLUCENT;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.BOTTOM;
                    params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    params.windowAnimations = R.style.open_accessibility_tips_anim;
                    // The close listener, and later the receiver and timer, all get this same
                    // overlay object and act on the fields set above.
                    overlay.tipView.findViewById(R.id.close).setOnClickListener(new CloseListener(overlay));
                    overlay.windowManager.addView(overlay.tipView, params);
                    overlay.phoneStateReceiver = new PhoneStateReceiver(overlay);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.PHONE_STATE");
                    filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
                    // Registration uses the application context held in overlay.context, not the
                    // activity, so it is not tied to this activity's lifetime.
                    overlay.context.registerReceiver(overlay.phoneStateReceiver, filter);
                    overlay.timer = new Timer();
                    overlay.timer.schedule(new HideTask(overlay), 10000L);
                    return;
                default:
                    return;
            }
        }
    }

    public BoostResultHandler(MainActivity activity) {
        activityRef = new WeakReference(activity);
    }
}
