package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;

final class MainActivity$12
    implements View.OnClickListener
{

    public void onClick(View view)
    {
        // Starts the boost directly; no event is tracked here.
        MainActivity.startBoost(activity);
    }

    final MainActivity activity;

    MainActivity$12(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
