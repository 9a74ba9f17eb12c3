/*
 * Forwards the game SDK's events to UcPlugin, with each handler bound by @Subscribe to a numeric
 * event id. Initialization results are posted to the UI handler and answer the static
 * initCallback. Login, logout and payment outcomes go to the plugin's callbacks. Exit outcomes
 * answer and then clear the static exitCallback that ExitTask stores. InitTask registers the
 * plugin's instance of this receiver and UnregisterTask removes it.
 */
package com.talratro.sdk.plugin.uc;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;

import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.plugin.UiHandler;
import com.hlib.sdk.reslut.Result;

import java.util.HashMap;
import java.util.Map;

final class EventReceiver extends SDKEventReceiver {
    final UcPlugin plugin;

    EventReceiver(UcPlugin plugin) {
        this.plugin = plugin;
    }

    @Subscribe(event = 1)
    private void onInitSuccess() {
        LogUtil.info(plugin.TAG, "uc 初始化成功");
        // The init answer is not given here; InitSuccessTask gives it through UiHandler.post,
        // reading the initCallback stored by initialize.
        UiHandler.post(new InitSuccessTask(this));
    }

    @Subscribe(event = 7)
    private void onPaySuccess() {
        LogUtil.info(plugin.TAG, "onPaySucc 阿里游戏，支付完成");
        plugin.onChargeCallBack(new Result(0));
    }

    @Subscribe(event = 7)
    private void onCreateOrderSuccess() {
        LogUtil.info(plugin.TAG, "onCreateOrderSucc 阿里游戏，支付成功");
    }

    @Subscribe(event = 8)
    private void onPayExit() {
        LogUtil.info(plugin.TAG, "阿里游戏，支付退出");
    }

    @Subscribe(event = 2)
    private void onInitFailed() {
        LogUtil.info(plugin.TAG, "uc 初始化失败");
        UiHandler.post(new InitFailTask(this));
    }

    @Subscribe(event = 4)
    private void onLoginSuccess(String sid) {
        LogUtil.info(plugin.TAG, "uc,登录成功sid:" + sid);
        Map<String, Object> data = new HashMap<>();
        // The login sid is passed on as "openid", tagged with type "uc", to the plugin's
        // third-party login.
        data.put("openid", sid);
        data.put("type", "uc");
        plugin.onLoginByThird(data);
    }

    @Subscribe(event = 5)
    private void onLoginFailed(String desc) {
        // Code 3 is also the code LoginTask reports when login throws.
        plugin.onUserCallBack(3);
        LogUtil.info(plugin.TAG, "uc 登录失败， desc=" + desc);
    }

    @Subscribe(event = 13)
    private void onLogoutSuccess() {
        LogUtil.info(plugin.TAG, "注销成功");
        plugin.onUserCallBack(7);
    }

    @Subscribe(event = 14)
    private void onLogoutFailed() {
        LogUtil.info(plugin.TAG, "onLogoutFailed");
    }

    @Subscribe(event = 15)
    private void onExit() {
        LogUtil.info(plugin.TAG, "退出");
        if (UcPlugin.exitCallback != null) {
            UcPlugin.exitCallback.onHandleResult(new Result(4));
            // Clearing the callback after answering means each stored callback gets one result, so
            // a later event 15 or 16 finds null and does nothing.
            UcPlugin.exitCallback = null;
        }
    }

    @Subscribe(event = 16)
    private void onExitCancel() {
        LogUtil.info(plugin.TAG, "退出取消");
        if (UcPlugin.exitCallback != null) {
            // A cancelled exit answers with 5, where a completed exit answers with 4.
            UcPlugin.exitCallback.onHandleResult(new Result(5));
            UcPlugin.exitCallback = null;
        }
    }
}
