/*
 * Holds the one shared AdConfigLoader that load refreshes and returns.
 */
package norlano.max.boost.phone.speed.booster.cleaner.adcache;

final class AdConfigHolder {
    static AdConfigLoader config = new AdConfigLoader();
}
