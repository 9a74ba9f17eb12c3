/* Stand-in for the host framework's shared context, not the real one: the game fills it. */
package com.hlib.sdk.lib.internal;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    private final Map<String, String> config = new HashMap<>();
    private final Map<String, Object> objects = new HashMap<>();
    private Activity activity;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public String getConfig(String key) {
        return config.get(key);
    }

    public void setConfig(String key, String value) {
        config.put(key, value);
    }

    public Object getObject(String key) {
        return objects.get(key);
    }

    public void setObject(String key, Object value) {
        objects.put(key, value);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
