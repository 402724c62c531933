/*
 * Runs a full-screen charging screen shown over the lock screen. It draws the battery level as
 * rising bubbles and water, shows a clock, charging status texts and an ad slot, and closes on a
 * slide or back press. onCreate builds the views, sizes the battery art after the first layout
 * pass, registers a battery broadcast receiver and starts a once-a-minute clock tick; the receiver
 * and the tick both post messages to the static handler returned by getBatteryHandler. onResume
 * reads the charging state, refreshes the ad and plays the charge animation, which stops itself
 * after 24 seconds; onPause and onDestroy undo this work.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.a.k;
import com.facebook.a.l;
import com.facebook.a.u;
import com.google.android.gms.ads.a_2;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.AdTiming;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.ActionTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.BatteryLockPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.DateUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.DeviceInfo;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ResourceCleaner;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BackgroundController;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdCache;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdManager;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdPlacementUtil;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.model.IntRange;
import norlano.max.boost.phone.speed.booster.cleaner.model.NamedCount;
import norlano.max.boost.phone.speed.booster.cleaner.view.BubbleView;
import norlano.max.boost.phone.speed.booster.cleaner.view.CustomImageView;
import norlano.max.boost.phone.speed.booster.cleaner.view.Dismissible;
import norlano.max.boost.phone.speed.booster.cleaner.view.LockerState;
import norlano.max.boost.phone.speed.booster.cleaner.view.MenuItemClickListener;
import norlano.max.boost.phone.speed.booster.cleaner.view.MoreMenu;
import norlano.max.boost.phone.speed.booster.cleaner.view.SildeLayout;
import norlano.max.boost.phone.speed.booster.cleaner.view.ShapeType;
import norlano.max.boost.phone.speed.booster.cleaner.view.WaveAnimator;
import norlano.max.boost.phone.speed.booster.cleaner.view.WaveView;

/**
 * Keeps its battery and clock handlers in static fields, so each new instance's onCreate replaces
 * the handlers returned by getBatteryHandler and getClockHandler.
 */
public class ChargingLockActivity extends Activity {
	/**
	 * Set true in onResume and false in onPause; shouldShowLocker reads it together with sResumed
	 * and sLastShownTime.
	 */
	public static boolean sInForeground = false;
	/**
	 * Changes at the same points as sInForeground, but shouldShowLocker combines the two
	 * differently.
	 */
	public static boolean sResumed = false;
	/**
	 * Compared by shouldShowLocker with the current time in milliseconds against a 10 second
	 * window.
	 */
	public static long sLastShownTime = 0;
	private static Context sContext;
	public static Context sAppContext;
	/**
	 * Last battery percent, written by the receiver and by onCreate and returned by
	 * getBatteryLevel; previousBatteryLevel keeps the value it replaced.
	 */
	static int sBatteryLevel;

	/**
	 * Modes for playChargeAnimation: modeAnimated grows the bubbles from empty over 10 seconds,
	 * modeInstant sets them straight to the current level.
	 */
	private final int modeAnimated = 0;
	private final int modeInstant = 1;

	/**
	 * Chooses the mode onResume passes to playChargeAnimation; only onActivityResult for request
	 * 213 clears it and onPause sets it back to true, so just the one resume after that result
	 * skips the slow animation.
	 */
	private boolean animateOnResume = true;
	/**
	 * Selects the bubble branch or the plain water branch in playChargeAnimation; updated by
	 * updateBatteryDisplay and showBatteryLevel, and starts as true.
	 */
	boolean isCharging = true;
	/**
	 * Checked at the top of each clock tick; onDestroy clears it so a tick already running does
	 * not post another.
	 */
	boolean clockRunning = true;

	private BroadcastReceiver batteryReceiver;
	static Handler sBatteryHandler;
	int previousBatteryLevel;
	private static Handler sClockHandler;

	Handler stopAnimationHandler;
	private Runnable stopAnimationRunnable;

	Handler clockHandler;
	private Runnable clockTickRunnable;

	ImageView bgImageOne;
	ImageView bgImageTwo;
	RelativeLayout chargeLayout;
	RelativeLayout batteryLayout;
	RelativeLayout waterLayout;

	BubbleView bubbleView;
	private WaveView waveView;
	WaveAnimator waveController;

	// -------------Ad-related---------------
	LinearLayout adContainer;
	private CustomImageView adBannerImage;
	private TextView adTitleText;
	private TextView adDescriptionText;
	private Button adInstallButton;
	private boolean adNeedRefresh = false;
	FrameLayout admobBannerContainer;
	// -----------------------------
	AdManager adManager;
	// -----------------------------

