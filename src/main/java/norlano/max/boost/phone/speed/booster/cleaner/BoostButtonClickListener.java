/*
 * Forwards every click to MainActivity.onBoostClicked with the activity given at construction;
 * which view was clicked is ignored.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;

final class BoostButtonClickListener
    implements View.OnClickListener
{

    public void onClick(View view)
    {
        // Goes through the accessibility check; no event is tracked here.
        MainActivity.onBoostClicked(activity);
    }

    final MainActivity activity;

    BoostButtonClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
