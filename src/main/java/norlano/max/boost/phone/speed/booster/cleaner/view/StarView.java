/*
 * Animates a list of WaveParams particles: each frame moves every particle by its frequency and
 * shift and draws the particle bitmap at the new spot. speed serves as the y coordinate and level
 * as the x coordinate. A particle is dropped once either comes within 5 pixels of its target, 60%
 * of the height or 50% of the width. onDraw requests the next frame itself, and the bitmap is
 * recycled when the view leaves its window.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import norlano.max.boost.phone.speed.booster.cleaner.R;

public class StarView extends View {

    private int viewHeight;
    private int viewWidth;
    /* particles currently on screen */
    private List particles = new ArrayList();
    private Random random = new Random();
    private float bottomRatio = 0.6f;
    private float rightRatio = 0.5f;
    private boolean keepAnimating = false;

    Paint paint = new Paint();
    Bitmap particleBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.particle);

    public StarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        viewWidth = getWidth();
        viewHeight = getHeight();
                
        // Iterating a copy lets particles be removed from the live list inside the loop without a
        // ConcurrentModificationException.
        ArrayList<WaveParams> tempParticles = new ArrayList<WaveParams>(particles);
        for(WaveParams currentParticle: tempParticles){
            if(currentParticle != null) {       	
                /* a particle that reached its target point is removed */
                if (Math.abs(currentParticle.speed - viewHeight * bottomRatio) <= 5
                		|| Math.abs(currentParticle.level - viewWidth * rightRatio) <= 5) {
                	// With a 1000-pixel height the target y is 600, so a particle whose speed has
                	// reached 597 is removed here instead of being drawn.
                	particles.remove(currentParticle);
                } else {
                	int index = particles.indexOf(currentParticle);
                	currentParticle.speed += currentParticle.frequency;
                	currentParticle.level += currentParticle.shift;
                	particles.set(index, currentParticle);
	        		
	        		Matrix particleMatrix = new Matrix();
	        		// The scale divides amplitude by the bitmap's own size and doubles it, so the
	        		// drawn size follows amplitude rather than the image's pixels. The translate
	        		// comes after the scale, so the offset stays in view pixels.
	        		particleMatrix.setScale(
	        				currentParticle.amplitude / particleBitmap.getWidth() * 2.0f, 
	        				currentParticle.amplitude / particleBitmap.getHeight() * 2.0f);
	        		float xPosition = currentParticle.level + 10;
	        		float yPosition = currentParticle.speed + 10;
	        		particleMatrix.postTranslate(xPosition, yPosition);
	                canvas.drawBitmap(particleBitmap, particleMatrix, paint);
                }
            }
        }
        
        // While keepAnimating is false a redraw is requested every frame; when it is true, redraws
        // stop once the list is empty.
        if (!keepAnimating) {
        	invalidate();
        }
        else {
        	if (particles.size() > 0) {
        		invalidate();
        	}
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (particleBitmap != null && !particleBitmap.isRecycled()) {
            particleBitmap.recycle();
            particleBitmap = null;
        }
        System.gc();
    }
}
