package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.tier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Utility class to determine the tier of a given device from the last character of its Android ID.
 */
public final class DeviceTier {

    /**
     * The tier depends only on the last character of the Android ID. A missing or empty ID counts
     * as a space, which lands in tier C.
     */
    public static AdTier tierForDevice(Context context) {
        final ContentResolver cr = context.getContentResolver();
        final String userId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        char lastDigit = ' ';
        if (userId != null && !userId.equals("")) {
            lastDigit = userId.charAt(userId.length() - 1);
        }
        // This is the character code mod 10, not the digit's value. For example, '7' (55) gives 5,
        // so tier B; 'a' (97) gives 7, so tier A; a space (32) gives 2, so tier C.
        switch (lastDigit % 10) {
            case 0:
            case 1:
            case 2:
                return AdTier.C;
            case 3:
            case 4:
            case 5:
                return AdTier.B;
            default:
                return AdTier.A;
        }
    }
}
