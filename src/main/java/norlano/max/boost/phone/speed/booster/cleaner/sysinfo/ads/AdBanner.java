/*
 * Creates an AdMob banner view for the given ad unit and starts loading it straight from the
 * constructor. Each id from TestDeviceIds is added to the request before loading. A wrapping
 * listener records the outcome in the loaded field and forwards both callbacks to the caller's
 * listener when one is given. Failures are logged as "Ad_admobFailed", and "Ad_loadingAdmob" is
 * logged once loadAd has been called. The package-visible loaded and adView fields are what
 * AdCache reads when it attaches the view.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.TestDeviceIds;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

public final class AdBanner {
    private static final String[] testDeviceIds = TestDeviceIds.testDeviceIds;
    /**
     * Written only by the listener below: it stays false until the first a callback, and a later
     * failure sets it back to false.
     */
    boolean loaded = false;
    AdView adView;

    public AdBanner(Context context, String placementId, AdListener listener) {
        this.loaded = false;
        this.adView = new AdView(context);
        this.adView.setAdUnitId(placementId);
        this.adView.setAdSize(AdSize.e);
        AdRequest.Builder builder = new AdRequest.Builder();
        String[] testDeviceIds = AdBanner.testDeviceIds;
        for (String testDeviceId : testDeviceIds) {
            builder.a(testDeviceId);
        }
        // AdCache.show may replace this listener with its own when the banner is not yet loaded;
        // after that, loaded is no longer updated.
        this.adView.setAdListener(new AdListener() {
            @Override
            public final void a() {
                super.a();
                AdBanner.this.loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            public final void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AdBanner.this.loaded = false;
                if (listener != null) {
                    listener.onAdFailedToLoad(i);
                }
                Map map = new HashMap<>();
                // The placement id from the constructor is stored under "pos" so the failure event
                // can be tied to its ad unit.
                map.put("pos", placementId);
                EventTracker.logEvent(context, "Ad_admobFailed", map);
            }
        });
        AdRequest request = builder.build();
        this.adView.loadAd(request);
        Map map = new HashMap<>();
        map.put("pos", placementId);
        EventTracker.logEvent(context, "Ad_loadingAdmob", map);
    }
}
