/*
 * Any click finishes the held PrivacyActivity; which view was clicked is not checked.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;

/**
 * The toolbar back button closes the screen regardless of WebView history.
 */
final class PrivacyBackClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and never replaced.
     */
    final PrivacyActivity activity;

    PrivacyBackClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
