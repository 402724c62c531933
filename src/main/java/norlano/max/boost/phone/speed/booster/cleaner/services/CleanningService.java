package norlano.max.boost.phone.speed.booster.cleaner.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service that QuickBoostActivity cleans through: its task (CleaningTask) reports the
 * cleaned size to callback.
 */
public class CleanningService extends Service {
    public CleaningCallback callback;

    @Override
    public IBinder onBind(Intent intent) {
        return new CleaningBinder(this);
    }
}
