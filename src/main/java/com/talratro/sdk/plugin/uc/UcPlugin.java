/*
 * Adapts the game SDK to the AbstractCooperate plugin interface. Initialization, login, payment,
 * exit and unregistration on destroy are each wrapped in a task and handed to the inherited post,
 * while results come back through EventReceiver. Shared state lives in static fields: the SDK
 * instance, the init and exit callbacks that tasks and event handlers pass between them, and the
 * account id captured at login that payment requests carry. Initialization must come first,
 * because it registers the event receiver through which most later outcomes arrive.
 */
package com.talratro.sdk.plugin.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.param.SDKParams;

import com.hlib.sdk.lib.config.Config;
import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.lib.util.DeviceUtil;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.plugin.AbstractCooperate;
import com.hlib.sdk.plugin.ResultHandler;
import com.hlib.sdk.plugin.bean.AccessTokenInfo;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.plugin.interfaces.OnDestroyListener;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserRoleInfoBean;

import java.util.Map;

import org.json.JSONObject;

/**
 * 九游渠道插件
 *
 */
public class UcPlugin extends AbstractCooperate implements OnDestroyListener {
    static UCGameSdk sdk = UCGameSdk.defaultSdk();
    private static  UcPlugin instance = null;
    String TAG = "UcPlugin";
    /**
     * InitTask registers this same receiver object and UnregisterTask unregisters it.
     */
    SDKEventReceiver eventReceiver = new EventReceiver(this);

    static ResultHandler initCallback;
    static ResultHandler exitCallback;
    String notifyUrl = Config.serverUrl +"callback/pay/uc";
    /**
     * Sent as callbackInfo by both getOrderExtraParams and PayTask.
     */
    String callbackInfo = "I";

