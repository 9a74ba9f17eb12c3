/* Stand-in for the host framework's destroy listener, not the real one. */
package com.hlib.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnDestroyListener {
    void onDestroy(Activity activity);
}
