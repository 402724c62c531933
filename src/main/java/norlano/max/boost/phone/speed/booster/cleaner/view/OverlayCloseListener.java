/*
 * Ends a boost from the overlay's close button and returns to the existing MainActivity.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Intent;
import android.view.View;

import norlano.max.boost.phone.speed.booster.cleaner.MainActivity;

/**
 * Close button of the overlay: stops the clean and brings the main screen back over the details
 * screens the clean opened.
 */
public final class OverlayCloseListener implements View.OnClickListener {
    final CleaningOverlay overlay;
    final MainActivity activity;

    public OverlayCloseListener(CleaningOverlay cleaningOverlay, MainActivity mainActivity) {
        this.overlay = cleaningOverlay;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // stop runs first, so the window and receivers are gone before the main screen comes back.
        overlay.stop();
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP finishes the details screens above MainActivity. SINGLE_TOP then hands the
        // intent to the existing instance's onNewIntent instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
