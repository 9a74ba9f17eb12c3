/*
 * Answers the stored initCallback with result -1 when EventReceiver posts it after initialization
 * fails.
 */
package com.talratro.sdk.plugin.uc;

import com.hlib.sdk.reslut.Result;

final class InitFailTask implements Runnable {
    final EventReceiver receiver;

    InitFailTask(EventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        UcPlugin.initCallback.onHandleResult(new Result(-1));
    }
}
