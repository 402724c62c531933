package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class RateAppHelper {
    /** Opens this app's page in the store app. */
    public static void openStoreRating(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
