package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;

final class MainActivity$12
    implements View.OnClickListener
{

    public void onClick(View view)
    {
        // Goes through the accessibility check; no event is tracked here.
        MainActivity.onBoostClicked(activity);
    }

    final MainActivity activity;

    MainActivity$12(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
