package norlano.max.boost.phone.speed.booster.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.facebook.a.k;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.EventTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BackgroundController;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BitmapUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.DeviceInfo;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.MemoryUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.RateAppHelper;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ResourceCleaner;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ToastHelper;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdCache;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdLoader;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.FacebookAds;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.NativeAdData;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdPlacementUtil;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.view.CleaningOverlay;
import norlano.max.boost.phone.speed.booster.cleaner.view.CustomImageView;

/**
 * Memory Boost result screen
 */

public class BoostResultActivity extends Activity {

	private CustomImageView adBanner;
	private ImageView adIcon;
	private TextView adTitle;
	private TextView adDescription;
	private Button adInstallButton;
	private Bitmap iconBitmap;
	private Bitmap smallAdBitmap;

	private LinearLayout adContainer;

	private LinearLayout adChoiceContainer;
	private CustomImageView fiveStarBackground;
	private TextView memoryReleasedText;
	private FrameLayout fiveStarRateLayout;
	private TextView fiveStarRateButton;
	private LinearLayout batteryTipLayout;
	TextView batteryTipText;
	TextView batteryTipButton;

	private k nativeAd;
	private static NativeAdData adData;
	private FrameLayout adPlaceholder;
	private FrameLayout admobBannerLayout;

	// Called when this activity is created
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boost_result);

		EventTracker.logEvent(this, "BoostResult_Create");

		// The ad container

		adContainer = (LinearLayout) findViewById(R.id.adContainer);
		adContainer.setVisibility(View.GONE);

		admobBannerLayout = (FrameLayout)findViewById(R.id.fl_admob_banner);
		admobBannerLayout.setVisibility(View.GONE);


		adContainer = (LinearLayout) findViewById(R.id.adContainer);
		adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

		// adData is static and rebuilt on every create. The fresh instance is replaced at once by
		// load's result, which is checked for null below.
		adData = new NativeAdData();
		adData = NativeAdData.load(this, "fbad_BoostResult");
		new FacebookAds();

		// The boost placement is tried first. If it gives nothing, or b() is false, the result
		// placement's request is used instead.
		nativeAd = FacebookAds.takeFacebookAd(AdPlacementUtil.boostResultPlacementId(getApplicationContext()));
		if (nativeAd == null || !nativeAd.b()) { // Not loaded

			AdLoader adLoader = FacebookAds.takeAdRequest(AdPlacementUtil.boostResultFallbackPlacementId(getApplicationContext()));
			if (adLoader != null) {
				nativeAd = adLoader.facebookAd;
			}
		}

		// There are three outcomes. With a loaded ad and adData, the custom ad view is filled in.
		// With a loaded ad but no adData, both containers stay hidden. With no loaded ad, the
		// AdCache banner "r" is shown instead.
		if (nativeAd != null && nativeAd.b()) {
			adPlaceholder.setVisibility(View.GONE);
			adContainer.setVisibility(View.VISIBLE);

			adChoiceContainer = (LinearLayout) findViewById(R.id.ad_choice_container);
			adBanner = (CustomImageView) findViewById(R.id.ad_banner);
			adIcon = (ImageView) findViewById(R.id.ad_icon);
			adTitle = (TextView) findViewById(R.id.ad_name);
			adDescription = (TextView) findViewById(R.id.ad_description);
			adInstallButton = (Button) findViewById(R.id.ad_install);

			if (adData != null) {
				// Cached bytes take precedence. If they are empty or fail to decode, the image
				// comes from nativeAd.d(). The bytes are cleared afterwards so the static adData
				// stops holding them.
				if (adData.bannerBytes != null && adData.bannerBytes.length != 0) {
					smallAdBitmap = BitmapUtils.decodeBitmap(adData.bannerBytes);
					if (smallAdBitmap == null) {
						k.a(nativeAd.d(), adBanner);
					} else {
						adBanner.setImageBitmap(smallAdBitmap);
					}
					adData.bannerBytes = null;
				} else {
					k.a(nativeAd.d(), adBanner);
				}

				if (adData.iconBytes != null && adData.iconBytes.length != 0) {
					iconBitmap = BitmapUtils.decodeBitmap(adData.iconBytes);
					if (iconBitmap == null) {
						k.a(nativeAd.c(), adIcon);
					} else {
						adIcon.setImageBitmap(iconBitmap);
					}
					adData.iconBytes = null;
				} else {
					k.a(nativeAd.c(), adIcon);
				}

				// Non-empty cached text wins; null or empty falls back to the ad's own text.
				if (TextUtils.isEmpty(adData.title)) {
				    adTitle.setText(nativeAd.e());
				} else {
				    adTitle.setText(adData.title);
				}

				if (TextUtils.isEmpty(adData.description)) {
				    adDescription.setText(nativeAd.f());
				} else {
				    adDescription.setText(adData.description);
				}

				if (TextUtils.isEmpty(adData.buttonText)) {
				    adInstallButton.setText(nativeAd.g());
				} else {
				    adInstallButton.setText(adData.buttonText);
				}

				com.facebook.a.b_2 adOptionsView = new com.facebook.a.b_2(getApplicationContext(), nativeAd, true);
				adChoiceContainer.addView(adOptionsView, 0);

				// Called last, after every ad child view has been filled in.
				nativeAd.a(adContainer);
			} else {
				adContainer.setVisibility(View.GONE);
			}

		} else {
			adContainer.setVisibility(View.GONE);
			adPlaceholder.setVisibility(View.GONE);
			AdCache.show(getApplicationContext(), admobBannerLayout, "r", null);
		}


		batteryTipLayout = (LinearLayout) findViewById(R.id.open_battery_tip);
		batteryTipText = (TextView) findViewById(R.id.text_open_battery_tip);
		batteryTipButton = (TextView) findViewById(R.id.text_open_battery_button);
		// The tip appears only while the charging locker is disabled. A tap turns it back on,
		// hides the button and shows the confirmation. The re-check inside the click makes
		// repeated taps do nothing.
		if (SwitchPrefs.isChargingLockerDisabled(getApplicationContext())) {
			batteryTipLayout.setVisibility(View.VISIBLE);
			batteryTipButton.setVisibility(View.VISIBLE);
			batteryTipText.setText(R.string.result_screen_save_on_des);
		} else {
			batteryTipLayout.setVisibility(View.GONE);
		}
		batteryTipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (SwitchPrefs.isChargingLockerDisabled(getApplicationContext())) {
					SwitchPrefs.setChargingLockerDisabled(getApplicationContext(), false);
					batteryTipButton.setVisibility(View.GONE);
					batteryTipText.setText(R.string.result_screen_save_on_summery);
					ToastHelper.makeText(getApplicationContext(),
							R.string.result_screen_save_on_summery, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The memory released
		memoryReleasedText = (TextView) findViewById(R.id.memory_released);
		// memoryAfter is a static field, updated on every create just before the released size is
		// formatted.
		MemoryUtils.memoryAfter = MemoryUtils.getAvailMemory(this);
		String memoryReleased = MemoryUtils.formatCleanedSize(this);
		memoryReleasedText.setText(memoryReleased);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordCleanTime();
				returnToMain();

				EventTracker.logEvent(getApplicationContext(), "BoostResult_Btn_Back");
			}
		});


		fiveStarBackground = (CustomImageView) findViewById(R.id.five_star_bg);
		fiveStarRateLayout = (FrameLayout)findViewById(R.id.five_star_rate);

		DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
		List<String> list = deviceInfo.getInstalledPackageNames();
		// The rating row is shown only when com.android.vending is among the installed packages.
		if ( !list.contains("com.android.vending")) {
			fiveStarRateLayout.setVisibility(View.GONE);
		} else {
			fiveStarRateButton = (TextView) findViewById(R.id.five_star_rate_btn);
			fiveStarRateLayout.setVisibility(View.VISIBLE);
			fiveStarRateLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RateAppHelper.openStoreRating(BoostResultActivity.this);
				}
			});

			fiveStarRateButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					RateAppHelper.openStoreRating(BoostResultActivity.this);

					EventTracker.logEvent(getApplicationContext(),
							"BoostResult_Btn_FiveStar");
				}
			});
		}
	}

	// Return to main activity
	final void returnToMain()
	{
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP plus SINGLE_TOP reuses an existing MainActivity in the task. Activities above
		// it are finished and the intent goes to its onNewIntent instead of creating a new
		// instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

		CleaningOverlay.dismiss();

		try
		{
			// Blocks the calling thread for 500 ms before finishing. If interrupted, finish() is
			// skipped and this screen stays open.
			Thread.sleep(500);
			finish();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	// Record the time stamp for cleaning
	final void recordCleanTime()
	{
		long cleanTime = EventTimePrefs.getCleanTime(this);
	

		long current = System.currentTimeMillis();

		long diff = current - cleanTime;
		// Writes only when more than 47 s have passed since the stored clean time.
		if (diff > 47*1000) {
			SharedPreferences shared = getSharedPreferences(
					"event_time",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = shared.edit();

			// Stores a time 47 s back (-50 s + 3 s). For example, current 100000 ms stores 53000.
			editor.putLong("clean_time", (current - 50000 + 3*1000));
			editor.apply();
		}
	}

	@Override
	protected void onDestroy() {
		// Only bitmaps decoded by this screen are recycled. The isRecycled check prevents
		// recycling twice.
		if (smallAdBitmap != null && !smallAdBitmap.isRecycled()) {
			smallAdBitmap.recycle();
			smallAdBitmap = null;
		}
		if (iconBitmap != null && !iconBitmap.isRecycled()) {
			iconBitmap.recycle();
			iconBitmap = null;
		}

		BitmapUtils.releaseImage(adBanner);
		BitmapUtils.releaseImage(adIcon);
		BitmapUtils.releaseImage(fiveStarBackground);

		ResourceCleaner.release();

		// Called last, after every image and resource above has been released.
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Background tasks are stopped while this screen is in front and restarted in onPause.
		BackgroundController.stopBackgroundTasks(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BackgroundController.startBackgroundTasks(this);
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
	public void onBackPressed() {
		// Back is ignored while the cleaning overlay is showing.
		if (!CleaningOverlay.isShowing()) {
			recordCleanTime();
			returnToMain();
		}
	}
}
