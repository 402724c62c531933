package norlano.max.boost.phone.speed.booster.cleaner.services;

import android.os.AsyncTask;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.MemoryUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppLister;

/**
 * Cleaning task of CleanningService, run off the UI thread: frees the background apps that are not
 * white-listed and reports the memory that became available to the service's callback.
 */
public final class CleaningTask extends AsyncTask<Object, Void, Long> {
    final CleanningService service;

    public CleaningTask(CleanningService service) {
        this.service = service;
    }

    @Override
    protected Long doInBackground(Object... params) {
        long before = MemoryUtils.getAvailMemory(this.service);
        AppLister.cleanBackgroundApps(this.service);
        return MemoryUtils.getAvailMemory(this.service) - before;
    }

    @Override
    protected void onPostExecute(Long cleaned) {
        this.service.callback.onCleaned(cleaned);
    }
}
