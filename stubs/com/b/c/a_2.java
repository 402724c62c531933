// Stand-in for the NineOldAndroids ViewHelper: a view's alpha, read with a(view) and set with a(view, alpha).
package com.b.c;

import android.view.View;

public final class a_2 {
    public static float a(View view) {
        return view.getAlpha();
    }

    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