	private SildeLayout slideLayout;
	private LinearLayout fastChargeLayout;
	private LinearLayout fullChargeLayout;
	private LinearLayout trickleChargeLayout;

	private TextView fastChargeText;
	private TextView fullChargeText;
	private TextView trickleChargeText;

	TextView batteryPercentText;
	TextView chargeCompleteText;
	TextView chargingText;
	TextView chargeDisconnectedText;
	TextView timeText;
	TextView dateText;
	private ImageView slideHintImage;

	/**
	 * Becomes true once the global-layout listener has sized the battery art; onResume adds the
	 * listener again while it is still false.
	 */
	boolean layoutDone = false;

	LinearLayout settingsLayout;

	MoreMenu menuPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These window flags let the activity show above the keyguard and dismiss a non-secure
		// one, so the screen appears without unlocking first.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		// On API 21 and later the content is laid out behind transparent status and navigation
		// bars so the background art fills the whole screen; these window changes are made before
		// super.onCreate and setContentView.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			View decorView;
			int option;
			Window window = getWindow();
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			decorView = window.getDecorView();
			option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		super.onCreate(savedInstanceState);
		sContext = getApplicationContext();
		setContentView(R.layout.activity_charging_locker_test_b);
		slideLayout = (SildeLayout) findViewById(R.id.silding_layout);
		// Sliding the layout away closes the screen; overridePendingTransition(0, 0) suppresses
		// the exit animation.
		slideLayout.setListener(new Dismissible() {

			@Override
			public void dismiss() {
				finish();
				overridePendingTransition(0, 0);

			}
		});
		slideLayout.setTouchView(slideLayout);

		bubbleView = (BubbleView) findViewById(R.id.battery_screen_bubble);
		waveView = (WaveView) findViewById(R.id.battery_screen_wave);
		// The wave is a rectangle with a very small amplitude ratio; the border paint is created
		// on demand and given stroke width 0, which Paint draws as a one-pixel hairline.
		waveView.setAmplitudeRatio(0.01f);
		// thin green border around the wave
		int borderColor = Color.parseColor("#51B355");
		if (waveView.borderPaint == null) {
			waveView.borderPaint = new Paint();
			waveView.borderPaint.setAntiAlias(true);
			waveView.borderPaint.setStyle(Paint.Style.STROKE);
		}
		waveView.borderPaint.setColor(borderColor);
		waveView.borderPaint.setStrokeWidth(0.0f);
		waveView.invalidate();
		waveView.setShapeType(ShapeType.RECT);
		// waveController drives waveView; playChargeAnimation sets hasBattery again for each
		// charging state.
		waveController = new WaveAnimator(waveView);
		waveController.hasBattery = true;

		bgImageOne = (ImageView) findViewById(R.id.activity_battery_bg_1);
		bgImageTwo = (ImageView) findViewById(R.id.activity_battery_bg_2);
		batteryLayout = (RelativeLayout) findViewById(R.id.rl_battery);
		waterLayout = (RelativeLayout) findViewById(R.id.rl_water);
		chargeLayout = (RelativeLayout) findViewById(R.id.rl_charge);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		TextView powered_by = (TextView) findViewById(R.id.powered_by);
		// The powered_by resource is a format string that receives the app name as its argument.
		powered_by.setText(String.format(
				getResources().getString(R.string.powered_by), getResources()
						.getString(R.string.app_name)));

