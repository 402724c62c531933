/*
 * Wraps a caller-supplied view in a popup without showing it, and tags the view's tips text with
 * the white-list tips string resource id, boxed as an Integer.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import norlano.max.boost.phone.speed.booster.cleaner.R;

public final class TipsPopup {
    public Context context;
    public PopupWindow popupWindow;

    public TipsPopup(Context context, View contentView) {
        this.context = context;
        contentView.findViewById(R.id.tipsText).setTag(Integer.valueOf(R.string.white_list_tips));
        popupWindow = new PopupWindow(contentView, -2, -2);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
}
