// Stand-in for the Audience Network SDK's NativeAdsManager, as far as the app uses it: the loaded native
// ads (e) and the index of the next one to hand out (f).
package com.facebook.a;

import java.util.ArrayList;
import java.util.List;

public final class u {
    public final List<a_2> e = new ArrayList<>();
    public int f;
}
