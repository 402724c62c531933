/*
 * Stops the clean when the screen goes off or when the phone is in any state other than idle.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import norlano.max.boost.phone.speed.booster.cleaner.MainActivity;

/**
 * A call (ringing or off hook) or the screen going off stops the clean, so the overlay does not
 * cover the call screen or the lock screen.
 */
public final class CallOrScreenOffReceiver extends BroadcastReceiver {
    final CleaningOverlay overlay;
    final MainActivity activity;

    public CallOrScreenOffReceiver(CleaningOverlay cleaningOverlay, MainActivity mainActivity) {
        this.overlay = cleaningOverlay;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)
                || (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)
                && !TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)))) {
            overlay.stop();
        }
    }
}
