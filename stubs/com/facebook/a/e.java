// Stand-in for the Audience Network SDK's AdSettings: keeps the test device hashes added.
package com.facebook.a;

import java.util.HashSet;
import java.util.Set;

public final class e {
    static final Set<String> testDevices = new HashSet<>();

    public static synchronized void a(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
