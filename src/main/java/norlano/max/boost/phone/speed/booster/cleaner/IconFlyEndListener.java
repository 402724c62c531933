/*
 * Removes the flying icon copy that AppGridItemClickListener adds to mainLayout once its animation
 * set ends. Start and repeat do nothing.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.animation.Animation;

final class IconFlyEndListener
    implements android.view.animation.Animation.AnimationListener
{

    public void onAnimationEnd(Animation animation)
    {
        // The copy is removed, then iconView is cleared. With no iconView nothing happens.
        if (activity.iconView != null)
        {
            activity.mainLayout.removeView(activity.iconView);
            // Clearing iconView makes the null check above skip any later end callback.
            MainActivity.clearIconView(activity);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final MainActivity activity;

    IconFlyEndListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
