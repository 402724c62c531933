/*
 * Runs on a new thread that AdLoadCallback starts once the holder's own ad loads for the primary
 * or secondary placement, which keeps the blocking downloads off the callback's thread. Each image
 * is downloaded and turned into PNG bytes before everything goes to NativeAdData.save.
 */
package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import android.graphics.Bitmap;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads.NativeAdData;

final class NativeAdCacheTask implements Runnable {
    // Downloads the loaded ad's images and stores them with its texts in "iad_cache"
    final AdLoadCallback owner;

    NativeAdCacheTask(AdLoadCallback o) {
        this.owner = o;
    }

    public final void run() {
        AdHolder holder = this.owner.holder;
        NativeAdData cache = new NativeAdData();
        // If a download fails, its byte field is left unset, but the texts are still saved.
        Bitmap bitmap = AdHolder.downloadBitmap(holder.ad.d().a);
        if (bitmap != null) {
            cache.bannerBytes = AdHolder.toPngBytes(bitmap);
        }
        bitmap = AdHolder.downloadBitmap(holder.ad.c().a);
        if (bitmap != null) {
            cache.iconBytes = AdHolder.toPngBytes(bitmap);
        }
        cache.title = holder.ad.e();
        cache.description = holder.ad.f();
        cache.buttonText = holder.ad.g();
        NativeAdData.save(holder.context, cache, "iad_cache");
    }
}
