// Stand-in for the Mobile Ads SDK's AdListener: a() when a banner has loaded, onAdFailedToLoad(code) when it failed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
