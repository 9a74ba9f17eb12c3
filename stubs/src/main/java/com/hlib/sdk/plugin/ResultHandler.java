/* Stand-in for the host framework's result callback, not the real one. */
package com.hlib.sdk.plugin;

import com.hlib.sdk.reslut.Result;

public interface ResultHandler {
    void onHandleResult(Result result);
}
