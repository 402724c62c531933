// Stand-in for the Audience Network SDK's debug-event builder: b_2.a(error, message) makes an error event for e.a.
package com.facebook.a.a.g;

public final class b_2 {
    final Throwable error;
    final String message;

    private b_2(Throwable error, String message) {
        this.error = error;
        this.message = message;
    }

    public static b_2 a(Throwable error, String message) {
        return new b_2(error, message);
    }
}
