/*
 * Stand-in for the host framework's plug-in base class, not the real one: the host framework that
 * loads channel plug-ins can't be had. It keeps only what the plug-in calls and what a game sets.
 */
package com.hlib.sdk.plugin;

import android.app.Activity;
import android.widget.Toast;

import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.plugin.bean.AccessTokenInfo;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserRoleInfoBean;

import java.util.Map;

public abstract class AbstractCooperate {
    /** The key under which the host keeps the last role that the game submitted. */
    public static final String USER_ROLE_INFO = "user_role_info";

    public static class PayMethod {
        public final int id;
        public final String name;
        public boolean enabled;

        public PayMethod(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private ResultHandler chargeHandler;
    private ResultHandler userHandler;
    private Map<String, Object> loginByThirdData;

    public abstract void initialize(Activity context, ResultHandler callback);

    public abstract void onShowLoginView(Activity context, Map<String, Object> args);

    public abstract Map<String, Object> getOrderExtraParams(Map<String, Object> params, Map<String, Object> orderParams);

    public abstract void onShowChargeView(Activity context, Map<String, Object> params, Order order);

    public abstract void logout(Activity context);

    public abstract void showFloatButton(Activity context);

    public abstract void hideFloatButton(Activity context);

    public abstract void showExitView(Activity context, Map<String, Object> args, ResultHandler callback);

    public abstract AbstractCooperate getChildInstance();

    public abstract PayMethod getPayMethod();

    /** The game's handler for charge results. */
    public void setChargeHandler(ResultHandler handler) {
        chargeHandler = handler;
    }

    /** The game's handler for user results (login failed, logged out). */
    public void setUserHandler(ResultHandler handler) {
        userHandler = handler;
    }

    public void post(Runnable task) {
        UiHandler.post(task);
    }

    public void makeToast(String text) {
        Toast.makeText(SdkContext.getInstance().getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void onChargeCallBack(Result result) {
        if (chargeHandler != null) {
            chargeHandler.onHandleResult(result);
        }
    }

    public void onUserCallBack(int code) {
        if (userHandler != null) {
            userHandler.onHandleResult(new Result(code));
        }
    }

    /** Keeps the channel's login data for the framework's login server, which is not rebuilt. */
    public void onLoginByThird(Map<String, Object> data) {
        loginByThirdData = data;
    }

    public Map<String, Object> getLoginByThirdData() {
        return loginByThirdData;
    }

    /** The login server's answer to onLoginByThird; the game that gave it already holds it. */
    public void onLoginByThirdCallback(AccessTokenInfo tokenInfo) {
    }

    public void onSubmitUserRoleInfo(UserRoleInfoBean roleInfoBean) {
        SdkContext.getInstance().setObject(USER_ROLE_INFO, roleInfoBean);
    }

    public void onSubmitUserRoleInfo(String eventKey, UserRoleInfoBean roleInfoBean) {
        SdkContext.getInstance().setObject(USER_ROLE_INFO, roleInfoBean);
    }
}
