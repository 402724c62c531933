/*
 * The constructor takes the seven objects the end callback needs, so the listener does no view
 * lookups itself. Only onAnimationEnd does any work. Start and repeat are empty, so a repeating
 * animation changes nothing until it finally ends.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.EventTimePrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.MemoryUtils;

/**
 * Runs when the cleaning animation ends. It swaps the in-progress views for the finished ones,
 * shows the freed memory and re-enables tap-to-close.
 */
final class CleanAnimationListener implements Animation.AnimationListener {
    /**
     * Serves as the Context for MemoryUtils, and through its application context for
     * EventTimePrefs.
     */
    final NotifyBoostResultActivity activity;
    final ImageView cleanIconBg;
    final ImageView cleanIconCircle;
    final TextView inCleaningText;
    final TextView memoryReleasedText;
    final LinearLayout cleanFinishedText;
    final ImageView cleanFinishedIcon;

    CleanAnimationListener(NotifyBoostResultActivity activity, ImageView cleanIconBg, ImageView cleanIconCircle, TextView inCleaningText, TextView memoryReleasedText, LinearLayout cleanFinishedText, ImageView cleanFinishedIcon) {
        this.activity = activity;
        this.cleanIconBg = cleanIconBg;
        this.cleanIconCircle = cleanIconCircle;
        this.inCleaningText = inCleaningText;
        this.memoryReleasedText = memoryReleasedText;
        this.cleanFinishedText = cleanFinishedText;
        this.cleanFinishedIcon = cleanFinishedIcon;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The three in-progress views are hidden with GONE, so their space goes to the finished
        // views shown below.
        this.cleanIconBg.setVisibility(View.GONE);
        this.cleanIconCircle.setVisibility(View.GONE);
        this.inCleaningText.setVisibility(View.GONE);
        // The text comes from MemoryUtils, which relies on the before and after figures stored by
        // the worker thread.
        this.memoryReleasedText.setText(MemoryUtils.formatCleanedSize(this.activity));
        this.cleanFinishedText.setVisibility(View.VISIBLE);
        this.cleanFinishedIcon.setVisibility(View.VISIBLE);
        // The flag is static, so it stays set for any later instance of the activity in this
        // process until other code clears it.
        NotifyBoostResultActivity.canFinish = true;

        // The clean time is recorded only once the cooldown has passed. Boosts within the cooldown
        // therefore do not push the recorded time forward.
        if(EventTimePrefs.isCleanCooldownOver(this.activity.getApplicationContext())){
            // Uses the application context, so the stored time does not depend on this activity
            // staying alive.
            EventTimePrefs.recordCleanTime(this.activity.getApplicationContext());
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
