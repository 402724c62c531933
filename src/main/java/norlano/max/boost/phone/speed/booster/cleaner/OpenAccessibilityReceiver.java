/*
 * Acts on any intent it receives without checking the action or extras, so only its registration
 * decides what triggers it. The MainActivity passed in carries out the navigation, the
 * finishActivity call and startBoost, in that order.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OpenAccessibilityReceiver extends BroadcastReceiver
{

    OpenAccessibilityReceiver(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        // The intent is built with the receiver's context but started from the held activity.
        Intent mainIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses the existing MainActivity and finishes the activities
        // above it, instead of creating a new one.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(mainIntent);
        // Closes any activity this one started for result with request code 213, then starts the
        // boost.
        activity.finishActivity(213);
        activity.startBoost();
    }

    final MainActivity activity;
}
