/*
 * Shows a full-screen native ad when opened from a notification, and closes as soon as it leaves
 * the foreground. onCreate first tries a Facebook ad for the notify placement, then one for the
 * fallback placement. If neither is non-null and passes b(), it hides the native popup and asks
 * AdCache to fill the AdMob banner container behind a looping loading animation. Otherwise each ad
 * field prefers the cached NativeAdData saved under "fbad_Notify" and falls back to the live ad's
 * own values. onDestroy recycles the decoded bitmaps and detaches the ad's receivers before
 * dropping the reference.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.facebook.a.a.l;
import com.facebook.a.k;
import com.facebook.a.p;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BackgroundController;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BitmapUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdCache;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.AdLoader;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.FacebookAds;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.NativeAdData;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.AdPlacementUtil;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;
import norlano.max.boost.phone.speed.booster.cleaner.view.CustomImageView;

public class NotifyAdActivity extends Activity {

    private LinearLayout              resultPopup;
    /**
     * Stays hidden unless no usable Facebook ad is found, in which case AdCache.show fills it.
     */
    FrameLayout admobBannerContainer;


    private CustomImageView adBanner;
    private ImageView adIcon;
    private TextView adTitle;
    private TextView adDescription;
    private Button adInstall;

    private NativeAdData nativeAd;
    private k facebookAd;

    /**
     * Set only when cached bytes decode successfully in onCreate. They are recycled in onDestroy,
     * so they must not be handed to views that outlive this activity.
     */
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_ad);

        EventTracker.logEvent(this, "NotifyAd_Create");

        resultPopup = (LinearLayout) findViewById(R.id.result_popup);
        admobBannerContainer = (FrameLayout)findViewById(R.id.fl_admob_banner);

        resultPopup.setVisibility(View.GONE);
        admobBannerContainer.setVisibility(View.GONE);

        // Starts visible, on the assumption that a Facebook ad will be used. The AdMob branch
        // hides it again.
        resultPopup.setVisibility(View.VISIBLE);
        FacebookAds fb = new FacebookAds();
        nativeAd = new NativeAdData();
        // load may return null. Every later use checks nativeAd for null, so a missing cache
        // simply falls through to the live ad's values.
        nativeAd = NativeAdData.load(this, "fbad_Notify");
        // The primary placement is tried first. A null result, or one whose b() is false, sends
        // control to the fallback placement below.
        facebookAd = fb.takeFacebookAd(AdPlacementUtil.notifyAdPlacementId(getApplicationContext()));

        if(facebookAd != null){
            facebookAd.b();
        }

        if (facebookAd == null || ! facebookAd.b()) {


            // If takeAdRequest returns null, facebookAd keeps the primary result. Otherwise the
            // fallback's ad replaces it, even when that ad is null.
            AdLoader adLoader = FacebookAds.takeAdRequest(AdPlacementUtil.notifyAdFallbackPlacementId(getApplicationContext()));
            if (adLoader != null) {
                facebookAd = adLoader.facebookAd;
                if(facebookAd!=null){
                    facebookAd.b();
                }

            }
        }

        // fb not available, show admob
        if(facebookAd == null || !facebookAd.b()){


            // Only the banner container and its loading animation are shown on this path.
            resultPopup.setVisibility(View.GONE);

            admobBannerContainer.setVisibility(View.VISIBLE);

            loadingView = (ImageView) findViewById(R.id.iv_ad_loading);
            loadingBgView = (ImageView) findViewById(R.id.iv_ad_loading_bg);

            loadingView.setImageResource(R.drawable.notify_ad_loading);
            // The cast requires notify_ad_loading to be an animation-list drawable. Any other
            // drawable type makes this line throw ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }

            // Uses the "p" key. The listener is constructed with this activity.
            AdCache.show(getApplicationContext(), admobBannerContainer, "p", new NotifyAdBannerListener(this));

        }

        else {

            resultPopup = (LinearLayout) findViewById(R.id.result_popup);
            // A click anywhere on the popup goes to AdPopupClickListener.
            resultPopup.setOnClickListener(new AdPopupClickListener(this));

            adBanner = (CustomImageView) findViewById(R.id.ad_banner);
            adIcon = (ImageView) findViewById(R.id.ad_icon);
            adTitle = (TextView) findViewById(R.id.ad_title);
            adDescription = (TextView) findViewById(R.id.ad_description);
            adInstall = (Button) findViewById(R.id.ad_install);

            // Facebook: banner
            if(nativeAd!=null && nativeAd.bannerBytes!= null && nativeAd.bannerBytes.length != 0){
                // Cached bytes take priority over the live ad's image. If decoding returns null,
                // the live image from d() is loaded instead. A zero-length array skips decoding
                // and goes straight to the else branch.
                bannerBitmap = BitmapUtils.decodeBitmap(nativeAd.bannerBytes);
                if (bannerBitmap == null) {
                    k.a(facebookAd.d(), adBanner);
                }
                else {
                    adBanner.setImageBitmap(bannerBitmap);
                }
                // The cached array is dropped after one use, so it is not kept alongside the
                // decoded bitmap.
                nativeAd.bannerBytes = null;
            }
            else {
                k.a(facebookAd.d(), adBanner);
            }

            // Facebook: icon
            if(nativeAd!=null && nativeAd.iconBytes!= null && nativeAd.iconBytes.length != 0){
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
            if(nativeAd!=null &&  nativeAd.title != null && ! "".equals(nativeAd.title.trim())){
                // Blank text counts as missing. A title of only spaces trims to empty, so e() is
                // shown instead.
                adTitle.setText(nativeAd.title);
            }
            else {
                adTitle.setText(facebookAd.e());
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


            // Runs only after every view is filled, and only on the Facebook branch, so the AdMob
            // path never passes this popup to the ad.
            facebookAd.a(resultPopup);

        }

    }


    /**
     * Assigned only on the AdMob branch of onCreate, and null otherwise.
     */
    ImageView loadingView;
    ImageView loadingBgView;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks as consumed every touch the child views did not handle, so touches
        // on the background do nothing.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The isRecycled checks let this run safely when a bitmap was never decoded.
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

        if (facebookAd != null) {
            // i() runs before the field-by-field teardown below.
            facebookAd.i();
            k ad = facebookAd;
            // unregister the ad's local broadcast receiver
            if (ad.e_3 != null) {
                p receiver = ad.e_3;
                // The receiver is unregistered only while receiver.a is set. Any exception is
                // swallowed so that destruction continues.
                if (receiver.a) {
                    try {
                        LocalBroadcastManager.getInstance(k.d(receiver.b)).unregisterReceiver(receiver);
                    } catch (Exception ignored) {
                    }
                }
                // The reference is cleared whether or not unregistering happened, so a repeated
                // teardown skips this block.
                ad.e_3 = null;
            }
            // stop the ad's screen state tracking
            if (ad.c != null) {
                l tracker = ad.c;
                // tracker.g is cleared only if unregistering succeeds. On failure the error goes
                // to the SDK's logger and the flag stays set.
                if (tracker.g) {
                    try {
                        tracker.b.unregisterReceiver(tracker.f_3);
                        tracker.g = false;
                    } catch (Exception e) {
                        com.facebook.a.a.g.e.a(com.facebook.a.a.g.b_2.a(e,
                                "Error unregistering screen state receiever"));
                    }
                }
                // tracker.c guards a separate stop step. Both flags are reset, so calling this
                // again does nothing.
                if (tracker.c) {
                    tracker.d();
                    l.a(tracker.d);
                    tracker.e_3 = null;
                    tracker.c = false;
                }
                ad.c = null;
            }
            facebookAd = null;
        }

        System.gc();

        // super.onDestroy runs last, after all ad resources are released.
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Background work stays paused while this screen is in front, and onPause restarts it.
        BackgroundController.stopBackgroundTasks(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        BackgroundController.startBackgroundTasks(this);
        // Finishing on pause makes the ad one-shot: any switch away, including the screen turning
        // off, closes it.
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

}
