/*
 * A Runnable that starts event tracking and then the config store, in that order, using the
 * context it was built with.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics;

import android.content.Context;

/**
 * Sets up event tracking and the config store off the main thread.
 */
public final class AnalyticsWorker implements Runnable {
    final Context context;

    public AnalyticsWorker(Context context) {
        // The context is kept as given. No application context is taken from it here.
        this.context = context;
    }

    @Override
    public final void run() {
        EventTracker.init(context);
        AnalyticsInit.init(context);
    }
}
