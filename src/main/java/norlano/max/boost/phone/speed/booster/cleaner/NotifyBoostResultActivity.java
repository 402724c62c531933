/*
 * Shows a boost-finished screen opened from a notification, with a cleaning animation and a native
 * ad. onCreate cancels notification 1, starts the boost thread and a rotation, then picks an ad
 * the same way as the notify ad screen. It tries the primary Facebook placement, then the
 * fallback, and otherwise shows an AdMob banner through AdCache with key "pr". The static
 * canFinish flag is false from the end of onCreate until onPause, and onTouchEvent closes the
 * screen only while it is true.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.a.k;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BackgroundController;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BitmapUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.PushNotifier;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdCache;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdLoader;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.FacebookAds;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.NativeAdData;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdPlacementUtil;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.view.CustomImageView;

public class NotifyBoostResultActivity extends Activity {
    /**
     * Static, so it is shared across instances and exposed through isCanFinish. It starts true,
     * becomes false at the end of onCreate, and is set true again in onPause.
     */
    static boolean canFinish = true;
    private NativeAdData nativeAd;
    private k facebookAd;
    private LinearLayout adLayout;

    private FrameLayout admobBannerContainer;

    private CustomImageView adBanner;
    private ImageView adIcon;
    private TextView adName;
    private TextView adDescription;
    private Button adInstall;

    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_boost_result);

        // Runs before any ad or animation setup, so the notification is gone even if later steps
        // throw.
        PushNotifier.cancelNotification(this, 1);

        EventTracker.logEvent(this, "NofifyBoost_Create");
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        admobBannerContainer = (FrameLayout) findViewById(R.id.fl_admob_banner);

        adLayout.setVisibility(View.GONE);
        admobBannerContainer.setVisibility(View.GONE);


        adLayout.setVisibility(View.VISIBLE);
        nativeAd = new NativeAdData();
        // Uses a cache key separate from the notify ad screen's, so the two screens keep distinct
        // creatives.
        nativeAd = NativeAdData.load(this, "fbad_NotifyBoost");

        // The animation and its thread start before the ad lookup, so the cleaning visuals begin
        // regardless of which ad path is taken.
        startBoostAnimation();

        adLayout = (LinearLayout) findViewById(R.id.ad_layout);

        FacebookAds fb = new FacebookAds();
        facebookAd = fb.takeFacebookAd(AdPlacementUtil.notifyBoostPlacementId(getApplicationContext()));

        // A null or failing primary ad is replaced by the fallback's ad, which may itself be null.
        // No third attempt is made.
        if (facebookAd == null || ! facebookAd.b()) {
            AdLoader adLoader = FacebookAds.takeAdRequest(AdPlacementUtil.notifyBoostFallbackPlacementId(getApplicationContext()));
            if (adLoader != null) {
                facebookAd = adLoader.facebookAd;
            }
        }

        // fb not available, show admob
        if(facebookAd == null || !facebookAd.b()){

            adLayout.setVisibility(View.GONE);

            adLayout.setVisibility(View.GONE);
            admobBannerContainer.setVisibility(View.VISIBLE);

            // Unlike the notify ad screen, no listener and no loading animation accompany this
            // banner.
            AdCache.show(getApplicationContext(), admobBannerContainer, "pr", null);

        }

        else {
            adBanner = (CustomImageView) findViewById(R.id.ad_banner);
            adIcon = (ImageView) findViewById(R.id.ad_icon);
            adName = (TextView) findViewById(R.id.ad_name);
            adDescription = (TextView) findViewById(R.id.ad_description);
            adInstall = (Button) findViewById(R.id.ad_install);

            // Facebook: banner
            if(nativeAd!=null &&  nativeAd.bannerBytes!= null && nativeAd.bannerBytes.length != 0){
                // Cached bytes win. A failed decode, returning null, falls back to the live image
                // from d().
                bannerBitmap = BitmapUtils.decodeBitmap(nativeAd.bannerBytes);
                if (bannerBitmap == null) {
                    k.a(facebookAd.d(), adBanner);
                }
                else {
                    adBanner.setImageBitmap(bannerBitmap);
                }
                // The cached array is released after one use.
                nativeAd.bannerBytes = null;
            }
            else {
                k.a(facebookAd.d(), adBanner);
            }

            // Facebook: icon
            if(nativeAd!=null &&  nativeAd.iconBytes!= null && nativeAd.iconBytes.length != 0){
                iconBitmap = BitmapUtils.decodeBitmap(nativeAd.iconBytes);
                if (iconBitmap == null) {
                    k.a(facebookAd.c(), adIcon);
                }
                else {
                    adIcon.setImageBitmap(iconBitmap);
                }
                nativeAd.iconBytes = null;
            }
            else {
                k.a(facebookAd.c(), adIcon);
            }

            // Facebook: title
            if(nativeAd!=null && nativeAd.title != null && ! "".equals(nativeAd.title.trim())){
                // Text of only spaces counts as missing, so e() is shown instead.
                adName.setText(nativeAd.title);
            }
            else {
                adName.setText(facebookAd.e());
            }


            // Facebook: description
            if(nativeAd!=null && nativeAd.description != null && ! "".equals(nativeAd.description.trim())){
                adDescription.setText(nativeAd.description);
            }
            else{
                adDescription.setText(facebookAd.f());
            }

            // Facebook: button text
            if(nativeAd!=null && nativeAd.buttonText != null && ! "".equals(nativeAd.buttonText.trim())){
                adInstall.setText(nativeAd.buttonText);
            }
            else{
                adInstall.setText(facebookAd.g());
            }


            // Runs only once all five views are filled, and never on the AdMob path.
            facebookAd.a(adLayout);

        }

        // From here on, touches no longer close the screen. This class sets the flag back to true
        // only in onPause.
        canFinish = false;

    }

    /**
     * Runs BoostTask on a new thread and spins the circle icon. CleanAnimationListener receives
     * this activity and the six views involved in the cleaning and finished states.
     */
    private void startBoostAnimation() {
        // get memory grabbed from child thread
        new Thread(new BoostTask(this)).start();

        final ImageView cleanIconBg = (ImageView) findViewById(R.id.cleanIconBg);
        final ImageView cleanIconCircle = (ImageView) findViewById(R.id.cleanIconCircle);
        final ImageView cleanFinishedIcon = (ImageView) findViewById(R.id.cleanFinishedIcon);
        final TextView inCleaningText = (TextView) findViewById(R.id.in_cleaning);
        final LinearLayout cleanFinishedText = (LinearLayout) findViewById(R.id.clean_finished_text);
        final TextView memoryReleasedText = (TextView) findViewById(R.id.memory_released);

        Animation cleaningAnimation = AnimationUtils.loadAnimation(this, R.anim.boosting_machine_rotating);
        // These calls replace the duration and interpolator loaded from boosting_machine_rotating,
        // giving a 4000 ms accelerate-decelerate spin.
        cleaningAnimation.setDuration(4000);
        cleaningAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        cleaningAnimation.setAnimationListener(new CleanAnimationListener(this, cleanIconBg, cleanIconCircle,
                inCleaningText, memoryReleasedText, cleanFinishedText, cleanFinishedIcon));
        cleanIconCircle.startAnimation(cleaningAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, but it closes the screen only while canFinish is true.
        if (canFinish)
            finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRecycled checks let this run safely when no bitmap was ever decoded.
        if (bannerBitmap != null && ! bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }

        if (iconBitmap != null && ! iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }

        BitmapUtils.releaseImage(adBanner);
        BitmapUtils.releaseImage(adIcon);

        System.gc();

    }


    @Override
    protected void onResume() {
        super.onResume();

        BackgroundController.stopBackgroundTasks(this);
    }



    @Override
    protected void onPause() {
        super.onPause();

        BackgroundController.startBackgroundTasks(this);

        // The flag is reset before finish, so the next instance and any isCanFinish caller see
        // true until the next onCreate completes.
        canFinish = true;
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Lets code outside this class read the shared flag.
     */
    public static boolean isCanFinish() {
        return canFinish;
    }

}
