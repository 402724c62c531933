// Stand-in for the Audience Network SDK's initializer (com.facebook.FacebookSdk): keeps the application context.
package com.facebook;

import android.content.Context;

public final class q {
    static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
