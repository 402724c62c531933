// Stand-in for the NineOldAndroids AnimatorSet: a(animators) plays them together, handed to
// android.animation.AnimatorSet; a() starts, c() cancels.
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class d {
    private final List<x> items = new ArrayList<>();
    private AnimatorSet set;

    public void a(Collection<x> animators) {
        items.clear();
        items.addAll(animators);
    }

    public void a() {
        List<Animator> animators = new ArrayList<>();
        for (x item : items) {
            animators.add(item.prepare());
        }
        set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }

    public void c() {
        if (set != null) {
            set.cancel();
        }
    }
}
