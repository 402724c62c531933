package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ads;

import android.content.Context;
import android.os.Handler;

import com.facebook.a.a_2;
import com.facebook.a.c;
import com.facebook.a.d;
import com.facebook.a.k;
import com.facebook.a.u;

import norlano.max.boost.phone.speed.booster.cleaner.ChargingLockActivity;

/**
 * Loads the charging locker's native ads and keeps the loaded ones. A load tells the locker's
 * battery handler with message 9 (bind the ad) and a failure with message 11 (show the banner).
 */
public final class AdManager implements d {
    private u nativeAds;

    /**
     * The loaded ads, or null while none has loaded.
     */
    public final u getNativeAds() {
        return nativeAds;
    }

    public final u getAdHolder() {
        return nativeAds;
    }

    public final void loadAds(Context context, String placementId) {
        k ad = new k(context, placementId);
        ad.a = this;
        ad.a();
    }

    private static void notifyLocker(int what) {
        // The handler is set at the end of the locker's onCreate.
        Handler handler = ChargingLockActivity.getBatteryHandler();
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public final void a(c error) {
        notifyLocker(11);
    }

    @Override
    public final void a(a_2 ad) {
        if (nativeAds == null) {
            nativeAds = new u();
        }
        nativeAds.e.add(ad);
        notifyLocker(9);
    }

    @Override
    public final void a() {
    }
}
