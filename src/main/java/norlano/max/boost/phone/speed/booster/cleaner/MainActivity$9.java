package norlano.max.boost.phone.speed.booster.cleaner;

import com.b.a.x;
import com.b.a.z;

final class MainActivity$9
    implements z
{

    public void a(x animation)
    {
        // The value must be an Integer or the cast throws. The text shows it with a percent sign,
        // e.g. 42 gives "42%".
        activity.progressBar.setPercent((Integer)animation.g());
        activity.percentText.setText((new StringBuilder()).append(animation.g().toString()).append("%").toString());
    }

    final MainActivity activity;

    MainActivity$9(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
