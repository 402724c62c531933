/*
 * Builds ad settings from built-in defaults, then overrides them with a JSON string that
 * ConfigStore returns for the key "bgi". The result lives in the single shared loader from
 * AdConfigHolder and is reused for 180 seconds, so repeated calls within that window skip
 * rereading the store. Each JSON field is read in its own try block, so a missing or malformed
 * field keeps its default while the other fields still apply.
 */
package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import android.content.Context;
import android.text.TextUtils;

import com.common.config.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigLoader {
    public AdSettings settings;
    private long lastFetch = 0;

    public static AdConfigLoader load(Context context) {
        AdConfigLoader config = AdConfigHolder.config;
        // 180000 ms is three minutes: a load at t+179 s returns the cached settings, and one at
        // t+181 s rebuilds them. The null check forces a build on the first call.
        if (config.settings != null && System.currentTimeMillis() - config.lastFetch <= 180000) {
            return AdConfigHolder.config;
        }
        // The timestamp is set before parsing, so even a failed parse counts as a fetch for the
        // next three minutes.
        config.lastFetch = System.currentTimeMillis();
        // A fresh object replaces the settings, so callers still holding the old reference keep
        // the old values.
        config.settings = new AdSettings(config);
        config.settings.enabled = false;
        config.settings.intervalMillis = 30000;
        // The default is a single rule of 3 hours with ratio 0.1.
        config.settings.rules.add(new AdRule(config));
        config.settings.primaryId = "PLACEMENT_ID_PRIMARY";
        config.settings.secondaryId = "PLACEMENT_ID_SECONDARY";
        ConfigStore.getInstance();
        String str = "bgi";
        // TextUtils.isEmpty is true for both null and "", so a missing value skips parsing and
        // leaves every default in place.
        String result = ConfigStore.getValue(context, str);

        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = null;
            JSONObject jsonObject2;
            try {
                jsonObject2 = new JSONObject(result);
            } catch (JSONException e) {
                // jsonObject is still null here, so unparseable text skips every override below.
                jsonObject2 = jsonObject;
            }
            if (jsonObject2 != null) {
                try {
                    config.settings.enabled = jsonObject2.getBoolean("io");
                } catch (JSONException e2) {

                }
                try {
                    // "ci" is in seconds: 45 becomes 45000 ms.
                    config.settings.intervalMillis = jsonObject2.getLong("ci") * 1000;
                } catch (JSONException e3) {

                }
                try {
                    JSONArray jSONArray = jsonObject2.getJSONArray("sr");
                    // The default rule is dropped only once "sr" is found as an array. If an
                    // element is not an object, the rules read so far stay and the rest are lost.
                    config.settings.rules = new ArrayList();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        config.settings.rules.add(new AdRule(config, jSONArray.getJSONObject(i)));
                    }
                } catch (JSONException e4) {

                }
                try {
                    jsonObject = jsonObject2.getJSONObject("ids");
                    // If "e" fails, neither ID changes. If only "f" fails, the primary ID is
                    // updated and the secondary keeps its default.
                    config.settings.primaryId = jsonObject.getString("e");
                    config.settings.secondaryId = jsonObject.getString("f");
                } catch (JSONException e5) {

                }
            }
        }

        return AdConfigHolder.config;
    }

}
