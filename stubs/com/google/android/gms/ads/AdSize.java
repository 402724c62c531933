// Stand-in for the Mobile Ads SDK's AdSize: e is the 300x250 medium rectangle.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize e = new AdSize(300, 250);
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
