package norlano.max.boost.phone.speed.booster.cleaner;

import android.view.animation.Animation;

final class MainActivity$3
    implements android.view.animation.Animation.AnimationListener
{

    public void onAnimationEnd(Animation animation)
    {
        // The copy is removed before resetMainViews runs. With no iconView nothing happens, not
        // even the reset.
        if (activity.iconView != null)
        {
            activity.mainLayout.removeView(activity.iconView);
            MainActivity.resetMainViews(activity);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final MainActivity activity;

    MainActivity$3(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
