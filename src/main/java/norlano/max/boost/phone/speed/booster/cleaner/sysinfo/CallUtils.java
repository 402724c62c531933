/*
 * Decides whether the phone is free of calls by reading the telephony call state.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class CallUtils {
    private static int getCallState2(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getCallState();
    }

    /**
     * True only when the state is neither ringing nor off-hook, which leaves the idle state. The
     * system service is queried once for each comparison.
     */
    public static boolean isNotInCall(Context context) {
        return getCallState2(context) != TelephonyManager.CALL_STATE_RINGING
                && getCallState2(context) != TelephonyManager.CALL_STATE_OFFHOOK;
    }
}
