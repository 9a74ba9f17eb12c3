/*
 * Initializes the game SDK with ids read from configuration and with the activity's current
 * orientation, then registers the plugin's event receiver, whose events 1 or 2 carry the outcome.
 */
package com.talratro.sdk.plugin.uc;

import android.app.Activity;

import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.lib.util.DeviceUtil;

final class InitTask implements Runnable {
    final Activity activity;
    final UcPlugin plugin;

    InitTask(UcPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public final void run() {
        GameParamInfo gameParamInfo = new GameParamInfo();
        // Integer.parseInt throws NumberFormatException if the "gameId" or "cpId" value is null or
        // not a whole number, and nothing here catches it.
        int gameId = Integer.parseInt(SdkContext.getInstance().getConfig("gameId"));
        int cpId = Integer.parseInt(SdkContext.getInstance().getConfig("cpId"));
        boolean landscape = DeviceUtil.isLandscape(activity);
        gameParamInfo.setCpId(cpId);
        gameParamInfo.setGameId(gameId);
        // Server id 0 matches the "0" sent as serverId with payments.
        gameParamInfo.setServerId(0);
        gameParamInfo.setOrientation(landscape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);
        SDKParams params = new SDKParams();
        params.put("gameParams", gameParamInfo);
        params.put("debugMode", false);
        try {
            UcPlugin.sdk.initSdk(activity, params);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
        // Registration still follows initSdk when initSdk threw AliLackActivityException, because
        // that exception is only printed.
        UcPlugin.sdk.registeSDKEventReceiver(plugin.eventReceiver);
    }
}
