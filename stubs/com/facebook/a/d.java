// Stand-in for the Audience Network SDK's AdListener: a(c) on error, a(a_2) on load, a() on click.
package com.facebook.a;

public interface d {
    void a(c error);

    void a(a_2 ad);

    void a();
}
