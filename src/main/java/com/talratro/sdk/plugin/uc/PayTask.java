/*
 * Builds the SDK payment request from the order's precomputed sign, the formatted price, the
 * stored role info and the plugin's account, callback and notify settings, then opens payment.
 * Success arrives later as event 7 in EventReceiver. An exception from pay is reported at once as
 * charge result 2.
 */
package com.talratro.sdk.plugin.uc;

import android.app.Activity;

import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.param.SDKParams;

import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserRoleInfoBean;

import java.util.HashMap;
import java.util.Map;

final class PayTask implements Runnable {
    final Activity activity;
    final Order order;
    final UcPlugin plugin;
    final Map<String, Object> params;

    PayTask(UcPlugin plugin, Order order, Map<String, Object> params, Activity activity) {
        this.plugin = plugin;
        this.order = order;
        this.params = params;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The sign comes ready-made in order.ext and is added on its own after putAll. A missing
        // "sign" or "price" entry throws NullPointerException at toString.
        String signStr = order.ext.get("sign").toString();
        String lastPrice = params.get("price").toString();
        // For example, a price of "6" becomes "6.00" and "6.5" becomes "6.50".
        String amount = plugin.formatPrice(lastPrice);
        UserRoleInfoBean roleInfoBean = (UserRoleInfoBean) SdkContext.getInstance().getObject("user_role_info");
        // Without stored role info, nothing is sent and no charge callback is made from here.
        if (roleInfoBean != null) {
            Map<String, Object> signMap = new HashMap<>();
            signMap.put("callbackInfo", plugin.callbackInfo);
            signMap.put("serverId", "0");
            signMap.put("roleId", roleInfoBean.roleId);
            signMap.put("roleName", roleInfoBean.nickName);
            signMap.put("grade", roleInfoBean.grade);
            signMap.put("notifyUrl", plugin.notifyUrl);
            signMap.put("amount", amount);
            signMap.put("cpOrderId", order.order_sn);
            // accountId is the static value set by onLoginByThirdCallback, so it is null until a
            // third-party login has completed.
            signMap.put("accountId", UcPlugin.accountId);
            signMap.put("signType", "MD5");

            SDKParams sdkParams = new SDKParams();
            sdkParams.putAll(signMap);
            sdkParams.put("sign", signStr);
            try {
                UcPlugin.sdk.pay(activity, sdkParams);
            } catch (IllegalArgumentException | AliLackActivityException | AliNotInitException e) {
                e.printStackTrace();
                plugin.onChargeCallBack(new Result(2, "充值失败"));
            }
        }
    }
}
