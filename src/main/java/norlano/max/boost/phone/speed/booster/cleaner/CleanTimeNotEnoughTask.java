/*
 * Needs MainActivity.mainHandler to be set before run(). The message is posted before the event is
 * logged, and the activity serves only as the logging context.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

final class CleanTimeNotEnoughTask
    implements Runnable
{

    public void run()
    {
        // Posts the same message 2 that the loader sends when no running apps are found.
        MainActivity.mainHandler.sendEmptyMessage(2);
        EventTracker.logEvent(activity, "Main_event_cleanTimeNotEnough");
    }

    final MainActivity activity;

    CleanTimeNotEnoughTask(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