		// Touching the battery area replays the bubbles at once through modeInstant; the guard in
		// playChargeAnimation makes this do nothing while an animation runs or when not charging.
		// Returning false leaves the event unconsumed.
		batteryLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					playChargeAnimation(modeInstant);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}

		});

		// bgImageTwo stays hidden, and batteryLayout is made visible only after the listener below
		// has sized it.
		bgImageTwo.setVisibility(View.GONE);
		animating = false;
		// Runs once after the first layout: it removes itself, then scales the art from a base
		// size of 600 by 1566 using the smaller of width/600 and height/1566 so it fits both ways.
		// For a 1080 by 1920 view, 1920/1566 ≈ 1.226 is not above 1080/600 = 1.8, so ratio ≈
		// 1.226.
		bgImageOne.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The removal call differs before API 16 because
						// removeOnGlobalLayoutListener does not exist there.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
							bgImageOne.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						else
							bgImageOne.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						float ratio;
						if ((double) bgImageOne.getHeight() / 1566 > (double) bgImageOne
								.getWidth() / 600)
							ratio = (float) (bgImageOne.getWidth() / 600.0);
						else
							ratio = (float) (bgImageOne.getHeight() / 1566.0);

						// Each child gets base units times ratio, cast down to whole pixels; with
						// ratio 1.226 bgImageTwo becomes 735 by 411, and the water area 396 by
						// 1129 with a 280 pixel bottom margin.
						RelativeLayout.LayoutParams lpBgImageTwo = (RelativeLayout.LayoutParams) bgImageTwo
								.getLayoutParams();
						lpBgImageTwo.height = (int) (ratio * 336);
						lpBgImageTwo.width = (int) (ratio * 600);
						bgImageTwo.setLayoutParams(lpBgImageTwo);

						RelativeLayout.LayoutParams chargeParams = (RelativeLayout.LayoutParams) chargeLayout
								.getLayoutParams();
						chargeParams.height = (int) (ratio * 240);
						chargeParams.width = (int) (ratio * 662);
						chargeLayout.setLayoutParams(chargeParams);

						RelativeLayout.LayoutParams waterParams = (RelativeLayout.LayoutParams) waterLayout
								.getLayoutParams();
						waterParams.height = (int) (ratio * 921);
						waterParams.width = (int) (ratio * 323);
						waterParams.setMargins(0, 0, 0, (int) (ratio * 229));
						waterLayout.setLayoutParams(waterParams);

						// batteryPercentText is assigned later in onCreate than this listener is
						// added; the listener runs after layout, when the field is already set.
						RelativeLayout.LayoutParams percentParams = (RelativeLayout.LayoutParams) batteryPercentText
								.getLayoutParams();
						percentParams.setMargins(0, (int) (ratio * 200), 0, 0);
						batteryPercentText.setLayoutParams(percentParams);

						batteryLayout.setVisibility(View.VISIBLE);
						layoutDone = true;
					}
				});

		// Logs a create event, then a second event that buckets the time since the stored
		// lastOpenBatteryLock value.
		EventTracker.logEvent(ChargingLockActivity.this,
				"BatteryLocker_Create");
		Map<String, String> umeng_map = new HashMap<String, String>();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"umeng_temp", MODE_PRIVATE);
		long lastOpenTime = sharedPreferences.getLong("lastOpenBatteryLock", 0);
		// Elapsed milliseconds since the stored open time, or 0 when none is stored; a 0 from
		// either cause is reported as first. For example 45,000 ms falls into 10-60s and two hours
		// into >1h.
		long lastOpenLock = lastOpenTime == 0 ? 0 : System.currentTimeMillis() - lastOpenTime;
		if (lastOpenLock == 0) {
			umeng_map.put("interval", "first");
		} else if (lastOpenLock < 10 * 1000) {
			umeng_map.put("interval", "0-10s");
		} else if (lastOpenLock < 60 * 1000) {
			umeng_map.put("interval", "10-60s");
		} else if (lastOpenLock < 3 * 60 * 1000) {
			umeng_map.put("interval", "1-3m");
		} else if (lastOpenLock < 10 * 60 * 1000) {
			umeng_map.put("interval", "3-10m");
		} else if (lastOpenLock < 30 * 60 * 1000) {
			umeng_map.put("interval", "10-30m");
		} else if (lastOpenLock < 60 * 60 * 1000) {
			umeng_map.put("interval", "30m-1h");
		} else {
			umeng_map.put("interval", ">1h");
		}
		EventTracker.logEvent(ChargingLockActivity.this,
				"BatteryLocker_CreateInterval", umeng_map);
		BatteryLockPrefs.recordBatteryLockOpen(this);

		sAppContext = getApplicationContext();
		timeText = (TextView) this.findViewById(R.id.time);
		dateText = (TextView) this.findViewById(R.id.date);

		Date d = new Date();
		// Time as HH:mm and date as weekday, two spaces, then MM/dd; the clock tick later sends a
		// Date message with code 1.
		timeText.setText(DateUtils.formatDate(d, "HH:mm"));
		dateText.setText((DateUtils.getTodayWeekday()) + "  "
				+ DateUtils.formatDate(d, "MM/dd"));
		batteryPercentText = (TextView) this.findViewById(R.id.batteryTxt);
		chargeCompleteText = (TextView) this
				.findViewById(R.id.charge_complete_text);
		chargingText = (TextView) this.findViewById(R.id.charging_text);
		fastChargeText = (TextView) findViewById(R.id.fast_charge_txt);
		fullChargeText = (TextView) findViewById(R.id.full_charge_txt);
		trickleChargeText = (TextView) findViewById(R.id.trickle_charge_txt);
		chargeDisconnectedText = (TextView) findViewById(R.id.charge_disconnected_text);

