/*
 * Fills the shared SdkContext with a live activity and game ids, hooks printing handlers onto the
 * UcPlugin singleton, then calls its jobs one after another on the main thread. Most answers come
 * back as events posted to the main looper, so idle() drains the queue after each such call; this
 * puts each printed result under its own heading and before the next step runs. Login data, role
 * params and pay params are read back from the plug-in and from UCGameSdk.defaultSdk() to show
 * what each side received. role() builds the role that UcPluginTest reuses.
 */
package com.talratro.sdk.plugin.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.plugin.AbstractCooperate;
import com.hlib.sdk.plugin.bean.AccessTokenInfo;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.reslut.UserRoleInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host framework's part and runs every job of the plug-in in a game's order,
 * printing what each gave back. It asserts nothing. Run: mvn -q test -Dtest=UcPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class UcPluginExample {

    @Test
    public void run() {
        // Sends android.util.Log output to stdout so the plug-in's log lines appear among the
        // printed results.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so the plug-in and SDK get
        // a running activity rather than a bare object.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext context = SdkContext.getInstance();
        context.setActivity(activity);
        // The tests show that a gameId of "0" makes init report -1, so both ids must stay usable
        // numbers.
        context.setConfig("gameId", "1001");
        context.setConfig("cpId", "2002");

        UcPlugin plugin = UcPlugin.getInstance();
        // Charge and user results reach the game only through these handlers, so they are set
        // before any call that could report one.
        plugin.setChargeHandler(r -> System.out.println("charge result: " + r.code + " " + r.msg));
        plugin.setUserHandler(r -> System.out.println("user result: " + r.code));

        step("init");
        plugin.initialize(activity, r -> System.out.println("init result: " + r.code));
        idle();

        step("login");
        plugin.onShowLoginView(activity, new HashMap<>());
        idle();
        // Read only after idle(), because the login data is kept when the login event runs; the
        // tests expect a non-null "openid" and "type" "uc" in it.
        System.out.println("login data for the login server: " + plugin.getLoginByThirdData());
        AccessTokenInfo token = new AccessTokenInfo();
        token.extra.put("accountId", "account-42");
        // The plug-in keeps the accountId from this answer and later puts it into the order extras
        // and pay params.
        plugin.onLoginByThirdCallback(token);

        step("role data");
        UserRoleInfoBean role = role();
        plugin.onSubmitUserRoleInfo(role);
        // UcPluginTest checks that the keyed call leaves roleLevel 12 and roleCTime 1700000000 as
        // numbers in the SDK's last role params.
        plugin.onSubmitUserRoleInfo("levelUp", role);
        System.out.println("role data the SDK got: " + UCGameSdk.defaultSdk().getLastRoleParams());

        step("order extras");
        Map<String, Object> orderParams = new HashMap<>();
        orderParams.put("price", "6.5");
        // The price "6.5" comes back as amount "6.50" among the extras.
        System.out.println("order params: " + plugin.getOrderExtraParams(new HashMap<>(), orderParams));

        step("pay");
        Order order = new Order();
        order.order_sn = "SN-1";
        order.ext.put("sign", "0123456789abcdef");
        // Nothing sets the SDK's paid flag here, so the tests show that no charge result gets
        // printed for this pay.
        plugin.onShowChargeView(activity, orderParams, order);
        idle();
        System.out.println("pay params the SDK got: " + UCGameSdk.defaultSdk().getLastPayParams());

        step("logout");
        plugin.logout(activity);
        idle();

        step("exit");
        plugin.showExitView(activity, new HashMap<>(), r -> System.out.println("exit result: " + r.code));
        idle();

        step("destroy");
        plugin.onDestroy(activity);
        idle();

        step("pay method");
        AbstractCooperate.PayMethod method = plugin.getPayMethod();
        System.out.println("pay method: " + method.id + " " + method.name + " enabled=" + method.enabled);
    }

    /** A role as a game would submit it; the tests take it too. */
    static UserRoleInfoBean role() {
        UserRoleInfoBean role = new UserRoleInfoBean();
        role.roleId = "r1";
        role.nickName = "Hero";
        // Must parse as a whole number; UcPluginTest shows that "twelve" makes the keyed submit
        // throw NumberFormatException.
        role.grade = "12";
        role.serverId = "3";
        role.serverName = "S3";
        // Epoch seconds as text; these are sent on as the long roleCTime 1700000000.
        role.createTime = "1700000000";
        role.roleLevelMTime = "1700000100";
        return role;
    }

    private static void step(String name) {
        System.out.println("== " + name);
    }

    private static void idle() {
        // Runs every task now queued on the main looper, which is where the SDK's events and the
        // plug-in's posted work wait.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
