/*
 * Keeps a sticky started service watching screen and power broadcasts to decide whether to open
 * ChargingLockActivity as a charging lock screen. onStartCommand registers two receivers at most
 * once into static fields. For one start action it also migrates preferences and schedules two
 * delayed ad loads; on every start it records a first-launch timestamp and may start BGIService.
 * Both receivers read and write static state on ChargingLockActivity. They either launch it or,
 * when it is already in front, post a message to its clock handler. Each decision is logged
 * through EventTracker, and onDestroy unregisters both receivers and clears the fields.
 */
package norlano.max.boost.phone.speed.booster.cleaner.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import norlano.max.boost.phone.speed.booster.cleaner.ChargingLockActivity;
import norlano.max.boost.phone.speed.booster.cleaner.NotifyBoostResultActivity;
import norlano.max.boost.phone.speed.booster.cleaner.adcache.AdConfigLoader;
import norlano.max.boost.phone.speed.booster.cleaner.adcache.BGIService;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.AdTiming;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.LegacyPrefsMigrator;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.CallUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.PushNotifier;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.FacebookAds;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdConfig;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdPlacementUtil;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AnalyticsInit;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.view.CleaningOverlay;

/*
It is lock screen background service
 */
public class LockScreenService extends Service {
    /**
     * Static so that repeated onStartCommand calls register each receiver at most once; onDestroy
     * unregisters and clears them.
     */
    private static BroadcastReceiver screenReceiver;
    private static BroadcastReceiver powerReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tracker is initialised before the first event is logged.
        EventTracker.init(this);
        EventTracker.logEvent(getApplicationContext(), "Service_LockScreen_Create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //Automatically restart service if it gets destroyed
        super.onStartCommand(intent, flags, startId);
        // Each registration sits in its own try, so a failure on one still lets the other receiver
        // and the rest of onStartCommand run.
        try {
            if (screenReceiver == null) {
                // Screen on and off broadcasts reach only receivers registered at runtime, which
                // is why this service holds the receiver.
                screenReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, Intent intent) {
                        Map<String, String> mapEvent = new HashMap<>();
                        String action = intent.getAction();
                        mapEvent.put("action", action);
                        // The flag is true when no call is active, so the logged calling value is
                        // its inverse.
                        boolean isNotInCall = CallUtils.isNotInCall(LockScreenService.this);
                        mapEvent.put("calling", isNotInCall ? "false" : "true");
                        // Only screen off can open the locker; screen on is logged with willCheck
                        // false.
                        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                            if (!isNotInCall) {
                                mapEvent.put("willCheck", "false");
                            } else {
                                final Context appContext = LockScreenService.this;
                                // The locker is considered only when it is not switched off, the
                                // first-launch interval has passed and the device is charging;
                                // willCheck is still logged true when these checks fail.
                                if (!SwitchPrefs.isChargingLockerDisabled(appContext) && AdTiming.isFirstLaunchIntervalPassed(appContext)
                                        && AdTiming.isCharging(appContext)) {
                                    Map<String, String> mapEventX = new HashMap<>();
                                    // A locker already in front is not relaunched; message 1 goes
                                    // to its clock handler instead and is logged as restart.
                                    if (!ChargingLockActivity.sInForeground) {
                                        // When shouldShowLocker returns false nothing opens and
                                        // the open key stays absent from the logged map.
                                        if (ChargingLockActivity.shouldShowLocker()) {
                                            Intent lockerIntent = new Intent(appContext, ChargingLockActivity.class);
                                            // NEW_TASK is needed to start an activity from a
                                            // service context; SINGLE_TOP reuses the activity if
                                            // it is already on top.
                                            lockerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            lockerIntent.putExtra("power_connect", true);
                                            appContext.startActivity(lockerIntent);
                                            mapEventX.put("open", "new");
                                            // The static state is updated right after the launch
                                            // request, before the activity itself has started.
                                            ChargingLockActivity.sResumed = true;
                                            ChargingLockActivity.sLastShownTime = System.currentTimeMillis();
                                        }
                                    } else {
                                        mapEventX.put("open", "restart");
                                        ChargingLockActivity.getClockHandler().sendEmptyMessage(1);
                                    }
                                    EventTracker.logEvent(appContext, "BatteryLocker_WillOpen", mapEventX);
                                }
                                mapEvent.put("willCheck", "true");
                            }
                        } else {
                            mapEvent.put("willCheck", "false");
                        }
                        EventTracker.logEvent(context, "Service_LockScreen_onReceive", mapEvent);
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(screenReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (powerReceiver == null) {
                powerReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, Intent intent) {
                        String powerAction = intent.getAction();
                        Map<String, String> mapEvents = new HashMap<>();
                        mapEvents.put("action", powerAction);
                        // Unlike the screen receiver, this one works through the receiving context
                        // and also needs a non-landscape orientation, no cleaning overlay showing
                        // and the boost result screen able to finish.
                        boolean isNotInCall = CallUtils.isNotInCall(context);
                        mapEvents.put("calling", isNotInCall ? "false" : "true");
                        if (!SwitchPrefs.isChargingLockerDisabled(context) && AdTiming.isFirstLaunchIntervalPassed(context)
                                && !CleaningOverlay.isShowing() && NotifyBoostResultActivity.isCanFinish()
                                && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                                && isNotInCall) {
                            // Starts as true and is overwritten with new or restart; it stays true
                            // when shouldShowLocker declines.
                            mapEvents.put("open", "true");
                            if (Intent.ACTION_POWER_CONNECTED.equals(powerAction)) {
                                if (!ChargingLockActivity.sInForeground) {
                                    if (ChargingLockActivity.shouldShowLocker()) {
                                        Intent lockerIntent = new Intent(context, ChargingLockActivity.class);
                                        lockerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // power_connect tells the locker which event opened it:
                                        // true here, false for a disconnect.
                                        lockerIntent.putExtra("power_connect", true);
                                        context.startActivity(lockerIntent);
                                        ChargingLockActivity.sResumed = true;
                                        ChargingLockActivity.sLastShownTime = System.currentTimeMillis();
                                        mapEvents.put("open", "new");
                                    }
                                } else {
                                    // For a locker already visible, message 1 signals a connect
                                    // and message 2 a disconnect.
                                    ChargingLockActivity.getClockHandler().sendEmptyMessage(1);
                                    mapEvents.put("open", "restart");
                                }
                            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(powerAction)) {
                                if (!ChargingLockActivity.sInForeground) {
                                    if (ChargingLockActivity.shouldShowLocker()) {
                                        Intent lockerIntent = new Intent(context, ChargingLockActivity.class);
                                        lockerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        lockerIntent.putExtra("power_connect", false);
                                        context.startActivity(lockerIntent);
                                        ChargingLockActivity.sResumed = true;
                                        ChargingLockActivity.sLastShownTime = System.currentTimeMillis();
                                        mapEvents.put("open", "new");
                                    }
                                } else {
                                    ChargingLockActivity.getClockHandler().sendEmptyMessage(2);
                                    mapEvents.put("open", "restart");
                                }
                            }

                        } else {
                            mapEvents.put("open", "false");
                        }
                        EventTracker.logEvent(context, "PowerReceiver_onReceive", mapEvents);
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_POWER_CONNECTED);
                filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                registerReceiver(powerReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a sticky restart the system delivers a null intent, so the action becomes empty and
        // only the shared steps below run.
        String action = intent != null ? intent.getAction() : "";
        if ("com.abcd.hijkl.startservice".equals(action)) {
            // Only this start action migrates preferences, schedules the two delayed ad loads and
            // initialises analytics.
            LegacyPrefsMigrator.migrateLegacyPreferences(getApplicationContext());
            // A Handler made here uses the main looper, since onStartCommand runs on the main
            // thread, so both runnables run there after their delays.
            Handler handlerNotify = new Handler();
            // Delays are configured in seconds and multiplied by 1000L in long arithmetic, so 30
            // seconds becomes 30000 ms without int overflow.
            handlerNotify.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context appContext = getApplicationContext();
                    int switchValue = SwitchPrefs.getNotifyCleanSwitch(appContext);
                    // The notify-boost ad loads only when its switch equals exactly 1 and the
                    // start interval has elapsed; any other switch value skips it.
                    if (switchValue == 1 && PushNotifier.isStartIntervalElapsed(appContext)) {
                        new FacebookAds().loadAd(appContext, AdPlacementUtil.notifyBoostPlacementId(appContext));
                    }
                }
            }, AdConfig.getNotifyCleanDelaySeconds(this) * 1000L);

            Handler handlerAd = new Handler();
            handlerAd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context appContext = getApplicationContext();
                    int switchValue = SwitchPrefs.getRecommendSwitch(appContext);
                    // The recommend ad follows the same rule with its own switch and the repeat
                    // interval.
                    if (switchValue == 1 && PushNotifier.isRepeatIntervalElapsed(appContext)) {
                        new FacebookAds().loadAd(appContext, AdPlacementUtil.notifyAdPlacementId(appContext));
                    }
                }
            }, AdConfig.getRecommendDelaySeconds(this) * 1000L);

            EventTracker.init(this);
            AnalyticsInit.init(this);
        }

        // Store the first launch time once
        final Context appContext = getApplicationContext();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("bgi_tafl", Context.MODE_PRIVATE);
        // A stored 0 means no timestamp yet; once written, later starts keep the first value.
        if (sharedPreferences.getLong("bgi_tafl", 0) == 0) {
            long curTime = new Date().getTime();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("bgi_tafl", curTime);
            // apply writes to disk asynchronously and reports no errors.
            editor.apply();
        }
        // BGIService is started on every onStartCommand while the loaded settings enable it;
        // starting a service that is already running only delivers another start command to it.
        if (AdConfigLoader.load(appContext).settings.enabled) {
            Intent i = new Intent(appContext, BGIService.class);
            appContext.startService(i);
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventTracker.logEvent(getApplicationContext(), "LockScreen_Destroy");
        // Unregistering a receiver that is not registered throws; the exception is caught and
        // printed. Both fields are cleared so that a new instance registers its own receivers.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(powerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenReceiver = null;
        powerReceiver = null;
    }
}
