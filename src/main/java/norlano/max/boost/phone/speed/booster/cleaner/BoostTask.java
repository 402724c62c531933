/*
 * Uses NotifyBoostResultActivity only as a Context and writes only static MemoryUtils fields, so
 * the latest run overwrites the figures of earlier runs.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.MemoryUtils;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.apps.AppLister;

/**
 * Worker for the boost, run off the UI thread. It samples available memory before and after
 * clearing background apps and stores both in static MemoryUtils fields.
 */
final class BoostTask implements Runnable {
    final NotifyBoostResultActivity activity;

    BoostTask(NotifyBoostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read before cleanBackgroundApps, so memoryBefore captures the level prior to cleaning.
        MemoryUtils.memoryBefore = MemoryUtils.getAvailMemory(this.activity);
        AppLister.cleanBackgroundApps(this.activity);
        // Readers on other threads must wait until run() has returned to see both values as a
        // pair.
        MemoryUtils.memoryAfter = MemoryUtils.getAvailMemory(this.activity);
    }
}
