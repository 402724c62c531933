// Stand-in for the Audience Network SDK's AdChoicesView: a plain "AdChoices" label placed beside a native ad.
package com.facebook.a;

import android.content.Context;
import android.widget.TextView;

/**
 * Ignores ad and expandable arguments.
 */
public final class b_2 extends TextView {
    public b_2(Context context, k ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
