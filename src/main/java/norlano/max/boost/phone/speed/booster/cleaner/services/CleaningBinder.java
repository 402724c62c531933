/*
 * Binder that hands a bound client the CleanningService it was built with.
 */
package norlano.max.boost.phone.speed.booster.cleaner.services;

import android.os.Binder;

public final class CleaningBinder extends Binder {
    public final CleanningService service;

    public CleaningBinder(final CleanningService service) {
        super();
        this.service = service;
    }
}
