/*
 * A process-wide cache of ads keyed by placement id. loadAd starts a load only when a network is
 * available and no load for that placement is running, and it replaces any earlier holder. getAd
 * reads whatever ad the current holder has.
 */
package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.a.k;

import java.util.HashMap;
import java.util.Map;

/**
 * Static map from placement id to its AdHolder, shared by the whole process.
 */
public final class NativeAdCache {
    /**
     * Keys are placement ids and values are AdHolder objects; because the map is raw, getAd and
     * loadAd cast each value.
     */
    public static Map cache = new HashMap();

    /**
     * Null when no load was started or the last one failed. It may return an ad whose load is
     * still running.
     */
    public static k getAd(String str) {
        AdHolder holder = (AdHolder) cache.get(str);
        return holder == null ? null : holder.ad;
    }

    public static void loadAd(Context ctx, String placement) {
        boolean isConnected;
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only zero, meaning no available network, affects what follows; every other value counts
        // as connected.
        int networkType = 0;
        if (info == null || !info.isAvailable()) {
            networkType = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case 1:
                case 2:
                    networkType = 3;
                    break;
                case 4:
                    networkType = 3;
                    break;
                case 13:
                    networkType = 4;
                    break;
                default:
                    networkType = 10;
                    break;
            }
        } else {
            networkType = 100;
        }
        // Only networkType decides. For example, Wi-Fi sets 1 and the load goes ahead, while a
        // null NetworkInfo sets 0 and loadAd returns without touching the cache.
        if (networkType != 0) {
            isConnected = true;
        } else {
            isConnected = false;
        }
        if (isConnected) {
            AdHolder holder = (AdHolder) cache.get(placement);
            // A load already running for this placement is left alone. Otherwise the old holder
            // and its ad are replaced.
            if (holder == null || !holder.loading) {
                AdHolder newHolder = new AdHolder();
                cache.remove(placement);
                // The new holder enters the map before its ad is created, so getAd returns null
                // for this placement until the assignment below.
                cache.put(placement, newHolder);
                newHolder.context = ctx;
                try {
                    newHolder.ad = new k(ctx, placement);
                    // Both attached objects receive newHolder, so they refer to this entry even if
                    // the map later holds a newer one.
                    newHolder.ad.a = new AdLoadCallback(newHolder, ctx, placement);
                    newHolder.ad.b = new AdEmptyListener(newHolder);
                    // The flag is raised before a() is called. If building the ad throws first,
                    // loading stays false and a later call can retry.
                    newHolder.loading = true;
                    newHolder.ad.a();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
