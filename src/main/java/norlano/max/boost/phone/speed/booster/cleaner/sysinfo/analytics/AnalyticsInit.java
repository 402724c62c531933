/*
 * Starts the ConfigStore singleton and turns the string values it holds into JSON objects when
 * asked for them.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.common.config.ConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the config store and reads its JSON values (e.g. "wtf" for a.a.a.wtf).
 */
public final class AnalyticsInit {
    public static void init(Context context) {
        // The returned instance is not kept. getValue below is static and takes the context
        // itself.
        ConfigStore.getInstance();
    }

    /** The value stored under key as a JSON object; null when absent or not a JSON object. */
    public static JSONObject getConfig(Context context, String key) {
        String value = ConfigStore.getValue(context, key);
        // Null and "" both end here, so an unset key and an empty value look the same to callers.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // A value such as "[1]" or plain text does not parse as an object, so it also returns
            // null.
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }
}
