// Stand-in for the Audience Network SDK's ImpressionListener: a() when a registered ad view is shown.
package com.facebook.a;

public interface g {
    void a();
}
