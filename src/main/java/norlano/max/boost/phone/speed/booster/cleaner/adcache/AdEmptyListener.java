package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import com.facebook.a.g;

/**
 * Listener that NativeAdCache.loadAd attaches to each ad; its callback does nothing.
 */
final class AdEmptyListener implements g {
    final AdHolder holder;

    AdEmptyListener(AdHolder owner) {
        this.holder = owner;
    }

    public final void a() {
    }
}
