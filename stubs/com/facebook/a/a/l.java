// Stand-in for the Audience Network SDK's ad-view tracker: watches a registered native-ad view. A touch on
// it sends the ad's click as a local broadcast; once posted on the main looper, the ad's impression
// listener is told (e_3). d() stops the pending impression; a(View) detaches the touch listener.
// b: context; c: tracking; d: the view; f_3/g: a screen-state receiver and whether it is registered
// (this stand-in registers none).
package com.facebook.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.a.k;

public final class l {
    public Context b;
    public boolean c;
    public View d;
    public Runnable e_3;
    public BroadcastReceiver f_3;
    public boolean g;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public l(final Context context, View view, final k ad) {
        this.b = context;
        this.d = view;
        this.c = true;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ad.clickAction()));
                }
                return false;
            }
        });
        this.e_3 = new Runnable() {
            @Override
            public void run() {
                if (ad.b != null) {
                    ad.b.a();
                }
            }
        };
        // The impression goes out on the next main-looper turn with no visibility check, unlike
        // the SDK, which waits until the ad view is shown.
        handler.post(e_3);
    }

    public void d() {
        if (e_3 != null) {
            handler.removeCallbacks(e_3);
        }
    }

    public static void a(View view) {
        if (view != null) {
            view.setOnTouchListener(null);
        }
    }
}
