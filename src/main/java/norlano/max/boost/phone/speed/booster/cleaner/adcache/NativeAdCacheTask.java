package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import android.graphics.Bitmap;

/**
 * Runs on its own thread, started by AdLoadCallback, so the blocking image downloads stay off the
 * thread that delivered the load callback.
 */
final class NativeAdCacheTask implements Runnable {
    // Downloads the loaded ad's images and stores them with its texts in "iad_cache"
    final AdLoadCallback owner;

    NativeAdCacheTask(AdLoadCallback o) {
        this.owner = o;
    }

    public final void run() {
        AdHolder holder = this.owner.holder;
        AdCache cache = new AdCache();
        Bitmap bitmap = AdHolder.downloadBitmap(holder.ad.d().a);
        // A failed media or icon download only leaves that field unset; the texts are still saved.
        if (bitmap != null) {
            cache.mediaData = AdHolder.toPngBytes(bitmap);
        }
        bitmap = AdHolder.downloadBitmap(holder.ad.c().a);
        if (bitmap != null) {
            cache.iconData = AdHolder.toPngBytes(bitmap);
        }
        cache.title = holder.ad.e();
        cache.body = holder.ad.f();
        cache.callToAction = holder.ad.g();
        AdCache.saveToFile(holder.context, cache, "iad_cache");
    }
}
