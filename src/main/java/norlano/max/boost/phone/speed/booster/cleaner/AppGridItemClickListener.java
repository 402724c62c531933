/*
 * Handles a tap on a row of MainActivity's app list. The row's state is kept in the icon's alpha.
 * An opaque icon means normal, and a tap white-lists the app, dims the icon and flies a copy of it
 * to the whileListImg view. Any other alpha means white-listed, and a tap restores the row.
 * appNameBack carries the row's memory text from the add path to the remove path.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import norlano.max.boost.phone.speed.booster.cleaner.helpers.WhiteListPrefs;
import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.analytics.EventTracker;

/**
 * Holds only the MainActivity and reads all row state from the tapped view, so one instance can
 * serve every row.
 */
final class AppGridItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    /**
     * Toggles a row between white-listed and normal. Both paths change the row's views, update the
     * stored list, track an event and post a message (6 on add, 5 on remove).
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // All five lookups are made on the tapped row, so each id must exist in the row layout or
        // a cast or a null dereference fails below.
        ImageView appIcon = (ImageView)view.findViewById(R.id.appIcon);
        TextView appName = (TextView)view.findViewById(R.id.appName);
        TextView appMemory = (TextView)view.findViewById(R.id.appMemory);
        // The package name is read from a TextView in the row; it is the key for both saving and
        // removing.
        String packageName = ((TextView)view.findViewById(R.id.appPackageName)).getText().toString();
        TextView appNameBack = (TextView)view.findViewById(R.id.appNameBack);
        // Only an exact 1.0 from appIcon takes the add path; any other value takes the remove
        // path.
        if (ViewHelper.getAlpha(appIcon) == 1.0F)
        {
            ViewHelper.setAlpha(appIcon, 0.3F);
            appName.setTextColor(activity.getResources().getColor(R.color.font_color_app_memory));
            // Stores the memory text in appNameBack before it is replaced, so the remove path can
            // put it back.
            appNameBack.setText(appMemory.getText().toString());
            appMemory.setText(R.string.activity_main_has_ignore);
            // Append the package to the saved, semicolon-separated white list
            if (packageName != null && !"".equals(packageName))
            {
                // The stored list is one semicolon-separated string, e.g. "a.b" plus "c.d" gives
                // "a.b;c.d". With nothing saved yet, the package is stored alone.
                String savedPackages = activity.getSharedPreferences("white_list", Context.MODE_PRIVATE).getString("white_pacakges", "");
                if (!"".equals(savedPackages))
                    packageName = (new StringBuilder()).append(savedPackages).append(";").append(packageName).toString();
            }
            // The joined string is passed here, not just the new package. With an empty or null
            // name no join happens and that value is passed unchanged.
            WhiteListPrefs.saveWhiteListPackages(activity, packageName);
            // This is the same id on the same row as appIcon, so it is the icon that was just
            // dimmed; its drawable supplies the flying copy.
            final ImageView iconImageView = (ImageView)view.findViewById(R.id.appIcon);
            // Looked up in the activity, not the row. Its window position is the flight target, so
            // the activity layout must contain this id.
            View whiteListBtn = activity.findViewById(R.id.whileListImg);
            // Fly a copy of the icon towards the white list button
            if (activity.mainLayout != null)
            {
                // Any earlier flying copy is removed first, so at most one is on screen when rows
                // are tapped quickly.
                activity.mainLayout.removeView(activity.iconView);
                activity.iconView = new ImageView(activity);
                // getLocationInWindow fills a two-element array with x then y in window
                // coordinates, so both positions below share one origin.
                int iconLocation[] = new int[2];
                iconImageView.getLocationInWindow(iconLocation);
                int targetLocation[] = new int[2];
                whiteListBtn.getLocationInWindow(targetLocation);
                int width = iconImageView.getWidth();
                int height = iconImageView.getHeight();
                // The copy matches the row icon's current size; its position comes only from the
                // margins.
                android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(width, height);
                layoutparams.leftMargin = iconLocation[0];
                // The copy is placed half its height above the row icon, e.g. y 300 and height 48
                // give a top margin of 276.
                layoutparams.topMargin = iconLocation[1] - height / 2;
                // The copy is given the same Drawable object, not a duplicate of it.
                activity.iconView.setImageDrawable(iconImageView.getDrawable());
                activity.mainLayout.addView(activity.iconView, layoutparams);
                // Offsets are twice the distance between the icon and the button, e.g. x 100 to
                // 400 gives 600.
                TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 2 * (targetLocation[0] - iconLocation[0]), 0.0F, 2 * (targetLocation[1] - iconLocation[1]));
                translateanimation.setDuration(600L);
                // The default pivot is the top-left corner, so the copy shrinks towards that
                // corner as it moves.
                ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F);
                scaleanimation.setDuration(600L);
                // true makes both animations share the decelerate interpolator set below.
                AnimationSet animationset = new AnimationSet(true);
                animationset.setInterpolator(new DecelerateInterpolator(2.0F));
                animationset.addAnimation(translateanimation);
                animationset.addAnimation(scaleanimation);
                // When the set ends, IconFlyEndListener removes the copy and clears iconView.
                animationset.setAnimationListener(new IconFlyEndListener(activity));
                activity.iconView.startAnimation(animationset);
            }
            // Runs whether or not mainLayout exists, so a missing layout only skips the animation.
            EventTracker.logEvent(activity, "Main_event_itemClicked_addWhite");
            MainActivity.mainHandler.sendEmptyMessage(6);
            return;
        } else
        {
            // Restores the normal colours and the memory text stashed in appNameBack by the add
            // path.
            ViewHelper.setAlpha(appIcon, 1.0F);
            appName.setTextColor(activity.getResources().getColor(R.color.font_color_app_name));
            appMemory.setTextColor(activity.getResources().getColor(R.color.font_color_app_memory));
            appMemory.setText(appNameBack.getText());
            // packageName here is the plain name from the row, because the join happens only on
            // the add path.
            WhiteListPrefs.removeWhiteListPackage(activity, packageName);
            EventTracker.logEvent(activity, "Main_event_itemClicked_removeWhite");
            MainActivity.mainHandler.sendEmptyMessage(5);
            return;
        }
    }

    final MainActivity activity;

    AppGridItemClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
