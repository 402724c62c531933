/*
 * Copies each animated value into MainActivity's progressBar and percentText, so both move in step
 * with one ValueAnimator. It must run on the thread that owns those views.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import com.nineoldandroids.animation.ValueAnimator;

final class ProgressUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{

    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The value must be an Integer or the cast throws. The text shows it with a percent sign,
        // e.g. 42 gives "42%".
        activity.progressBar.setPercent((Integer)animation.getAnimatedValue());
        // Uses toString on the same value, so the text always matches the number given to
        // setPercent.
        activity.percentText.setText((new StringBuilder()).append(animation.getAnimatedValue().toString()).append("%").toString());
    }

    final MainActivity activity;

    ProgressUpdateListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
