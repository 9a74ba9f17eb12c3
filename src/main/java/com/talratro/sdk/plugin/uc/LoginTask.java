package com.talratro.sdk.plugin.uc;

import android.app.Activity;

import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;

final class LoginTask implements Runnable {
    final Activity activity;
    final UcPlugin plugin;

    LoginTask(UcPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // This only opens the SDK login, and the outcome arrives as events 4 or 5 in
            // EventReceiver. An exception here is reported as a login failure, as event 5 is.
            UcPlugin.sdk.login(activity, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
            plugin.onUserCallBack(3);
        }
    }
}
