package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.a.a_2;
import com.facebook.a.c;
import com.facebook.a.d;

/**
 * Load listener for one placement. Every outcome clears holder.loading, so NativeAdCache.loadAd can
 * start a new load for it afterwards.
 */
final class AdLoadCallback implements d {
    final AdHolder holder;
    final Context context;
    final String placement;

    AdLoadCallback(AdHolder owner, Context ctx, String place) {
        this.holder = owner;
        this.context = ctx;
        this.placement = place;
    }

    public final void a(c error) {
        // On error 1001 for the primary placement, fall back to the secondary one
        if (error.g == 1001 && AdConfigLoader.load(this.context).settings.primaryId.equals(this.placement)) {
            String s = AdConfigLoader.load(this.context).settings.secondaryId;
            if (!TextUtils.isEmpty(s)) {
                NativeAdCache.loadAd(this.context, s);
            }
        }
        // Failures drop the placement's entry, so getAd returns null for it until a new load
        // starts.
        NativeAdCache.cache.remove(this.placement);
        this.holder.loading = false;
    }

    public final void a(a_2 ad) {
        // Only the holder's current ad is cached to disk, and only for the configured primary or
        // secondary placement.
        if (ad == this.holder.ad && (AdConfigLoader.load(this.context).settings.primaryId.equals(this.placement) || AdConfigLoader.load(this.context).settings.secondaryId.equals(this.placement))) {
            new Thread(new NativeAdCacheTask(this)).start();
        }
        this.holder.loading = false;
    }

    public final void a() {

    }
}
