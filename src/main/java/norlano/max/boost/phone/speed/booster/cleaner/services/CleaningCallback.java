/*
 * Single-method callback that passes its listener the cleared size as a long.
 */
package norlano.max.boost.phone.speed.booster.cleaner.services;

public interface CleaningCallback {
    void onCleaned(final long clearedSize);
}
