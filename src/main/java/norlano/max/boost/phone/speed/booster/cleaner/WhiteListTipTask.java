/*
 * Posts message 4 to MainActivity.mainHandler after a 400 ms sleep. Run on the UI thread, it would
 * stall that thread for the whole sleep, so it belongs on a worker thread.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

final class WhiteListTipTask
    implements Runnable
{

    public void run()
    {
        try
        {
            // The sleep blocks whichever thread runs this for 400 ms. If interrupted, message 4 is
            // never sent.
            Thread.sleep(400L);
            MainActivity.mainHandler.sendEmptyMessage(4);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
    }

    final MainActivity activity;

    WhiteListTipTask(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
