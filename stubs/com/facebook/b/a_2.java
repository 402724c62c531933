// Stand-in for the Facebook app-events logger (activate/deactivate app): tracks whether the app is active.
package com.facebook.b;

import android.content.Context;

public final class a_2 {
    static boolean active;

    public static void b(Context context) {
        active = true;
    }

    public static void a(Context context) {
        active = false;
    }
}
