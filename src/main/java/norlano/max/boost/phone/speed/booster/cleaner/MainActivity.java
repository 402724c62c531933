/*
 * Runs the main screen of a memory booster. Each resume either shows a cooldown dashboard or scans
 * running apps on a worker thread, then shows them in a one-row grid and animates an estimated
 * boost percentage. Tapping the boost button first checks that BoostAccessibilityService is
 * enabled and connected. If it is, startBoost drops the apps the user greyed out, opens a
 * full-screen CleaningOverlay window and registers its receivers on the application context. The
 * static handlers and the static needCalculate flag are shared across instances and reset in each
 * onCreate. The static helpers take the activity as a parameter, so other package code can drive
 * its views and fields.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.facebook.q;

import java.util.ArrayList;
import java.util.List;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.EventTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.LegacyPrefsMigrator;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.TipPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BackgroundController;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.MemoryUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ResourceCleaner;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ToastHelper;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AnalyticsInit;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AnalyticsWorker;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppInfo;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.TaskScanner;
import norlano.max.boost.phone.speed.booster.cleaner.services.BoostAccessibilityService;
import norlano.max.boost.phone.speed.booster.cleaner.services.LockScreenService;
import norlano.max.boost.phone.speed.booster.cleaner.view.AccessibilityPromptPopup;
import norlano.max.boost.phone.speed.booster.cleaner.view.AccessibilityTipOverlay;
import norlano.max.boost.phone.speed.booster.cleaner.view.AppIconAdapter;
import norlano.max.boost.phone.speed.booster.cleaner.view.CleaningOverlay;
import norlano.max.boost.phone.speed.booster.cleaner.view.OverlayCloseListener;
import norlano.max.boost.phone.speed.booster.cleaner.view.CallOrScreenOffReceiver;
import norlano.max.boost.phone.speed.booster.cleaner.view.AppKilledReceiver;
import norlano.max.boost.phone.speed.booster.cleaner.view.HomeKeyReceiver;
import norlano.max.boost.phone.speed.booster.cleaner.view.UfoAnimationListener;
import norlano.max.boost.phone.speed.booster.cleaner.view.MainProgressView;
import norlano.max.boost.phone.speed.booster.cleaner.view.MoreMenuPopup;
import norlano.max.boost.phone.speed.booster.cleaner.view.TipsPopup;
import norlano.max.boost.phone.speed.booster.cleaner.view.TipsDismissListener;
import norlano.max.boost.phone.speed.booster.cleaner.view.TipsPopupHolder;

public class MainActivity extends Activity {
    /**
     * Static, so it outlives one instance; onCreate sets it true and onResume clears it when it
     * starts a scan, so the first resume after each creation always rescans.
     */
    private static boolean needCalculate = true;
    ImageView rocketSmallImage;
    TextView percentText, statusText;
    FrameLayout mainLayout;
    /**
     * Replaced in every onCreate by a handler bound to the new instance; getMainHandler hands out
     * whichever was created last.
     */
    static Handler mainHandler;
    private static Handler workHandler;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the exit
     * toast instead of finishing.
     */
    private long lastBackPress = 0;
    AccessibilityTipOverlay accessibilityTip = null;
    /**
     * Set by loadRunningApps from TaskScanner and used in calculatePercent as a fraction of memory
     * in use.
     */
    long usedMemory = 0;
    private ValueAnimator animator;
    private BroadcastReceiver receiver;
    /**
     * Copied from needCalculate in onResume before that flag is cleared; resetShowProgress sets it
     * back to false.
     */
    boolean showProgress = true;
    /**
     * Raw list of AppInfo; loadRunningApps replaces it, startBoost filters it, setupAppGrid shows
     * it and onDestroy clears it.
     */
    List runningApps = new ArrayList();
    /**
     * The last percentage showMemoryResult asked the progress animation to reach.
     */
    int targetPercent;
    TextView appNumText, oneTapText, batteryText;
    GridView appGrid;
    LinearLayout appListLayout, cleanResultLayout, moreLayout;
    ImageView iconView, waterButton;
    MoreMenuPopup moreMenu;
    /**
     * Replaced on each showWhiteListTip call, even when no popup is shown; dismissTip reads it.
     */
    TipsPopupHolder tipHolder;
    ImageView dashboardImage;
    private CleaningOverlay cleaningOverlay;
    private View batteryDivider;
    Button batteryButton;
    private LinearLayout batteryLayout;
    MainProgressView progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before the preference reads that follow, such as the first-launch time check.
        LegacyPrefsMigrator.migrateLegacyPreferences(this.getApplicationContext());
        EventTracker.init(this.getApplicationContext());
        AnalyticsInit.init(this.getApplicationContext());
        q.a(this.getApplicationContext());
        Context appContext = this.getApplicationContext();
        // The analytics worker runs on its own thread, off the UI thread that runs onCreate.
        new Thread(new AnalyticsWorker(appContext)).start();
        // Both handlers exist before onResume starts any worker thread that could post results to
        // them.
        mainHandler = new BoostResultHandler(this);
        workHandler = new AppListUpdateHandler(this);
        // The first-launch time is recorded only when none is stored (value zero or below), so
        // later creations keep the original value.
        if(ActionTimePrefs.getFirstLaunchTime(this) <= 0) {
            ActionTimePrefs.recordFirstLaunch(this);
        }
        needCalculate = true;
        EventTracker.logEvent(this, "Main_Create");
        rocketSmallImage = (ImageView) this.findViewById(R.id.rocket_small_loading);
        percentText = (TextView) findViewById(R.id.percent_device);
        // Percent and progress stay hidden until a scan finishes; startLoadingAnimation then
        // switches the progress view to INVISIBLE.
        percentText.setVisibility(View.GONE);
        statusText = (TextView) findViewById(R.id.current_status);
        progressBar = (MainProgressView) findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        startLoadingAnimation();
        appNumText = (TextView) findViewById(R.id.appNum);
        mainLayout = (FrameLayout) findViewById(R.id.main_activity_layout);
        appListLayout = (LinearLayout) findViewById(R.id.appListContainer);
        cleanResultLayout = (LinearLayout) findViewById(R.id.cleanResultLayout);
        waterButton = (ImageView) findViewById(R.id.water_button);
        oneTapText = (TextView) findViewById(R.id.oneTapCleanText);
        dashboardImage = (ImageView) findViewById(R.id.dashboard_base);
        dashboardImage.setVisibility(View.GONE);
        // Must follow the lookups above, because it uses appListLayout, cleanResultLayout,
        // waterButton and oneTapText.
        resetMainViews();
        // add short cut
        final String SHORT_CUT_FLAG = "has_short_cut";
        SharedPreferences shortCutPreferences = this.getSharedPreferences(
                "short_cut", Context.MODE_PRIVATE);
        boolean hasShortcut = shortCutPreferences.getBoolean(SHORT_CUT_FLAG,
                false);
        // The shortcut broadcast is sent only once per install. The flag is set straight after
        // sending, whether or not the launcher accepted it.
        if (hasShortcut == false) {
            Intent shortcutIntent = new Intent();
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.short_cut_name));
            // A false "duplicate" extra asks the launcher not to add a second copy of the same
            // shortcut.
            shortcutIntent.putExtra("duplicate", false);
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.shortcut_icon);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
            Intent launchIntent = new Intent();
            launchIntent.setAction("com.nevergiveup.doit.shortcut");
            launchIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // The shortcut opens QuickBoostActivity, not this screen.
            launchIntent.setComponent(new ComponentName(this, QuickBoostActivity.class));
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            this.sendBroadcast(shortcutIntent);
            // A separate editor writes to the same "short_cut" file; apply saves in the
            // background.
            SharedPreferences.Editor sortCutEditor = this.getSharedPreferences(
                    "short_cut", Context.MODE_PRIVATE).edit();
            sortCutEditor.putBoolean("has_short_cut", true);
            sortCutEditor.apply();
        }
        // whitelist
        this.findViewById(R.id.whiteList).setOnClickListener(new IgnoreListMenuClickListener(this));
        moreLayout = (LinearLayout) this.findViewById(R.id.more);
        moreLayout.setOnClickListener(new MoreMenuClickListener(this));
        this.findViewById(R.id.btnAddWhiteList).setOnClickListener(new WhiteListButtonClickListener(this));
        // The action name is built from the package name, so it has the form
        // "<package>.openaccessibility".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.getPackageName() + ".openaccessibility");
        // The receiver is registered at most once per instance and is unregistered in onDestroy.
        if (this.receiver == null) {
            this.receiver = new OpenAccessibilityReceiver(this);
            this.registerReceiver(this.receiver, intentFilter);
        }
        //add lockscreen
        Intent intent = new Intent(this, LockScreenService.class);
        intent.setAction("com.abcd.hijkl.startservice");
        // Runs on every creation; if the service is already running, it simply receives this
        // intent again.
        this.startService(intent);
        batteryDivider = findViewById(R.id.line_open_battery_screen);
        batteryLayout = (LinearLayout) findViewById(R.id.ll_open_battery_screen);
        batteryButton = (Button) findViewById(R.id.bt_open_battery_screen);
        batteryText = (TextView) findViewById(R.id.text_open_battery_screen);
        // Only the click handling is set up here; onResume decides whether the battery row is
        // visible.
        batteryButton.setOnClickListener(new BatteryButtonClickListener(this));
    }
    /**
     * Does nothing when no tip popup is held; any exception from dismissing a popup whose window
     * is gone is swallowed.
     */
    private void dismissTip() {
        if (tipHolder != null && tipHolder.tipsPopup != null) {
            try {
                tipHolder.tipsPopup.popupWindow.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Estimates the boost percent as 0.9 minus the share of used memory held by the scanned apps.
     * Example: total 4000, free 1000, usedMemory 900 gives 0.9 - 900/3000 = 0.6, so 60. With
     * usedMemory 0 the top value is 90.
     */
    final float calculatePercent() {
        float ratio = 0.0f;
        long totalMemory = MemoryUtils.getTotalMemory();
        long freeMemory = MemoryUtils.getFreeMemory();
        float estimate = 0.9f - (usedMemory * 1.0f / (totalMemory - freeMemory));
        // NaN (nothing in use on either side) is kept, as the comparison is false for it.
        if (!(estimate <= 0.0f)) {
            ratio = estimate;
        }
        // Any ratio below 0.10, including the 0 left when the estimate is zero or negative,
        // becomes a random value in [0.05, 0.15). Example: usedMemory 2700 of 3000 in use gives 0,
        // which becomes a result between 5 and 15.
        if (ratio < 0.10) {
            ratio = (float) (0.05 + (Math.random() * 0.1));
        }
        return ratio * 100f;
    }
    /**
     * Runs the animator from start to stop over duration milliseconds.
     */
    final void animateProgress(int start, int stop, int duration) {
        this.animator = ValueAnimator.ofInt(start, stop);
        this.animator.setDuration(duration);
        this.animator.setStartDelay(0L);
        this.animator.addUpdateListener(new ProgressUpdateListener(this));
        this.animator.start();
    }
    /**
     * Loading state: the status text is shown and the small rocket spins with a constant-speed
     * rotation while the percent is hidden.
     */
    private void startLoadingAnimation() {
        this.progressBar.setVisibility(View.INVISIBLE);
        this.statusText.setVisibility(View.VISIBLE);
        this.percentText.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(
                this.getApplicationContext(), R.anim.main_load_ratation);
        animation.setInterpolator(new LinearInterpolator());
        this.rocketSmallImage.setVisibility(View.VISIBLE);
        this.rocketSmallImage.startAnimation(animation);
    }
    /**
     * Returns to the app-list view and attaches a fresh boost click listener each time.
     */
    private void resetMainViews() {
        this.appListLayout.setVisibility(View.VISIBLE);
        this.cleanResultLayout.setVisibility(View.GONE);
        this.waterButton.setEnabled(true);
        this.waterButton.setOnClickListener(new BoostButtonClickListener(this));
        this.oneTapText.setText(R.string.one_tap_boost);
    }
    /**
     * Builds the clean list and, unless a clean is already running, adds the overlay window and
     * its receivers. MemoryUtils.memoryBefore and the service state are set before the empty-list
     * check, and the overlay field is replaced on every call.
     */
    final void startBoost() {
        View view;
        TextView appPackageTxt;
        ArrayList ignoredApps = new ArrayList();
        // If the grid has not been built yet or is GONE, no app is ignored.
        if (this.appGrid != null && this.appGrid.getVisibility() != View.GONE) {
            int i = 0;
            // getChildAt covers only child views that are currently laid out, so it can return
            // null for a lower index. A null cell is logged and skipped, and its app is then not
            // ignored.
            while (i < this.appGrid.getCount()) {
                view = this.appGrid.getChildAt(i);
                if (view == null) {
                    EventTracker.logEvent(this, "Error_Main_ViewIsNullGettingIgnore");
                } else if (ViewHelper.getAlpha(view.findViewById(R.id.appIcon)) == 0.3f) {
                    appPackageTxt = (TextView) view.findViewById(R.id.appPackageName);
                    ignoredApps.add(appPackageTxt.getText().toString());
                }
                i++;
            }
        }
        // Example: running A, B and C with B's icon at 0.3 alpha gives a clean list of A and C.
        final ArrayList appsToClean = new ArrayList();
        if (this.runningApps != null) {
            for (AppInfo appInfo : (List<AppInfo>) this.runningApps) {
                if (!ignoredApps.contains(appInfo.packageName)) {
                    appsToClean.add(appInfo);
                }
            }
        }
        // Available memory is stored in a static field before cleaning, so code that runs after
        // the clean can compare against it.
        MemoryUtils.memoryBefore = MemoryUtils.getAvailMemory(this.getApplicationContext());
        BoostAccessibilityService.setState(1);
        CleaningOverlay cleaningOverlay = this.cleaningOverlay = new CleaningOverlay();
        cleaningOverlay.activity = this;
        // When a clean is already in progress, the new overlay is stored but left unconfigured,
        // and nothing else happens.
        if (!CleaningOverlay.isCleaning) {
            cleaningOverlay.progress = 0;
            cleaningOverlay.reset();
            CleaningOverlay.isCleaning = true;
            cleaningOverlay.stopped = false;
            cleaningOverlay.cleanList.addAll(appsToClean);
            cleaningOverlay.cleanedCount = 0;
            // With nothing to clean, the method toasts, clears the cleaning flag and resets the
            // service before any window is added.
            if (cleaningOverlay.cleanList == null || cleaningOverlay.cleanList.size() == 0) {
                ToastHelper.makeText(this, R.string.no_app_to_boost_text, Toast.LENGTH_SHORT).show();
                CleaningOverlay.isCleaning = false;
                BoostAccessibilityService.reset();
                return;
            }
            EventTracker.logEvent(this, "Clean_start");
            cleaningOverlay.decimalTextSize = (int) this.getResources().getDimension(R.dimen.boosting_text_size_after_decimal_point);
            // The total is fixed here, before any app has been cleaned.
            cleaningOverlay.totalCount = cleaningOverlay.cleanList.size();
            cleaningOverlay.windowManager = (WindowManager) this.getApplicationContext().getSystemService(WINDOW_SERVICE);
            cleaningOverlay.rootView = LayoutInflater.from(this).inflate(R.layout.cleaning_window_manager, null);
            View closeButton = cleaningOverlay.rootView.findViewById(R.id.closePopup);
            cleaningOverlay.turboBackground = (ImageView) cleaningOverlay.rootView.findViewById(R.id.water_turbo_background);
            cleaningOverlay.turboImage = (ImageView) cleaningOverlay.rootView.findViewById(R.id.water_turbo);
            cleaningOverlay.mainLayout = (RelativeLayout) cleaningOverlay.rootView.findViewById(R.id.main_layout);
            cleaningOverlay.animatedBackground = (ImageView) cleaningOverlay.rootView.findViewById(R.id.water_turbo_background);
            cleaningOverlay.ufoLight = (ImageView) cleaningOverlay.rootView.findViewById(R.id.ufo_light);
            cleaningOverlay.appIcon = (ImageView) cleaningOverlay.rootView.findViewById(R.id.appIcon);
            cleaningOverlay.boostingText = (TextView) cleaningOverlay.rootView.findViewById(R.id.boosertingText);
            cleaningOverlay.boostingText.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new OverlayCloseListener(cleaningOverlay, this));
            cleaningOverlay.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // Overrides the line above: API 23 and later use TYPE_TOAST, older versions use
            // TYPE_PHONE.
            cleaningOverlay.layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
            // The overlay takes no key focus, lets touches outside its bounds pass through, keeps
            // the screen on while cleaning and still gets ACTION_OUTSIDE events.
            cleaningOverlay.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            cleaningOverlay.layoutParams.format = PixelFormat.TRANSPARENT;
            cleaningOverlay.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            cleaningOverlay.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            cleaningOverlay.rootView.setFocusableInTouchMode(true);
            cleaningOverlay.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            cleaningOverlay.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // When addView throws BadTokenException, the clean is called off as on an empty list:
            // no receivers or animations are set up for a window that is not shown.
            try {
                cleaningOverlay.windowManager.addView(cleaningOverlay.rootView, cleaningOverlay.layoutParams);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                cleaningOverlay.rootView = null;
                CleaningOverlay.isCleaning = false;
                BoostAccessibilityService.reset();
                return;
            }
            // Receivers are registered on the application context, not the activity, and kept in
            // the overlay's fields, so they do not depend on this activity's lifetime.
            cleaningOverlay.phoneStateReceiver = new CallOrScreenOffReceiver(cleaningOverlay, this);
            IntentFilter filter = new IntentFilter();
            // Phone-state and screen on/off broadcasts go to CallOrScreenOffReceiver while the
            // overlay is up.
            filter.addAction("android.intent.action.PHONE_STATE");
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            this.getApplicationContext().registerReceiver(cleaningOverlay.phoneStateReceiver, filter);
            Animation ufolightAnimation = AnimationUtils.loadAnimation(this, R.anim.ufo_animation);
            ufolightAnimation.setInterpolator(new LinearInterpolator());
            if (cleaningOverlay.animatedBackground != null) {
                cleaningOverlay.animatedBackground.setVisibility(View.VISIBLE);
                cleaningOverlay.animatedBackground.startAnimation(ufolightAnimation);
            }
            ufolightAnimation.setAnimationListener(new UfoAnimationListener(cleaningOverlay, this));
            // Keeps the app icon drawn above the animated background inside the overlay layout.
            cleaningOverlay.appIcon.bringToFront();
            Context context = this.getApplicationContext();
            cleaningOverlay.appKilledReceiver = new AppKilledReceiver(cleaningOverlay);
            filter = new IntentFilter();
            // This custom action name is the broadcast AppKilledReceiver listens for during a
            // clean.
            filter.addAction("com.nevergiveup.doit.appkilled");
            context.getApplicationContext().registerReceiver(cleaningOverlay.appKilledReceiver, filter);
            Context applicationContext = this.getApplicationContext();
            cleaningOverlay.systemDialogReceiver = new HomeKeyReceiver(cleaningOverlay, applicationContext);
            filter = new IntentFilter();
            // CLOSE_SYSTEM_DIALOGS is sent on events such as the home key; HomeKeyReceiver handles
            // it for the overlay.
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            applicationContext.getApplicationContext().registerReceiver(cleaningOverlay.systemDialogReceiver, filter);
        }
    }
    @Override
    protected void onPause() {
        // Re-enables the boost button and starts background tasks; onResume stops them again, so
        // they run only while this screen is not in front.
        super.onPause();
        this.waterButton.setEnabled(true);
        BackgroundController.startBackgroundTasks(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        BackgroundController.stopBackgroundTasks(this);
        if (accessibilityTip != null) {
            accessibilityTip.dismiss();
        }
        // During the clean cooldown the dashboard is shown, CleanTimeNotEnoughTask runs on its own
        // thread and no rescan happens.
        if (!EventTimePrefs.isCleanCooldownOver(getApplicationContext())) {
            new Thread(new CleanTimeNotEnoughTask(this)).start();
            this.dashboardImage.setVisibility(View.VISIBLE);
        } else {
            this.dashboardImage.setVisibility(View.GONE);
            final Context applicationContext = this.getApplicationContext();
            // The screen refreshes when the last load is more than 60000 ms old. Example: loaded
            // at t and resumed at t+61 s refreshes; resumed at t+30 s it does not, unless
            // needCalculate is set.
            boolean shouldRefresh = System.currentTimeMillis() - EventTimePrefs.getLoadTime(applicationContext) > 60000L;
            if (shouldRefresh) {
                this.dismissTip();
            }
            this.showProgress = needCalculate;
            // Puts the UI into its calculating state with the button disabled, then scans on a new
            // thread; needCalculate is cleared first, so the next resume depends only on the time
            // check.
            if (shouldRefresh || needCalculate) {
                needCalculate = false;
                this.startLoadingAnimation();
                this.resetMainViews();
                this.progressBar.setVisibility(View.GONE);
                this.waterButton.setEnabled(false);
                this.dashboardImage.setVisibility(View.GONE);
                this.percentText.setVisibility(View.GONE);
                this.statusText.setVisibility(View.VISIBLE);
                this.oneTapText.setText(R.string.activity_main_calculate_button_text);
                new Thread(new RunningAppsLoadTask(this)).start();
            }
        }
        // The battery prompt row is shown only when the charging locker is disabled; otherwise the
        // row and its divider are hidden.
        if (SwitchPrefs.isChargingLockerDisabled(this.getApplicationContext())) {
            this.batteryLayout.setVisibility(View.VISIBLE);
            this.batteryDivider.setVisibility(View.VISIBLE);
            this.batteryText.setText(R.string.result_screen_save_on_des);
            this.batteryButton.setVisibility(View.VISIBLE);
        } else {
            this.batteryLayout.setVisibility(View.GONE);
            this.batteryDivider.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only while no cleaning overlay is running. Example: a press at
        // 10000 ms shows the toast; a second at 11500 ms exits, but one at 12500 ms shows the
        // toast again.
        if (!CleaningOverlay.isRunning() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPress > 2000) {
                ToastHelper.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPress = System.currentTimeMillis();
            } else {
                EventTracker.logEvent(this, "App_exited_for_double");
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // While a clean is still running, the service state is left alone so that clean can
        // finish.
        if (!CleaningOverlay.isRunning()) {
            BoostAccessibilityService.reset();
        }
        if (this.runningApps != null) {
            for (AppInfo appInfo : (List<AppInfo>) this.runningApps) {
                // Each icon is detached from any view callback and the cached icon field is
                // cleared before the list is emptied.
                Drawable icon = appInfo.loadIcon(this);
                if (icon != null) {
                    icon.setCallback(null);
                    appInfo.icon = null;
                }
            }
            this.runningApps.clear();
        }
        // Unregisters the accessibility-prompt receiver registered in onCreate.
        this.unregisterReceiver(this.receiver);
        this.receiver = null;
        if (this.accessibilityTip != null) {
            this.accessibilityTip.dismiss();
        }
        // Cancels only the latest progress animation, the one held in the field.
        if (this.animator != null) {
            this.animator.cancel();
        }
        ResourceCleaner.release();
        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the whitelist tip so it is not left showing while the activity is stopped.
        this.dismissTip();
    }
    public static Handler getMainHandler() { return mainHandler; }
    public static Handler getWorkHandler() { return workHandler; }

    /**
     * Always returns false, so a caller can use the reset inside an expression.
     */
    static boolean resetShowProgress(MainActivity activity) {
        activity.showProgress = false;
        return false;
    }

    /**
     * Sizes the grid as a single row with one column per running app and binds an AppIconAdapter
     * to the current runningApps.
     */
    static void setupAppGrid(MainActivity activity) {
        activity.appGrid = (GridView) activity.findViewById(R.id.appList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.appGrid.setSelector(R.color.background_color_dark_gray);
        }
        activity.appGrid.setOnItemClickListener(new AppGridItemClickListener(activity));
        int appCount = activity.runningApps.size();
        int columnWidth = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_app_size)
                + activity.getResources().getDimensionPixelSize(R.dimen.grid_view_app_size_add);
        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.apps_gridview_horizontal_spacing);
        // one row wide enough to hold every app icon
        activity.appGrid.setLayoutParams(new LinearLayout.LayoutParams(spacing + (columnWidth + spacing) * appCount,
                LinearLayout.LayoutParams.MATCH_PARENT));
        activity.appGrid.setColumnWidth(columnWidth);
        activity.appGrid.setStretchMode(GridView.NO_STRETCH);
        activity.appGrid.setNumColumns(appCount);
        activity.appGrid.setAdapter(new AppIconAdapter(activity.getApplicationContext(), activity.runningApps));
    }

    static void animateProgressShort(MainActivity activity, int start, int stop) {
        activity.animateProgress(start, stop, 1000);
    }

    /**
     * With animate true, it starts the whitelist tip task and animates 0 to the computed percent
     * over 2000 ms. With false, it shows the dashboard and a fixed "100%". Both paths then reset
     * the bar to 0, enable the button and hide the status text.
     */
    static void showMemoryResult(MainActivity activity, boolean animate) {
        activity.waterButton.setVisibility(View.VISIBLE);
        if (animate) {
            new Thread(new WhiteListTipTask(activity)).start();
            activity.percentText.setVisibility(View.VISIBLE);
            activity.dashboardImage.setVisibility(View.GONE);
            int percent = (int) activity.calculatePercent();
            if (!animate) {
                percent = 100;
            }
            activity.targetPercent = percent;
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.animateProgress(0, percent, 2000);
        } else {
            activity.dashboardImage.setVisibility(View.VISIBLE);
            activity.percentText.setText("100%");
            activity.percentText.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setPercent(0);
        activity.waterButton.setEnabled(true);
        activity.statusText.setVisibility(View.GONE);
    }

    /**
     * Calculating state: the rocket's animation is cleared and the rocket hidden, the progress and
     * dashboard are hidden and the button is disabled.
     */
    static void showCalculating(MainActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        activity.dashboardImage.setVisibility(View.GONE);
        activity.waterButton.setEnabled(false);
        activity.oneTapText.setText(R.string.activity_main_calculate_button_text);
        activity.rocketSmallImage.clearAnimation();
        activity.rocketSmallImage.setVisibility(View.GONE);
    }

    /**
     * Shows the tip only if the grid has a first cell and the "white_list_tip" flag in "app_tips"
     * is still false. After showing it, the method records this through TipPrefs and keeps the
     * popup in tipHolder for dismissTip.
     */
    static void showWhiteListTip(MainActivity activity) {
        activity.tipHolder = new TipsPopupHolder();
        TipsPopupHolder holder = activity.tipHolder;
        View firstChild = activity.appGrid.getChildAt(0);
        if (firstChild != null && activity instanceof Activity
                && !activity.getSharedPreferences("app_tips", Context.MODE_PRIVATE).getBoolean("white_list_tip", false)) {
            View tipView = LayoutInflater.from(activity).inflate(R.layout.white_list_close_app_tips, null);
            View tipsText = tipView.findViewById(R.id.tipsText);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            tipsText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Example: density 2, paddings 10 + 10 and measured height 60 give 16 + 80 = 96; the
            // 68 dp minimum is 136, so the popup height is 136.
            int textHeight = (int) (8.0f * density)
                    + (tipsText.getPaddingTop() + tipsText.getPaddingBottom() + tipsText.getMeasuredHeight());
            int minHeight = (int) (68.0f * density);
            int popupHeight = minHeight > textHeight ? minHeight : textHeight;
            // place the tip above the first app icon
            int yOffset = firstChild.getTop() - firstChild.getHeight() - firstChild.getPaddingBottom()
                    - firstChild.getPaddingTop() - popupHeight;
            // No popup is shown for an activity that is already finishing.
            if (!activity.isFinishing()) {
                TipsPopup tipsPopup = new TipsPopup(activity, tipView);
                tipsPopup.popupWindow.showAsDropDown(firstChild, 0, yOffset);
                tipsPopup.popupWindow.setFocusable(true);
                tipsPopup.popupWindow.setOutsideTouchable(true);
                tipsPopup.popupWindow.update();
                Context popupContext = tipsPopup.context;
                if (popupContext instanceof Activity) {
                    // dim the activity behind the tip
                    Window window = ((Activity) popupContext).getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Window alpha 0.6 dims the whole activity window while the tip is open.
                    attributes.alpha = 0.6f;
                    window.setAttributes(attributes);
                }
                tipsPopup.popupWindow.setOnDismissListener(new TipsDismissListener(tipsPopup));
                holder.tipsPopup = tipsPopup;
                TipPrefs.setWhiteListTipShown(activity);
            }
        }
    }

    /**
     * Always returns null after clearing the field.
     */
    static ImageView clearIconView(MainActivity activity) {
        activity.iconView = null;
        return null;
    }

    static void loadRunningApps(MainActivity activity) {
        // Replaces the app list and used memory together, so calculatePercent and setupAppGrid
        // read values from the same scan.
        activity.runningApps = TaskScanner.listAllTasks(activity.getApplicationContext());
        activity.usedMemory = TaskScanner.getUsedMemory();
    }

    static void onBoostClicked(MainActivity activity) {
        // Resets the service first. Before Ice Cream Sandwich it boosts at once; on later versions
        // it first checks the accessibility service, and the click event is logged whatever that
        // check finds.
        BoostAccessibilityService.reset();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity.waterButton.setEnabled(false);
            activity.startBoost();
        } else {
            Context applicationContext = activity.getApplicationContext();
            // is the boost accessibility service enabled?
            boolean serviceEnabled = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // First check: find an enabled generic-feedback service whose resolved package and
                // class match this app's BoostAccessibilityService.
                List<AccessibilityServiceInfo> enabledServices = ((AccessibilityManager) applicationContext
                        .getSystemService(Context.ACCESSIBILITY_SERVICE))
                        .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
                String packageName = applicationContext.getPackageName();
                String canonicalName = BoostAccessibilityService.class.getCanonicalName();
                for (AccessibilityServiceInfo serviceInfo : enabledServices) {
                    ResolveInfo resolveInfo = serviceInfo.getResolveInfo();
                    if (resolveInfo != null && packageName.equals(resolveInfo.serviceInfo.packageName)
                            && canonicalName.equals(resolveInfo.serviceInfo.name)) {
                        serviceEnabled = true;
                        break;
                    }
                }
                // Fallback check: the secure setting lists enabled services as colon-separated
                // "package/class" entries, compared here ignoring case.
                if (!serviceEnabled) {
                    String enabledSetting = Settings.Secure.getString(applicationContext.getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    if (enabledSetting != null) {
                        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                        // Example:
                        // "a.b/a.b.Svc:<package>/<package>.services.BoostAccessibilityService"
                        // splits into two entries, and the second one matches.
                        splitter.setString(enabledSetting);
                        while (splitter.hasNext()) {
                            if (splitter.next().equalsIgnoreCase(packageName + "/" + canonicalName)) {
                                serviceEnabled = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (serviceEnabled) {
                // An enabled service that has not connected yet gets the prompt popup instead of a
                // boost, and the event is logged.
                if (!BoostAccessibilityService.isConnected) {
                    EventTracker.logEvent(activity, "Clean_service_not_connected");
                    new AccessibilityPromptPopup(activity);
                } else {
                    activity.waterButton.setEnabled(false);
                    activity.startBoost();
                }
            } else {
                // When the service is not enabled by either check, the user is shown the
                // accessibility prompt popup.
                new AccessibilityPromptPopup(activity);
            }
            EventTracker.logEvent(activity, "Main_btn_booster_clicked");
        }
    }
}
