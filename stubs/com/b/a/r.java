// Stand-in for the NineOldAndroids ObjectAnimator: a(target, property, values) animates a float property
// of the target through its setter, handed to android.animation.ObjectAnimator; a(ms) sets the duration.
package com.b.a;

import android.animation.ObjectAnimator;

public final class r extends x {
    r(ObjectAnimator animator) {
        super(animator);
    }

    public static r a(Object target, String property, float[] values) {
        return new r(ObjectAnimator.ofFloat(target, property, values));
    }

    public r a(long duration) {
        b(duration);
        return this;
    }
}
