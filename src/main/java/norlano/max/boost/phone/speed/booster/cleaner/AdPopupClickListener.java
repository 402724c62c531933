/*
 * Keeps a reference to the NotifyAdActivity it serves and finishes that activity on any click,
 * whichever view received it.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;

/**
 * A click on the Facebook ad popup closes the notification ad screen.
 */
final class AdPopupClickListener implements View.OnClickListener {
    final NotifyAdActivity activity;

    AdPopupClickListener(NotifyAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
