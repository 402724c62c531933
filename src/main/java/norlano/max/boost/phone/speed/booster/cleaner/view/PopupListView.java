/*
 * ListView whose width is set to its widest row plus padding, so a popup list fits its content.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PopupListView extends ListView {

    public PopupListView(Context context) {
        super(context);
    }

    public PopupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PopupListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = getMaxViewWidth();
        // Width is forced EXACTLY; the height spec passes through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth + getPaddingLeft() + getPaddingRight(),
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    private int getMaxViewWidth() {
        View rowView = null;
        int maxWidth = 0;
        // An adapter must be set before measuring; with zero rows the width is just the padding.
        for (int i = 0; i < getAdapter().getCount(); i++) {
            // Each row reuses the previous row view as convertView, and measure(0, 0) asks for its
            // unconstrained size.
            rowView = getAdapter().getView(i, rowView, this);
            rowView.measure(0, 0);

            if (rowView.getMeasuredWidth() > maxWidth) {
                maxWidth = rowView.getMeasuredWidth();
            }
        }
        return maxWidth;
    }
}
