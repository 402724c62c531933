/*
 * When the charging locker is disabled, a tap enables it again by writing false. It then shows the
 * same summary string in batteryText and in a short toast, and hides the button.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.View;
import android.widget.Toast;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.SwitchPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.ToastHelper;

final class BatteryButtonClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Acts only while the charging locker is disabled; otherwise the tap does nothing.
        if (SwitchPrefs.isChargingLockerDisabled(activity.getApplicationContext()))
        {
            SwitchPrefs.setChargingLockerDisabled(activity.getApplicationContext(), false);
            activity.batteryText.setText(R.string.result_screen_save_on_summery);
            // GONE also removes the button from the layout, so it cannot receive a second tap.
            activity.batteryButton.setVisibility(View.GONE);
            ToastHelper.makeText(activity.getApplicationContext(), R.string.result_screen_save_on_summery, Toast.LENGTH_SHORT).show();
        }
    }

    final MainActivity activity;

    BatteryButtonClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
