package norlano.max.boost.phone.speed.booster.cleaner.helpers;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The white list: packages kept out of a boost, stored as one ';'-joined string under
 * "white_pacakges" in the "white_list" preferences (the key AppGridItemClickListener reads).
 */
public final class WhiteListPrefs {
    private static final String PREFS_NAME = "white_list";
    private static final String KEY_PACKAGES = "white_pacakges";

    public static void saveWhiteListPackages(Context context, String packages) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PACKAGES, packages).apply();
    }

    /** Returns null while nothing is stored. */
    public static String[] getWhiteList(Context context) {
        String packages = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PACKAGES, "");
        if (TextUtils.isEmpty(packages)) {
            return null;
        }
        return packages.split(";");
    }

    public static void removeWhiteListPackage(Context context, String packageName) {
        String[] packages = getWhiteList(context);
        if (packages == null) {
            return;
        }
        List<String> kept = new ArrayList<String>(Arrays.asList(packages));
        while (kept.remove(packageName)) {
        }
        saveWhiteListPackages(context, TextUtils.join(";", kept));
    }
}
