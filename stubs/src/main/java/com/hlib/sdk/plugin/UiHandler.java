/* Stand-in for the host framework's main-thread poster, not the real one. */
package com.hlib.sdk.plugin;

import android.os.Handler;
import android.os.Looper;

public final class UiHandler {
    private UiHandler() {
    }

    /** Runs the task later on the main looper. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
