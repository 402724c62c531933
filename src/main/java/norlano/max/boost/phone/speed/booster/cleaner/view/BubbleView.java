/*
 * Draws rising bubbles that a BubbleSpawner thread feeds into a shared list. start launches the
 * spawner and the first redraw. Each onDraw moves every bubble one step, drops those that leave
 * the allowed area and invalidates again. After stop, frames continue until the list empties,
 * unless stop(true) replaces the list. viewWidth and viewHeight are refreshed by each draw and
 * read by the spawner for the start position.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import norlano.max.boost.phone.speed.booster.cleaner.sysinfo.BitmapUtils;

public class BubbleView extends View {
    /**
     * Fraction of the view height, measured from the bottom, in which bubbles live; 1.0 uses the
     * full height.
     */
    float heightProp = 1.0f;
    int viewWidth;
    int viewHeight;
    Paint paint = new Paint();
    Bitmap bubbleBitmap;
    Random random = new Random();
    // Synchronized because the spawner thread adds while onDraw copies, removes and sets.
    List<BubbleParams> bubbles = Collections.synchronizedList(new ArrayList<BubbleParams>());
    public boolean running = false;
    // Volatile so the spawner thread sees stop().
    public volatile boolean stopped = false;

    public BubbleView(Context context) {
        super(context);
        bubbleBitmap = BitmapUtils.getBubbleBitmap(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubbleBitmap = BitmapUtils.getBubbleBitmap(context);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bubbleBitmap = BitmapUtils.getBubbleBitmap(context);
    }

    public void setHeightProp(final float prop) {
        this.heightProp = prop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The spawner may add while this loop runs, so the loop iterates over a copy and edits the
        // shared list by identity.
        List<BubbleParams> list = new ArrayList<BubbleParams>(bubbles);
        for (BubbleParams bubble : list) {
            if (bubble != null) {
                // A bubble whose next y would reach the top of its band is removed: with height
                // 1000 and heightProp 0.4 that limit is 600.
                if (bubble.y - bubble.speedX <= viewHeight * (1 - heightProp)) {
                    bubbles.remove(bubble);
                    continue;
                }
                // Bubbles touching the left edge, or whose diameter reaches the right edge, are
                // removed as well.
                if (bubble.x <= 0) {
                    bubbles.remove(bubble);
                    continue;
                }
                if (bubble.x + bubble.radius * 2 >= viewWidth) {
                    bubbles.remove(bubble);
                    continue;
                }
                int index = bubbles.indexOf(bubble);
                // speedY moves x sideways, clamped to [radius, viewWidth - radius], while speedX
                // moves y upward.
                if (bubble.x + bubble.speedY <= bubble.radius) {
                    bubble.x = bubble.radius;
                } else if (bubble.x + bubble.speedY >= viewWidth - bubble.radius) {
                    bubble.x = viewWidth - bubble.radius;
                } else {
                    bubble.x += bubble.speedY;
                }
                bubble.y -= bubble.speedX;
                bubbles.set(index, bubble);
                Matrix matrix = new Matrix();
                // The bitmap is scaled from the bubble's radius relative to the bitmap's own size,
                // then shifted 10 pixels right and down.
                float widthRatio = bubble.radius / bubbleBitmap.getWidth() * 1.5f;
                float heightRatio = bubble.radius / bubbleBitmap.getHeight() * 1.5f;
                matrix.setScale(widthRatio, heightRatio);
                matrix.postTranslate(bubble.x + 10, bubble.y + 10);
                canvas.drawBitmap(bubbleBitmap, matrix, paint);
            }
        }
        // Keep redrawing until stopped and all bubbles are gone
        if (!stopped) {
            invalidate();
        } else {
            if (bubbles.size() > 0) {
                invalidate();
            }
        }
    }

    /**
     * Starts a spawner that feeds bubbles until stop is called; bubble sizes follow the screen
     * width.
     */
    public final void start(Context context) {
        // Cleared first, because the spawner checks the flag after each bubble and would otherwise
        // stop after one.
        stopped = false;
        new BubbleSpawner(this, context.getResources().getDisplayMetrics().widthPixels).start();
        invalidate();
    }

    public final void stop(boolean forceStop) {
        // The spawner sees this after its current bubble; with forceStop the list is swapped for
        // an empty one, so later frames find no bubbles and the redraw loop ends.
        stopped = true;
        if (forceStop)
            bubbles = Collections.synchronizedList(new ArrayList<BubbleParams>());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is recycled and nulled here, so the view is not meant to be drawn again once
        // detached.
        if (bubbleBitmap != null && !bubbleBitmap.isRecycled()) {
            bubbleBitmap.recycle();
            bubbleBitmap = null;
        }
        System.gc();
    }

    public float getHeightProp() {
        return this.heightProp;
    }
}