//		更改字体
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/DS-DIGIT.TTF");
		timeText.setTypeface(typeFace);
		dateText.setTypeface(typeFace);
		batteryPercentText.setTypeface(typeFace);

		slideHintImage = (ImageView) findViewById(R.id.slide_to_unlock_hint);
		slideHintImage.setImageResource(R.drawable.locker_slide_to_unlock);

		fastChargeLayout = (LinearLayout) findViewById(R.id.fast_charge);
		fastChargeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		fullChargeLayout = (LinearLayout) findViewById(R.id.full_charge);
		fullChargeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		trickleChargeLayout = (LinearLayout) findViewById(R.id.trickle_charge);
		trickleChargeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		settingsLayout = (LinearLayout) findViewById(R.id.settings);
		findViewById(R.id.ll_data_time);

		// The popup opens below the settings button offset by -5 and 10 pixels; focusable and
		// outside-touchable are set after showing, and update() applies them to the open window.
		settingsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuPopup.popupWindow.showAsDropDown(settingsLayout, -5, 10);
				menuPopup.popupWindow.setFocusable(true);
				menuPopup.popupWindow.setOutsideTouchable(true);
				menuPopup.popupWindow.update();
			}
		});
		// Builds the two menu entries, disable locker and remove ads, and keeps them in static
		// LockerState fields; each entry's size field holds a string resource id.
		ArrayList<NamedCount> lockerItems = new ArrayList<NamedCount>();
		LockerState.primaryAction = new NamedCount();
		LockerState.primaryAction.name = "disableLocker";
		LockerState.primaryAction.size = R.string.battery_popup_menu_disable_locker;
		lockerItems.add(LockerState.primaryAction);
		LockerState.secondaryAction = new NamedCount();
		LockerState.secondaryAction.name = "removeAds";
		LockerState.secondaryAction.size = R.string.battery_popup_menu_remove_ads;
		lockerItems.add(LockerState.secondaryAction);
		LockerState.lockerItems = lockerItems;

		// MenuItemClickListener receives both this activity and the same MoreMenu instance whose
		// list it listens to.
		MoreMenu menuPopupWindow = new MoreMenu(ChargingLockActivity.this,
				LockerState.lockerItems);
		MenuItemClickListener selectListener = new MenuItemClickListener(
				ChargingLockActivity.this, menuPopupWindow);
		menuPopupWindow.listView.setOnItemClickListener(selectListener);
		this.menuPopup = menuPopupWindow;

		// -------------------ad--------------------
		adContainer = (LinearLayout) findViewById(R.id.ad_container);
		adTitleText = (TextView) findViewById(R.id.ad_title);
		adDescriptionText = (TextView) findViewById(R.id.ad_description);
		adInstallButton = (Button) findViewById(R.id.ad_install);
		adBannerImage = (CustomImageView) findViewById(R.id.ad_banner);
		// Marks that onCreate already refreshed the ad, so the first onResume skips its own
		// refresh.
		adNeedRefresh = true;
		admobBannerContainer = (FrameLayout) findViewById(R.id.fl_admob_banner);
		refreshAd();

		// -------------receiver----------------
		batteryReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Map<String, String> umeng_map = new HashMap<String, String>();
				String action = intent.getAction();
				umeng_map.put("action", intent.getAction());
				// Only battery-changed intents update state; every intent is still logged with its
				// action, plus the status when it is a battery change.
				if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
					int level = intent.getIntExtra("level", 0);
					int scale = intent.getIntExtra("scale", 100);
					// Percent from level and scale, scale defaulting to 100; a result above 100 is
					// divided by 10, so level 1000 with scale 100 gives 1000 and then 100.
					int percent = level * 100 / scale;
					if (percent > 100) {
						percent /= 10;
					}

					// The message object carries the percent in start and the raw status constant
					// in end.
					IntRange range = new IntRange();
					range.start = percent;

					previousBatteryLevel = sBatteryLevel;
					sBatteryLevel = percent;

					int status = intent.getIntExtra(
							BatteryManager.EXTRA_STATUS,
							BatteryManager.BATTERY_STATUS_UNKNOWN);
					// onCreate assigns sBatteryHandler before registering this receiver, which may
					// get the sticky battery state during registration.
					android.os.Message msg = sBatteryHandler.obtainMessage();
					msg.obj = range;
					umeng_map.put("status", status + "");
					// Each status maps to a message code: charging 2, discharging 3, not charging
					// 4, full 5, anything else 6; code 1 is used by the clock tick.
					switch (status) {
					case BatteryManager.BATTERY_STATUS_CHARGING:
						range.end = BatteryManager.BATTERY_STATUS_CHARGING;
						msg.what = 2;
						break;
					case BatteryManager.BATTERY_STATUS_DISCHARGING:
						range.end = BatteryManager.BATTERY_STATUS_DISCHARGING;
						msg.what = 3;
						break;
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
						range.end = BatteryManager.BATTERY_STATUS_NOT_CHARGING;
						msg.what = 4;
						break;
					case BatteryManager.BATTERY_STATUS_FULL:
						range.end = BatteryManager.BATTERY_STATUS_FULL;
						msg.what = 5;
						break;
					default:
						range.end = BatteryManager.BATTERY_STATUS_UNKNOWN;
						msg.what = 6;
						break;
					}
					sBatteryHandler.sendMessage(msg);
				}
				EventTracker.logEvent(
						getApplicationContext(),
						"BatteryLocker_ChargingStatusOnReceive",
						umeng_map);
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// Assigned before the receiver is registered, which may get the sticky state during
		// registration; their messages still run on the main looper after onCreate.
		sBatteryHandler = new ChargingScreenHandler(this);
		// Both handler classes receive this activity, and each new instance replaces the previous
		// static handlers.
		sClockHandler = new ChargingStateHandler(this);
		registerReceiver(batteryReceiver, filter);
		// Seeds the level from AdTiming, shifting the prior value into previousBatteryLevel the
		// same way the receiver does.
		int batteryLevel = AdTiming.getBatteryPercent(this);
		previousBatteryLevel = sBatteryLevel;
		sBatteryLevel = batteryLevel;
		// ---------------------------------------

		// -------------clock----------------
		Date dateTime = new Date();
		// Seconds of the current minute, used to delay the first tick to the next minute boundary:
		// at 12:30:45 it is 45, so the first tick comes 15 seconds later.
		int seconds = Integer.valueOf(new SimpleDateFormat("ss")
				.format(dateTime));
		clockHandler = new Handler();

		// ticks once a minute, aligned to the start of the next minute
		clockTickRunnable = new Runnable() {
			// Sends code 1 with the current Date to getBatteryHandler, then reposts itself every
			// 60 seconds until clockRunning is false or onDestroy removes it.
			public void run() {
				if (!clockRunning)
					return;
				android.os.Message msg = getBatteryHandler()
						.obtainMessage();
				msg.obj = new Date();
				msg.what = 1;
				getBatteryHandler().sendMessage(msg);
				clockHandler.postDelayed(this, 60 * 1000);
			}
		};

		// After scheduling the tick, the lock ad show time is stamped one minute before now.
		clockHandler.postDelayed(clockTickRunnable, (60 - seconds) * 1000);
		// ---------------------------------------
		ActionTimePrefs.setLockAdShowTime(
				getApplicationContext(), System.currentTimeMillis() - 60000);
	}

	/**
	 * Set while a charging animation runs; blocks playChargeAnimation from restarting it until the
	 * 24 second stop runnable or onPause clears it.
	 */
	boolean animating = false;

	/**
	 * Picks the status text from the given flag: 100 shows complete whether charging or not,
	 * charging below 100 shows charging, and not charging below 100 shows disconnected. The flag
	 * is stored in isCharging for playChargeAnimation.
	 */
	public final void updateBatteryDisplay(int level, boolean isCharging) {
		batteryPercentText.setText(level + "%");
		adContainer.getVisibility();
		if (isCharging) {
			if (level == 100) {
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargingText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.VISIBLE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);
			}
			this.isCharging = true;
		} else {
			if (level == 100) {
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargingText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);

			} else {
				chargeCompleteText.setVisibility(View.GONE);
				chargingText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.VISIBLE);
			}
			this.isCharging = false;
		}
	}

	// Updates the texts for a new level and moves the bubbles and water to it
	void showBatteryLevel(int level) {
		batteryPercentText.setText(level + "%");
		adContainer.getVisibility();
		// Unlike updateBatteryDisplay, the charging state comes from AdTiming here instead of a
		// parameter.
		if (AdTiming.isCharging(sAppContext)) {
			if (level == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.VISIBLE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.GONE);
			}
			this.isCharging = true;
		} else {
			if (level == 100) {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.VISIBLE);
				chargeDisconnectedText.setVisibility(View.GONE);
			} else {
				chargingText.setVisibility(View.GONE);
				chargeCompleteText.setVisibility(View.GONE);
				chargeDisconnectedText.setVisibility(View.VISIBLE);
			}
			this.isCharging = false;
		}
		// Level 73 gives 0.73 for both the bubble height and the water level.
		bubbleView.setHeightProp((float) (level / 100.0));
		waveController.waveLevel = (float) (level / 100.0);
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen the same way as the slide, without a transition.
		finish();
		overridePendingTransition(0, 0);
	}

	// ---------------ad admob---------------------

	final void showAdBanner() {
		// Does nothing unless AdTiming reports ads as due, and never replaces a native ad that is
		// already showing.
		if (AdTiming.isAdsReminderDue(this)) {
			if (adContainer.getVisibility() == View.VISIBLE) {
				return;
			}
			adContainer.setVisibility(View.GONE);
			admobBannerContainer.setVisibility(View.VISIBLE);
			// The callback's a() makes the banner frame visible again after calling the base
			// method.
			AdCache.show(getApplicationContext(), admobBannerContainer,
					"b", new a_2() {
						@Override
						public void a() {
							super.a();
							admobBannerContainer.setVisibility(View.VISIBLE);
						}

					});
		}
	}

	private void refreshAd() {
		// Both ad views start hidden, so at most one of them becomes visible below, and none if
		// ads are not due.
		this.adContainer.setVisibility(View.GONE);
		this.admobBannerContainer.setVisibility(View.GONE);
		if (AdTiming.isAdsReminderDue(this)) {
			// The manager is created lazily on the first due refresh, together with a banner
			// preload.
			if (adManager == null) {
				adManager = new AdManager();
				preloadAd();
			}
			u ad = adManager.getNativeAds();
			// With no native ad yet, the banner is preloaded and a native load starts for the
			// extra placement id; nothing is shown here, though the preload callback calls
			// showAdBanner when invoked.
			if (ad == null) {
				// Refresh the ad
				preloadAd();
				adManager.loadAds(this.getApplicationContext(),
						AdPlacementUtil.extraPlacementId(this.getApplicationContext()));
			} else {
				// A bound native ad shows its container; if binding fails the banner is tried
				// instead.
				if (bindAd(ad)) {
					this.adContainer.setVisibility(View.VISIBLE);
				} else {
					this.adContainer.setVisibility(View.GONE);
					showAdBanner();
				}
			}
		}
	}

	/**
	 * Preloads banner slot b; its callback calls showAdBanner, which checks again whether ads are
	 * due.
	 */
	private void preloadAd() {
		AdCache.preload(getApplicationContext(), "b",
				new a_2() {

					@Override
					public void a() {
						super.a();
						showAdBanner();
					}

				});
	}

	/**
	 * Returns false for a null argument or an empty list e; otherwise fills text, image and
	 * container and returns true even if the image sizing throws.
	 */
	final boolean bindAd(u ad) {
		boolean result = false;
		if (ad != null) {
			k bindingAd;
			// take the ads in turn; once all were used, hand out copies
			if (ad.e.size() == 0) {
				bindingAd = null;
			} else {
				// Counter f is read and advanced on each call, and index modulo the list size
				// picks the entry: with 3 entries the calls use 0, 1, 2, then a new k built from
				// entry 0, and so on.
				int index = ad.f;
				ad.f = index + 1;
				bindingAd = (k) ad.e.get(index % ad.e.size());
				if (index >= ad.e.size()) {
					bindingAd = new k(bindingAd);
				}
			}
			if (bindingAd == null) {
				result = false;
			} else {
				result = true;
				// Links the chosen entry to this activity's adManager before binding.
				bindingAd.a = ChargingLockActivity.this.adManager;
				this.adTitleText.setText(bindingAd.e());
				this.adDescriptionText.setText(bindingAd.f());
				this.adInstallButton.setText(bindingAd.g());

				try {
					l adImage = bindingAd.d();
					WindowManager windowManager = (WindowManager) DeviceInfo
							.getInstance(ChargingLockActivity.this)
							.context.getSystemService(Context.WINDOW_SERVICE);
					DisplayMetrics displayMetrics = new DisplayMetrics();
					windowManager.getDefaultDisplay()
							.getMetrics(displayMetrics);
					// Image width is the screen width less twice the ad margin; height is the
					// smaller of 628/1200 of that width and the image's b/c ratio at that width.
					// With width 1040 the cap is 544, and b 500 with c 1000 gives 520, so 520 is
					// used; with no image 10000 stays, so the cap wins.
					int containerWidth = displayMetrics.widthPixels
							- 2
							* (int) getResources().getDimension(
									R.dimen.battery_ad_container_margin_left);
					int targetHeight = containerWidth * 628 / 1200;
					int calculatedHeight = 10000;
					if (adImage != null) {
						int originalHeight = adImage.b;
						int originalWidth = adImage.c;
						calculatedHeight = originalHeight * containerWidth
								/ originalWidth;
					}
					if (adBannerImage != null) {
						FrameLayout.LayoutParams adImageLayoutParams = new FrameLayout.LayoutParams(
								containerWidth,
								Math.min(targetHeight, calculatedHeight));
						adBannerImage.setLayoutParams(adImageLayoutParams);
					}
					k.a(adImage, adBannerImage);
				} catch (Exception e) {
					// Any sizing or image error is only printed, so the ad is still attached to
					// the container and the show is recorded.
					e.printStackTrace();
				}

				bindingAd.a(this.adContainer);
				// Stamps the lock ad show time each time a native ad is bound.
				ActionTimePrefs.recordLockAdShown(sAppContext);
			}
		}
		return result;
	}

	// ---------------end of ad admob------------------
	public static boolean shouldShowLocker() {
		// && binds tighter than ||, so this is true whenever sResumed is false; otherwise it needs
		// more than 10 seconds since sLastShownTime and sInForeground false.
		return (System.currentTimeMillis() - sLastShownTime > 10000)
				&& !sInForeground || !sResumed;
	}

	public static Handler getClockHandler() {
		return sClockHandler;
	}

	/**
	 * The handlers are static, so this returns the one made by the most recent onCreate, or null
	 * before any.
	 */
	public static Handler getBatteryHandler() {
		return sBatteryHandler;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Background work is stopped while the screen is visible and started again in onPause.
		BackgroundController.stopBackgroundTasks(this);
		sInForeground = true;
		sResumed = true;
		// The slide hint drawable is cast to an AnimationDrawable and animates only while resumed.
		AnimationDrawable mWifiIconAnimation = (AnimationDrawable) slideHintImage
				.getDrawable();
		mWifiIconAnimation.start();

		// Registering a null receiver returns the sticky battery intent without subscribing; full
		// counts as charging here.
		Intent batteryStatus = getApplicationContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int status = batteryStatus
				.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
		updateBatteryDisplay(AdTiming.getBatteryPercent(this),
				isCharging);

//		锁屏广告
		new StringBuilder(" time  ").append(AdTiming
				.isLockAdCooldownOver(this)).append("          !isAdNeedRefresh       ").append(!adNeedRefresh);
		// The ad refreshes when the cooldown is over, except on the resume right after onCreate,
		// which already refreshed; the flag is then cleared for later resumes.
		if (AdTiming.isLockAdCooldownOver(this)
				&& !adNeedRefresh) {
			refreshAd();
		}
		adNeedRefresh = false;

		// If the first layout pass has not sized the art yet, the same sizing listener is added
		// again; it removes itself after running.
		if (!layoutDone) {
			bgImageOne.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
								bgImageOne.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							else
								bgImageOne.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							float ratio;
							if ((double) bgImageOne.getHeight() / 1566 > (double) bgImageOne
									.getWidth() / 600)
								ratio = (float) (bgImageOne.getWidth() / 600.0);
							else
								ratio = (float) (bgImageOne.getHeight() / 1566.0);

							RelativeLayout.LayoutParams lpBgImageTwo = (RelativeLayout.LayoutParams) bgImageTwo
									.getLayoutParams();
							lpBgImageTwo.height = (int) (ratio * 336);
							lpBgImageTwo.width = (int) (ratio * 600);
							bgImageTwo.setLayoutParams(lpBgImageTwo);

							RelativeLayout.LayoutParams chargeParams = (RelativeLayout.LayoutParams) chargeLayout
									.getLayoutParams();
							chargeParams.height = (int) (ratio * 240);
							chargeParams.width = (int) (ratio * 662);
							chargeLayout.setLayoutParams(chargeParams);

							RelativeLayout.LayoutParams waterParams = (RelativeLayout.LayoutParams) waterLayout
									.getLayoutParams();
							waterParams.height = (int) (ratio * 921);
							waterParams.width = (int) (ratio * 323);
							waterParams
									.setMargins(0, 0, 0, (int) (ratio * 229));
							waterLayout.setLayoutParams(waterParams);

							RelativeLayout.LayoutParams percentParams = (RelativeLayout.LayoutParams) batteryPercentText
									.getLayoutParams();
							percentParams.setMargins(0, (int) (ratio * 200), 0,
									0);
							batteryPercentText.setLayoutParams(percentParams);

							batteryLayout.setVisibility(View.VISIBLE);
							layoutDone = true;
						}
					});
		}
		// Slow bubble growth by default; a resume right after request 213 uses the instant mode.
		if (animateOnResume)
			playChargeAnimation(modeAnimated);
		else
			playChargeAnimation(modeInstant);
		waveView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BackgroundController.startBackgroundTasks(this);
		sInForeground = false;
		sResumed = false;
		AnimationDrawable mWifiIconAnimation = (AnimationDrawable) slideHintImage
				.getDrawable();
		mWifiIconAnimation.stop();
		// Resets animating and the resume mode, and stops the bubbles, the wave and the pending
		// stop runnable, so the next onResume can start a fresh animation.
		animating = false;
		animateOnResume = true;
		bubbleView.stop(true);
		waveController.cancel();
		if (stopAnimationHandler != null) {
			stopAnimationHandler.removeCallbacks(stopAnimationRunnable);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 213 makes the next resume skip the 10 second growth animation.
		if (requestCode == 213)
			animateOnResume = false;
	}

	@Override
	protected void onDestroy() {
		EventTracker.logEvent(ChargingLockActivity.this,
				"BatteryLocker_Destroy");
		// Unregistering is wrapped so an exception from it is printed instead of ending teardown.
		if (batteryReceiver != null)
			try {
				unregisterReceiver(batteryReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		if (adBannerImage != null) {
			adBannerImage.setImageBitmap(null);
		}
		// Removing the tick and clearing clockRunning together stop the minute clock, including a
		// tick already executing.
		if (clockHandler != null) {
			clockHandler.removeCallbacks(clockTickRunnable);
		}
		clockRunning = false;
		System.gc();
		ResourceCleaner.release();
		super.onDestroy();
	}

	public static int getBatteryLevel() {
		return sBatteryLevel;
	}

	/**
	 * Charging and idle: sets the water level from the current percent, starts the bubbles and
	 * wave, and schedules a stop after 24 seconds; the animated mode also grows the bubble height
	 * from 0 to the level over 10 seconds with deceleration. At 73 percent both targets are 0.73.
	 */
	final void playChargeAnimation(final int mode) {
		if (!animating && isCharging) {
			animating = true;
			int batteryLevel = AdTiming.getBatteryPercent(this);
			waveController.waveLevel = (float)(batteryLevel / 100.0);
			waveController.hasBattery = true;
			if (mode == modeAnimated) {
				ObjectAnimator heightAnimator = ObjectAnimator.ofFloat(bubbleView, "heightProp",
						0.0f, (float)(batteryLevel / 100.0));
				heightAnimator.setDuration(10000L);
				heightAnimator.setInterpolator(new DecelerateInterpolator());
				waveController.start(true);
				heightAnimator.start();
			} else {
				bubbleView.setHeightProp((float)(batteryLevel / 100.0));
				waveController.start(false);
			}
			bubbleView.start(ChargingLockActivity.this.getApplicationContext());
			// show the wave again while charging
			if (waveController.hasBattery) {
				waveController.waveView.setShowWave(true);
				waveController.waveView.setAmplitudeRatio(0.01f);
				if (waveController.animatorSet != null) {
					waveController.animatorSet.start();
				}
			}
			// A new handler and runnable replace earlier ones; onPause removes the runnable stored
			// in these fields.
			stopAnimationHandler = new Handler();
			stopAnimationRunnable = new Runnable() {

				@Override
				public void run() {
					// When it fires, the bubbles and wave stop and animating is cleared so a touch
					// or resume can play again.
					bubbleView.stop(false);
					waveController.cancel();
					animating = false;
					stopAnimationHandler.removeCallbacks(this);
				}
			};
			stopAnimationHandler.postDelayed(stopAnimationRunnable, 24000);
		}
		// When not charging, the water is set to the current level with hasBattery false and
		// started with true; animating stays false, so every call starts it again.
		if (!animating && !isCharging) {
			float waterLevel = (float)(AdTiming.getBatteryPercent(this) / 100.0);
			waveController.waveLevel = waterLevel;
			waveController.hasBattery = false;
			waveController.start(true);
		}
	}

}
