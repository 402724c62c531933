/*
 * Circular meter that reveals a gradient bitmap as a pie slice covering percent of a full turn.
 * onSizeChanged scales the bitmap to the view width and centres it. onDraw paints a solid wedge
 * into an offscreen layer, then draws the bitmap with SRC_IN so only the wedge shows. setPercent
 * stores a new value and requests a redraw.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import norlano.max.boost.phone.speed.booster.cleaner.R;

public class MainProgressView extends View {

    private int percent;
    private Paint arcPaint;

    private Paint textPaint;
    private RectF arcRect;
    private Bitmap meterBitmap;
    private Rect bitmapRect;

    private Paint.FontMetricsInt fontMetrics;

    int centerX;
    int centerY;
    int viewWidth;
    int viewHeight;

    private PorterDuffXfermode xfermode;

    public MainProgressView(Context context) {
        super(context);
        initialize();
    }

    public MainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MainProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MainProgressView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize();
    }

    private void initialize() {
        setFocusable(true);

        // SRC_IN keeps source pixels only where the destination already has alpha, so the arc
        // colour never shows; only the arc's shape matters.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        arcPaint = new Paint();
        arcPaint.setXfermode(xfermode);
        arcPaint.setColor(Color.parseColor("#ff0000"));
        arcRect = new RectF();
        arcRect.left = 0;
        arcRect.top = 0;

        // Half the meter shows until setPercent is called.
        percent = 50;

        textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(60);

        fontMetrics = this.textPaint.getFontMetricsInt();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // meter bitmap scaled to the view width
        meterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.meter_gradient);
        // Uniform scale matching the bitmap width to the view width: a 200-pixel bitmap in a
        // 600-pixel view is scaled by 3 both ways. The resource is decoded again on every size
        // change.
        float scaleMeters = ((float) w) / meterBitmap.getWidth();
        Matrix matrixMeters = new Matrix();
        matrixMeters.postScale(scaleMeters, scaleMeters);
        meterBitmap = Bitmap.createBitmap(meterBitmap, 0, 0, meterBitmap.getWidth(), meterBitmap.getHeight(), matrixMeters, true);

        bitmapRect = new Rect(centerX - meterBitmap.getWidth() / 2, centerY - meterBitmap.getHeight() / 2, centerX + meterBitmap.getWidth() / 2, centerY + meterBitmap.getWidth() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn in the layout editor.
        if (!isInEditMode()) {
            // Draw the arc, then keep only the meter bitmap pixels inside it
            int saveLayer = canvas.saveLayer(centerX - meterBitmap.getWidth() / 2, centerY - meterBitmap.getHeight() / 2, centerX + meterBitmap.getWidth() / 2, centerY + meterBitmap.getWidth() / 2, null, Canvas.ALL_SAVE_FLAG);
            arcRect.left = centerX - meterBitmap.getWidth() / 2;
            arcRect.top = centerY - meterBitmap.getHeight() / 2;
            arcRect.right = centerX + meterBitmap.getWidth() / 2;
            arcRect.bottom = centerY + meterBitmap.getWidth() / 2;

            // The wedge is drawn with plain source-over, so it writes its alpha into the empty
            // layer.
            arcPaint.setXfermode(null);
            // Start angle -270 equals 90 degrees, the bottom of the circle, and the sweep runs
            // clockwise; integer arithmetic gives 180 degrees for 50 and 118 for 33.
            canvas.drawArc(arcRect, -270, 360 * percent / 100, true, arcPaint);

            arcPaint.setXfermode(xfermode);
            // Drawn at the same top-left as the wedge's rectangle, so the bitmap lines up with the
            // slice.
            canvas.drawBitmap(meterBitmap, centerX - meterBitmap.getWidth() / 2, centerY - meterBitmap.getHeight() / 2, arcPaint);
            canvas.restoreToCount(saveLayer);

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Takes effect on the next draw; the value is used as given, with no range check.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }
}
