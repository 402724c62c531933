// Stand-in for the Audience Network SDK's native-ad local receiver: a touch on a registered ad view
// arrives here as a local broadcast and is passed to the ad's listener as a click. a: registered; b: its ad.
package com.facebook.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class p extends BroadcastReceiver {
    public boolean a;
    public final k b;

    p(k ad) {
        this.b = ad;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (b.a != null) {
            b.a.a();
        }
    }
}
