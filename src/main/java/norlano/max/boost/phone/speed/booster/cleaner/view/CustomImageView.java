/*
 * ImageView that, with adjustViewBounds on, derives its height from its drawable's aspect ratio
 * when only the width is fixed, optionally letting the height grow past the drawable's own height.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import norlano.max.boost.phone.speed.booster.cleaner.StyleableIds;

public class CustomImageView extends ImageView {
    /** @see #setAdjustViewBounds(boolean) */
    private boolean adjustBounds;
    /**
     * Read from attribute index 0 of StyleableIds.customImageView; defaults to false, and the
     * one-argument constructor leaves it false.
     */
    private boolean stretchHeight;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.customImageView);
        stretchHeight = a.getBoolean(0, false);
        a.recycle();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.customImageView);
        stretchHeight = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Mirrored into a field that onMeasure reads; the superclass still receives the value.
        adjustBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    @Override
    protected void onMeasure(int w, int h) {
        final Drawable d = getDrawable();
        if (d != null && adjustBounds) {
            final int iw = d.getIntrinsicWidth();
            final int ih = d.getIntrinsicHeight();
            @SuppressWarnings("unused")
            final int ph = MeasureSpec.getSize(h);
            final int pw = MeasureSpec.getSize(w);
            final int hm = MeasureSpec.getMode(h);
            final int wm = MeasureSpec.getMode(w);

            // Only an exact width with a non-exact height is handled here; every other mode pair
            // falls back to ImageView.
            if (hm != MeasureSpec.EXACTLY && wm == MeasureSpec.EXACTLY) {
                int newHeight = pw;

                // Height follows the aspect ratio: a 200×100 drawable at width 400 gives 200; with
                // no positive intrinsic height the view is square, pw by pw.
                if (ih > 0)
                    newHeight = (int) ((float) ih / iw * pw);

                for (ViewParent p = getParent(); p != null && p instanceof ViewGroup; p = p.getParent())
                    ;

                if (stretchHeight) {
                    setMeasuredDimension(pw, newHeight);
                } else {
                    // Without stretching, a positive intrinsic height caps the height: that
                    // 200×100 drawable at width 400 stays 100 tall.
                    setMeasuredDimension(pw, ih > 0 ? Math.min(ih, newHeight) : newHeight);
                }
            } else {
                super.onMeasure(w, h);
            }
        } else {
            super.onMeasure(w, h);
        }
    }
}
