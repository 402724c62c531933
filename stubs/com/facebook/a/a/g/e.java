// Stand-in for the Audience Network SDK's debug logger: e.a(event) writes the event to android.util.Log.
package com.facebook.a.a.g;

import android.util.Log;

public final class e {
    public static void a(b_2 event) {
        Log.w("AudienceNetwork", event.message, event.error);
    }
}
