/*
 * One rule pairing a delay in milliseconds with a ratio, either read from a JSON object ("i" in
 * seconds, "r") or set to defaults.
 */
package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRule {
    int delayMillis;
    final AdConfigLoader owner;

    double ratio;

    public AdRule(AdConfigLoader owner, JSONObject obj) {
        this.owner = owner;
        try {
            // If "i" is missing, both fields stay 0. If only "r" is missing, the delay is kept and
            // the ratio stays 0.
            this.delayMillis = obj.getInt("i") * 1000;
            this.ratio = (float) obj.getDouble("r");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AdRule(AdConfigLoader owner) {
        this.owner = owner;
        // 3 × 3600000 = 10800000 ms, which is three hours.
        this.delayMillis = 3 * 3600000;
        this.ratio = 0.1d;
    }
}
