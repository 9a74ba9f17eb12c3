/*
 * Removes the plugin's event receiver from the SDK, undoing the registration done in InitTask.
 */
package com.talratro.sdk.plugin.uc;

final class UnregisterTask implements Runnable {
    final UcPlugin plugin;

    UnregisterTask(UcPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        UcPlugin.sdk.unregisterSDKEventReceiver(plugin.eventReceiver);
    }
}
