package norlano.max.boost.phone.speed.booster.cleaner;

import com.nineoldandroids.animation.ValueAnimator;

final class MainActivity$9
    implements ValueAnimator.AnimatorUpdateListener
{

    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The value must be an Integer or the cast throws. The text shows it with a percent sign,
        // e.g. 42 gives "42%".
        activity.progressBar.setPercent((Integer)animation.getAnimatedValue());
        activity.percentText.setText((new StringBuilder()).append(animation.getAnimatedValue().toString()).append("%").toString());
    }

    final MainActivity activity;

    MainActivity$9(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
