// Stand-in for the NineOldAndroids ValueAnimator: hands the work to android.animation.ValueAnimator.
// b(int[]) makes an int animator, b(ms) sets its duration, g is the start delay, h the repeat count
// (-1: forever), i the interpolator, j the update listeners; a() starts, c() cancels, g() is the current value.
package com.b.a;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public class x {
    public long g;
    public int h;
    public TimeInterpolator i;
    public ArrayList<z> j;
    final ValueAnimator animator;
    private long duration = 300L;

    x(ValueAnimator animator) {
        this.animator = animator;
    }

    public static x b(int[] values) {
        return new x(ValueAnimator.ofInt(values));
    }

    public x b(long duration) {
        this.duration = duration;
        return this;
    }

    public Object g() {
        return animator.getAnimatedValue();
    }

    public void a() {
        prepare().start();
    }

    public void c() {
        animator.cancel();
    }

    /** Copies the fields onto the android animator, as they stand when it starts. */
    ValueAnimator prepare() {
        animator.setDuration(duration);
        animator.setStartDelay(g);
        animator.setRepeatCount(h);
        if (i != null) {
            animator.setInterpolator(i);
        }
        animator.removeAllUpdateListeners();
        if (j != null) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    for (z listener : new ArrayList<>(j)) {
                        listener.a(x.this);
                    }
                }
            });
        }
        return animator;
    }
}
