/*
 * Draws a filled water wave inside a circle or a rectangle. onSizeChanged renders one period of a
 * front and a back sine wave into a bitmap scaleFactor times smaller than the view and wraps it in
 * a BitmapShader. onDraw positions that shader with a matrix built from the amplitude, wavelength,
 * shift and level ratios, scales it back up, and paints the shape with it, plus a border when the
 * public borderPaint is set. The shift, level and amplitude setters redraw only when the value
 * changes.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/* water wave drawn from a small pre-rendered sine bitmap, scaled up by scaleFactor */
public class WaveView extends View {

    public Paint borderPaint;
    private boolean showWave;
    private BitmapShader waveShader;
    private Matrix shaderMatrix;
    private Paint wavePaint;

    private float amplitudeRatio;
    private float waveLengthRatio;
    private float waterLevelRatio;
    private float waveShiftRatio;
    private int frontWaveColor;
    private int backWaveColor;
    private int shapeType;
    private float scaleFactor;
    public static final int lightWaveColor = Color.parseColor("#3305d224");
    public static final int darkWaveColor = Color.parseColor("#9905d224");
    public static final int defaultShapeType = ShapeType.CIRCLE;
    {
        // These defaults are the baseline onDraw divides by: a wavelength ratio of 1.0 and an
        // amplitude ratio of 0.05 leave the shader unscaled, and a level ratio of 0.5 leaves it
        // unshifted.
        amplitudeRatio = 0.05F;
        waveLengthRatio = 1.0F;
        waterLevelRatio = 0.5F;
        waveShiftRatio = 0.0F;
        frontWaveColor = lightWaveColor;
        backWaveColor = darkWaveColor;
        shapeType = defaultShapeType;
        scaleFactor = 4.0F;
    }

    public WaveView(Context context) {
        super(context);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        shaderMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio == waveShiftRatio)
            return;

        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio == waterLevelRatio)
            return;
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio == amplitudeRatio)
            return;

        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        // There is no invalidate here, so a new wavelength shows at the next redraw; setShowWave
        // behaves the same way.
        this.waveLengthRatio = waveLengthRatio;
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * amplitude and waterLevel are in the small bitmap's pixels, set to 5% and 50% of its height.
     */
    private float amplitude;

    private float waterLevel;

    private float scaledWidth;

    private double angularFrequency;

    /* y = amplitude * sin(angularFrequency * x) + waterLevel, one period per scaled width */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 400 x 400 view and scaleFactor 4 the bitmap is 100 x 100: angularFrequency is
        // 2π/100 (one period across it), amplitude is 5 and waterLevel is 50. A view under 4
        // pixels in either dimension gives a zero size, which Bitmap.createBitmap rejects.
        this.angularFrequency = 2 * Math.PI / (int) (getWidth() / scaleFactor);
        this.amplitude = (int) (getHeight() / scaleFactor) * 0.05F;
        this.waterLevel = (int) (getHeight() / scaleFactor) * 0.5F;
        scaledWidth = (int) (getWidth() / scaleFactor);
        Bitmap bitmap = Bitmap.createBitmap((int) (getWidth() / scaleFactor),
                (int) (getHeight() / scaleFactor), Bitmap.Config.ARGB_4444);
        Canvas bitmapCanvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);

        int xBegin = 0;
        int xEnd = (int) (getWidth() / scaleFactor) + 1;
        int yEnd = (int) (getHeight() / scaleFactor) + 1;

        float yArray[] = new float[xEnd];

        paint.setColor(frontWaveColor);
        for (int beginX = xBegin; beginX < xEnd; beginX++) {
            // Each column gets a vertical line from the sine height down to the bottom, filling
            // the water under the curve.
            float deltaY = (float) (amplitude * Math
                    .sin(beginX * angularFrequency) + waterLevel);
            bitmapCanvas.drawLine((float) beginX, deltaY, (float) beginX, yEnd,
                    paint);
            yArray[beginX] = deltaY;
        }

        paint.setColor(backWaveColor);

        /* the back wave is the front wave shifted by a third of the width */
        for (int beginX = xBegin; beginX < xEnd; beginX++) {
            int shift = (int) (scaledWidth / 3);
            // With a 100-pixel width, shift is 33 and xEnd is 101, so column 0 copies sample 33
            // and column 70 wraps to sample 2; this color is painted over the front one.
            float deltaY = yArray[(int) ((beginX + shift) % xEnd)];
            bitmapCanvas.drawLine((float)beginX, deltaY, (float)beginX, yEnd, paint);
        }
        
        // REPEAT tiles the period sideways so a shifted wave wraps around, and CLAMP extends the
        // edge rows above and below the bitmap.
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        wavePaint.setShader(waveShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the wave hidden, or before any size is known, the shader is cleared and nothing is
        // drawn.
        if (!showWave || waveShader == null) {
            wavePaint.setShader(null);
        } else {

            if (wavePaint.getShader() == null) {
                wavePaint.setShader(waveShader);
            }

            // The scale pivots on (0, waterLevel) so the water line stays put: amplitudeRatio 0.1
            // doubles the wave height around it, and waveLengthRatio 2 stretches each period to
            // twice the width.
            shaderMatrix.setScale(waveLengthRatio / 1.0F,
            		amplitudeRatio / 0.05f,
                    0, waterLevel);
            // Offsets are in bitmap pixels before the final scale: for a 400-pixel-tall view,
            // waterLevelRatio 0.8 gives (0.5 - 0.8) × 100 = -30, which raises the water 120 screen
            // pixels.
            shaderMatrix.postTranslate(waveShiftRatio * ((float) getWidth()) / scaleFactor,
            		(0.5F - waterLevelRatio) * getHeight() / scaleFactor);
            
            shaderMatrix.postScale(scaleFactor, scaleFactor, 0, 0);
            waveShader.setLocalMatrix(shaderMatrix);

            // Without borderPaint the stroke width is 0, so no border is drawn and the fill uses
            // the full bounds.
            float strokeWidth = (borderPaint == null) ? 0
                    : borderPaint.getStrokeWidth();

            if (shapeType == ShapeType.CIRCLE) {
                    if (strokeWidth > 0)
                        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F,
                                (getWidth() - strokeWidth) / 2.0F - 1.0F,
                                borderPaint);
                    // The fill radius uses only the width and is inset by the full stroke, while
                    // the border is inset by half: with width 200 and stroke 10 the border radius
                    // is 94 and the fill radius 90.
                    float circleRadius = (getWidth() / 2.0F - strokeWidth);
                    canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F,
                            circleRadius, wavePaint);
            } else if (shapeType == ShapeType.RECT) {
                    if (strokeWidth > 0) {
                        canvas.drawRect(strokeWidth / 2.0F,
                                strokeWidth / 2.0F, getWidth() - strokeWidth / 2.0F - 0.5F,
                                getHeight() - strokeWidth / 2.0F - 0.5F,
                                borderPaint);
                    }
                    
                    // As in the circle case, the fill rectangle is inset by the full stroke on
                    // each side and the border by half of it.
                    float boundsLeft = strokeWidth, boundsRight = getWidth() - 
                    	strokeWidth, boundsBottom = getHeight() - strokeWidth;
                    float boundsTop = strokeWidth;

                    canvas.drawRect(boundsLeft, boundsTop, boundsRight,
                            boundsBottom, wavePaint);
            }
        }
    }

}
