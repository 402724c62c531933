// Stand-in for the remote-config client: a local key-value store (SharedPreferences "remote_config"),
// empty unless a value is put there; getValue gives the value of a key, or null.
package com.common.config;

import android.content.Context;

public final class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString(key, null);
    }
}
