/*
 * A mutable bag of ad values that AdConfigLoader fills with defaults, then with JSON overrides.
 */
package norlano.max.boost.phone.speed.booster.cleaner.adcache;

import java.util.ArrayList;
import java.util.List;

public final class AdSettings {
    String primaryId;
    // Ad cycle interval in milliseconds
    long intervalMillis;
    public boolean enabled;
    String secondaryId;
    /**
     * Holds AdRule entries and always has at least the single default rule.
     */
    List rules;
    final AdConfigLoader owner;

    public AdSettings(AdConfigLoader owner) {
        this.owner = owner;
        this.rules = new ArrayList();
    }
}
