// Stand-in for the Mobile Ads SDK's listener base whose failure callback is a(code): a failed load reaches a(code).
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    public void a(int errorCode) {
    }
}
