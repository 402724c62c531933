/*
 * Starts the clean when the ufo animation starts, not when it ends, so the first app opens while
 * the animation is still playing.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.view.animation.Animation;

import norlano.max.boost.phone.speed.booster.cleaner.MainActivity;

/**
 * The ufo animation: when it starts, the progress text shows 0 % and the first app is opened.
 */
public final class UfoAnimationListener implements Animation.AnimationListener {
    final CleaningOverlay overlay;
    final MainActivity activity;

    public UfoAnimationListener(CleaningOverlay cleaningOverlay, MainActivity mainActivity) {
        this.overlay = cleaningOverlay;
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // stop sets stopped. A clean ended before the animation starts sends no message and opens
        // no app.
        if (!overlay.stopped) {
            overlay.handler.sendEmptyMessage(1);
            // With cleanedCount still 0 after reset, this opens cleanList[0]. Later apps come from
            // AppKilledReceiver.
            overlay.cleanNextApp();
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
