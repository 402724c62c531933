// Stand-in for the Audience Network SDK's NativeAd.Image: a is the image URL, b its height, c its width.
package com.facebook.a;

public final class l {
    public final String a;
    public final int b;
    public final int c;

    l(String url, int width, int height) {
        this.a = url;
        this.c = width;
        this.b = height;
    }
}
