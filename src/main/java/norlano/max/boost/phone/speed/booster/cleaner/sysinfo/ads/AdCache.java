/*
 * Keeps a preloaded AdBanner per placement key in a static map, so a banner can start loading
 * before the screen that shows it exists. preload does nothing for a key that is already present.
 * show takes the cached banner out of the map, or builds a new one if none is cached, and adds its
 * AdView centred inside the given container. The container is made visible at once when the banner
 * already reported loaded; otherwise it is made visible from a replacement listener. Because show
 * removes the entry, a cached banner is shown at most once, and a later preload for the same key
 * starts a fresh load.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

public final class AdCache {
    /**
     * Static, so entries live for the whole process; the keys are the callers' placement strings,
     * such as "p" and "pr".
     */
    private static Map banners = new HashMap<>();

    public static void preload(Context context, String placementId, AdListener adListener) {
        if (banners.containsKey(placementId)) {
            return;
        }
        AdBanner banner;

        String tag = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        banner = new AdBanner(context, tag, adListener);
        banners.put(placementId, banner);
    }

    public static void show(Context context, ViewGroup viewGroup, String placementId, AdListener adListener) {
        AdBanner banner = null;
        if (banners.containsKey(placementId)) {
            // Removing rather than reading hands the banner to this call, so a second show for the
            // same key gets a newly built banner instead of the same view.
            banner = (AdBanner) banners.remove(placementId);
        }
        if (banner == null) {
            String tag = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            banner = new AdBanner(context, tag, adListener);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        final AdView adView = banner.adView;
        // Not loaded yet: the replacement listener shows the container on the a callback, forwards
        // both callbacks, and logs failures the same way AdBanner does.
        if (!banner.loaded) {
            banner.adView.setAdListener(new AdListener() {
                @Override
                public final void a() {
                    super.a();
                    viewGroup.setVisibility(View.VISIBLE);
                    if (adListener != null) {
                        adListener.a();
                    }
                }

                @Override
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(i);
                    }
                    Map map = new HashMap<>();
                    map.put("pos", placementId);
                    EventTracker.logEvent(context, "Ad_admobFailed", map);
                }
            });
        } else {
            viewGroup.setVisibility(View.VISIBLE);
        }
        viewGroup.addView(adView, lp);
        if (!adView.a()) {
            viewGroup.setVisibility(View.VISIBLE);
        }
    }
}
