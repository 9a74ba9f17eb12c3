/*
 * Answers the stored initCallback with result 0 when EventReceiver posts it after initialization
 * succeeds.
 */
package com.talratro.sdk.plugin.uc;

import com.hlib.sdk.reslut.Result;

final class InitSuccessTask implements Runnable {
    final EventReceiver receiver;

    InitSuccessTask(EventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        UcPlugin.initCallback.onHandleResult(new Result(0));
    }
}
