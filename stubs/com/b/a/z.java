// Stand-in for the NineOldAndroids AnimatorUpdateListener: a(animator) on each frame of an x.
package com.b.a;

public interface z {
    void a(x animation);
}
