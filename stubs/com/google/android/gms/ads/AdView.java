// Stand-in for the Mobile Ads SDK's banner AdView. loadAd answers on the main looper, to the listener set
// at that time: a plain fill (a text banner shown in the view) and a(), or, when a test queued an error
// code in nextErrors, onAdFailedToLoad with that code. a() tells whether a load is still running.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdView extends FrameLayout {
    /** Test-only switch: each load takes the head code, if any, and fails with it. */
    public static final Queue<Integer> nextErrors = new ConcurrentLinkedQueue<>();

    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Here a second call overwrites the id; the real AdView throws.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and unit id and shows fixed text; the real AdView fetches an ad and
     * throws if size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        final Integer code = nextErrors.poll();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (code != null) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(code);
                    }
                    return;
                }
                removeAllViews();
                TextView banner = new TextView(getContext());
                banner.setText("Sample banner");
                banner.setGravity(Gravity.CENTER);
                addView(banner, new LayoutParams(adSize.width, adSize.height));
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public boolean a() {
        return loading;
    }
}
