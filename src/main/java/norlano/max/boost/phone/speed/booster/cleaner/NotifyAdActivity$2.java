package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;

/**
 * A click on the Facebook ad popup closes the notification ad screen.
 */
final class NotifyAdActivity$2 implements View.OnClickListener {
    final NotifyAdActivity activity;

    NotifyAdActivity$2(NotifyAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
