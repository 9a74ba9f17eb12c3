/*
 * Starts the SDK exit flow for the caller's callback. EventReceiver later answers it with result 4
 * or 5, or this task answers it with 4 directly if the call throws.
 */
package com.talratro.sdk.plugin.uc;

import android.app.Activity;

import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;

import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.reslut.Result;

final class ExitTask implements Runnable {

    final Activity activity;
    final ResultHandler callback;
    final UcPlugin plugin;

    ExitTask(UcPlugin plugin, ResultHandler callback, Activity activity) {
        this.plugin = plugin;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {

        // The callback is stored before sdk.exit so that the exit events handled in EventReceiver
        // can find and answer it.
        UcPlugin.exitCallback = callback;
        try {
            UcPlugin.sdk.exit(activity, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
            // Without the SDK's exit dialog the exit goes ahead, answered once like onExit.
            UcPlugin.exitCallback = null;
            callback.onHandleResult(new Result(4));
        }
    }
}
