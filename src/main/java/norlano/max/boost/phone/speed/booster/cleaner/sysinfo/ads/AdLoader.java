/*
 * Holds one Facebook native ad object and the context it was requested in, for use by FacebookAds.
 * saveAdData downloads the ad's two image URLs, converts the images that arrive to bytes, copies
 * three text values and persists the result through NativeAdData under a key chosen by the caller.
 * FacebookAds calls it from worker threads. loadInterstitial preloads an AdMob banner through
 * AdCache when the wtf.iswtfok check passes, and reacts to that banner's a callback.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.a.k;
import com.google.android.gms.ads.AdListener;

import a.a.a.wtf;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.AdGate;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BitmapUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.NotifyAdTask;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.PushNotifier;

public final class AdLoader {
    /**
     * Assigned by FacebookAds.loadAd right after construction; saveAdData and the worker threads
     * read it, so it must be set before either runs.
     */
    Context context;
    public k facebookAd = null;

    /**
     * Downloads the ad's images and stores its content under the given key.
     */
    final void saveAdData(String key) {
        NativeAdData adData = new NativeAdData();
        Bitmap coverBitmap = BitmapUtils.downloadBitmap(facebookAd.d().a);
        // An image that does not download leaves its byte field unset instead of stopping the
        // save.
        if (coverBitmap != null) {
            adData.bannerBytes = BitmapUtils.bitmapToBytes(coverBitmap);
        }
        Bitmap iconBitmap = BitmapUtils.downloadBitmap(facebookAd.c().a);
        if (iconBitmap != null) {
            adData.iconBytes = BitmapUtils.bitmapToBytes(iconBitmap);
        }
        adData.title = facebookAd.e();
        adData.description = facebookAd.f();
        adData.buttonText = facebookAd.g();
        NativeAdData.save(context, adData, key);
    }

    public final void loadInterstitial(final Context context, String placementId) {
        if (wtf.iswtfok(context)) {
            AdCache.preload(context, placementId, new AdListener() {
                @Override
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public final void a() {
                    super.a();
                    // Once the banner loads and AdGate allows it, notification 2 is cleared and
                    // NotifyAdTask (the notify-ad task) runs on a new thread.
                    if (AdGate.isAllowed(context)) {
                        PushNotifier.cancelNotification(context, 2);
                        new Thread(new NotifyAdTask(context)).start();
                    }
                }
            });
        }
    }
}
