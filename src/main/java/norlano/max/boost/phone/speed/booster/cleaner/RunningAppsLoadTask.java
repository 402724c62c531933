/*
 * Calls loadRunningApps synchronously, so the running thread blocks until the list is ready. The
 * message posted afterwards lets the handler's thread react to the new runningApps.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

final class RunningAppsLoadTask
    implements Runnable
{

    public void run()
    {
        // runningApps is read right after this returns, so the load must fill it before returning.
        MainActivity.loadRunningApps(activity);
        // A null or empty list posts message 2; otherwise message 1.
        if (activity.runningApps != null && activity.runningApps.size() != 0)
        {
            MainActivity.mainHandler.sendEmptyMessage(1);
            // showProgress tells a first load from a reload in the tracked event.
            if (activity.showProgress)
                EventTracker.logEvent(activity, "Main_event_firstLoadApps");
            else
                EventTracker.logEvent(activity, "Main_event_reloadApps");
        } else
        {
            // No event is logged when nothing was found.
            MainActivity.mainHandler.sendEmptyMessage(2);
        }
        // Runs in both cases, after the message has been posted: the next scan counts as a reload.
        MainActivity.resetShowProgress(activity);
    }

    final MainActivity activity;

    RunningAppsLoadTask(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
