/*
 * Both overrides call the superclass first. The int overload adds nothing, so on that callback the
 * loading views stay as they are.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;

import com.google.android.gms.ads.a_2;

/**
 * Banner listener for the AdMob fallback.
 */
final class NotifyAdBannerListener
        extends a_2 {
    /**
     * The activity whose two loading views and admobBannerContainer are changed.
     */
    final NotifyAdActivity activity;

    NotifyAdBannerListener(NotifyAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        super.a();
        // On a loaded banner this hides the loading views. They are assigned only on the branch
        // that installs this listener.
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.loadingBgView.setVisibility(View.GONE);

        this.activity.admobBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void a(int errorCode) {
        super.a(errorCode);
    }
}