    /**
     * Lazily creates one instance, checking for null again inside the class lock.
     */
    public static UcPlugin getInstance() {
        if (instance == null) {
            synchronized (UcPlugin.class) {
                if (instance == null) {
                    instance = new UcPlugin();
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize(Activity context, ResultHandler callback) {
        boolean hasNet = DeviceUtil.isNetworkAvailable(context);
        // The callback is stored before the network check so that the posted InitSuccessTask or
        // InitFailTask can answer it. Without a network it is answered at once with -1, and
        // InitTask is never posted, so no event receiver is registered.
        initCallback = callback;
        if (!hasNet) {
            callback.onHandleResult(new Result(-1));
            makeToast("您的网络未设置,请设置");
            return;
        }
        post(new InitTask(this, context));
    }

    @Override
    public void onShowLoginView(Activity context,Map<String,Object> args) {
        post(new LoginTask(this, context));
    }

    static String accountId;

    @Override
    public void onLoginByThirdCallback(AccessTokenInfo tokenInfo) {
        super.onLoginByThirdCallback(tokenInfo);
        // The account id is read from tokenInfo.extra and cast to String, and PayTask and
        // getOrderExtraParams send it with payment data.
        accountId = (String) tokenInfo.extra.get("accountId");
    }

    @Override
    public Map<String, Object> getOrderExtraParams(Map<String, Object> params, Map<String, Object> orderParams) {
        // Fills params with the same fields PayTask sends, except sign, cpOrderId and signType,
        // and returns that same map. Without stored role info it reports charge result 2 and
        // returns params unchanged.
        UserRoleInfoBean roleInfoBean = (UserRoleInfoBean) SdkContext.getInstance().getObject("user_role_info");
        if (roleInfoBean == null) {
            onChargeCallBack(new Result(2, "充值失败"));
        } else {
            String amount = formatPrice(orderParams.get("price").toString());
            params.put("accountId", accountId);
            params.put("amount", amount);
            params.put("callbackInfo", callbackInfo);
            params.put("grade", roleInfoBean.grade);
            params.put("notifyUrl", notifyUrl);
            params.put("roleId", roleInfoBean.roleId);
            params.put("roleName", roleInfoBean.nickName);
            params.put("serverId", "0");
        }
        return params;
    }

    /**
     * Pads or cuts the decimal part to two digits: "12" gives "12.00", "12.5" gives "12.50",
     * "12.34" stays as it is, and "12.345" gives "12.34" by truncation, not rounding. Any dot must
     * be followed by digits, because split drops a trailing empty part and split[1] would then not
     * exist.
     */
    final String formatPrice(String price) {
        String amount;
        if (price.contains(".")) {
            String[] split = price.split("\\.");
            if (split[1].length() == 1) {
                amount = price + "0";
            } else if (split[1].length() == 2) {
                amount = price;
            } else {
                amount = split[0] + "." + split[1].substring(0, 2);
            }
        } else {
            amount = price + ".00";
        }
        return amount;
    }

    @Override
    public void onShowChargeView(final Activity context, Map<String, Object> params, Order order) {
        post(new PayTask(this, order, params, context));
    }

    @Override
    public void logout(Activity context) {
        try {
            // The logout result arrives as event 13 or 14 in EventReceiver. If the call throws,
            // the exception is only printed and no callback is made.
            sdk.logout(context, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showFloatButton(Activity context) {
    }

    @Override
    public void hideFloatButton(Activity context) {
    }

    @Override
    public void showExitView(final Activity context, Map<String, Object> args, ResultHandler callback) {
        post(new ExitTask(this, callback, context));
    }

    @Override
    public AbstractCooperate getChildInstance() {
        return this;
    }

    @Override
    public void onDestroy(Activity activity) {
        post(new UnregisterTask(this));
    }

    @Override
    public AbstractCooperate.PayMethod getPayMethod() {
        AbstractCooperate.PayMethod method = new AbstractCooperate.PayMethod(0, "uc");
        method.enabled = true;
        return method;
    }

    @Override
    public void onSubmitUserRoleInfo(UserRoleInfoBean roleInfoBean) {
        // This overload only builds the role data as JSON and logs it. Any failure, such as a
        // serverId that is not a whole number, is caught and logged.
        super.onSubmitUserRoleInfo(roleInfoBean);
        try {
            LogUtil.debug(TAG, "onSubmitUserRoleInfo");
            JSONObject data = new JSONObject();
            data.put("roleId", roleInfoBean.roleId);
            data.put("roleName", roleInfoBean.nickName);
            data.put("roleLevel", roleInfoBean.grade);
            data.put("zoneId", Integer.parseInt(roleInfoBean.serverId));
            data.put("zoneName", roleInfoBean.serverName);
            data.put("roleCTime", roleInfoBean.createTime);
            data.put("roleLevelMTime", roleInfoBean.roleLevelMTime);
            LogUtil.info(TAG, "提交游戏扩展数据功能调用成功" + data.toString());
        } catch (Exception e) {
            LogUtil.error(TAG, "提交游戏扩展数据功能errorMsg" + e.getMessage());
        }
    }

    @Override
    public void onSubmitUserRoleInfo(String eventKey, UserRoleInfoBean roleInfoBean) {
        super.onSubmitUserRoleInfo(eventKey, roleInfoBean);
        LogUtil.info(TAG, "onSubmitUserRoleInfo(eventKey,role) eventKey  " + eventKey);
        SDKParams params = new SDKParams();
        params.put("roleId", roleInfoBean.roleId);
        params.put("roleName", roleInfoBean.nickName);
        // grade and createTime must parse as long values; these parses sit outside the try, so a
        // NumberFormatException reaches the caller.
        params.put("roleLevel", Long.parseLong(roleInfoBean.grade));
        params.put("roleCTime", Long.parseLong(roleInfoBean.createTime));
        params.put("zoneId", roleInfoBean.serverId);
        params.put("zoneName", roleInfoBean.serverName);
        Activity activity = SdkContext.getInstance().getActivity();
        // Without a current activity, the role data is not submitted.
        if (activity != null) {
            try {
                sdk.submitRoleData(activity, params);
            } catch (IllegalArgumentException |AliNotInitException|AliLackActivityException e) {
                e.printStackTrace();
            }

        }
    }
}
