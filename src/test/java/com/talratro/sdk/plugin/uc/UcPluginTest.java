/*
 * Tests each plug-in job as the host calls it, against process-wide singletons: SdkContext,
 * UcPlugin and UCGameSdk each keep state from test to test, so setUp resets the activity, config,
 * stored role, handlers and paid flag before each test. Results are gathered through the handlers
 * into lists, and the asserts read those lists. SDK answers run only when idle() drains the main
 * looper, so an assert placed before idle() checks what the plug-in did at once, and one placed
 * after it checks what it did on an event. The helpers at the end build the usual inputs and do
 * the common setup steps.
 */
package com.talratro.sdk.plugin.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import com.hlib.sdk.lib.config.Config;
import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.plugin.AbstractCooperate;
import com.hlib.sdk.plugin.bean.AccessTokenInfo;
import com.hlib.sdk.plugin.bean.Order;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserRoleInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each job as the host calls it, through the stand-ins of the host framework and the channel SDK. */
@RunWith(RobolectricTestRunner.class)
public class UcPluginTest {
    /**
     * defaultSdk() hands back the single instance the plug-in also uses, so tests can read its
     * last params and inject events through deliver.
     */
    private final UCGameSdk sdk = UCGameSdk.defaultSdk();
    /**
     * Whole results are kept because some tests check msg as well as code; user results only need
     * their code.
     */
    private final List<Result> charges = new ArrayList<>();
    private final List<Integer> users = new ArrayList<>();
    private Activity activity;
    private UcPlugin plugin;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext context = SdkContext.getInstance();
        context.setActivity(activity);
        context.setConfig("gameId", "1001");
        context.setConfig("cpId", "2002");
        // Clears the role a previous test submitted; without this the no-role test would get full
        // order extras.
        context.setObject("user_role_info", null);
        plugin = UcPlugin.getInstance();
        // Handlers are set again for each test because the singleton plug-in would otherwise
        // report into the previous test's lists.
        plugin.setChargeHandler(charges::add);
        plugin.setUserHandler(r -> users.add(r.code));
        sdk.setPaid(false);
    }

    // Init

    @Test
    public void initReportsSuccessOnceTheSdkIsUp() {
        assertEquals(Arrays.asList(0), init());
    }

    @Test
    public void initWithoutNetworkFailsAtOnceAndLeavesTheSdkAlone() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        List<Integer> codes = new ArrayList<>();
        plugin.initialize(activity, r -> codes.add(r.code));
        assertEquals(Arrays.asList(-1), codes);
        assertEquals("您的网络未设置,请设置", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(Arrays.asList(-1), codes);
    }

    @Test
    public void initFailureOfTheSdkReportsMinusOne() {
        // UCGameSdk.initSdk reports success only when gameId and cpId are both above 0, so "0"
        // makes it deliver event 2, which the plug-in reports as -1.
        SdkContext.getInstance().setConfig("gameId", "0");
        assertEquals(Arrays.asList(-1), init());
    }

    // Login and logout

    @Test
    public void loginHandsTheSidToTheHostAndKeepsTheAccountId() {
        init();
        plugin.onShowLoginView(activity, new HashMap<>());
        idle();
        Map<String, Object> data = plugin.getLoginByThirdData();
        // The session id is a fresh random UUID on each login, so only its presence can be
        // checked.
        assertNotNull(data.get("openid"));
        assertEquals("uc", data.get("type"));
        signIn("account-1");
        assertEquals("account-1", UcPlugin.accountId);
    }

    @Test
    public void loginFailureReportsUserCallbackThree() {
        init();
        // Event 5 is delivered directly, with no login call, to stand for a failed sign-in; the
        // plug-in is expected to turn it into user code 3.
        sdk.deliver(5, "cancelled");
        idle();
        assertEquals(Arrays.asList(3), users);
    }

    @Test
    public void logoutReportsSevenOnlyWhenSignedOut() {
        init();
        plugin.onShowLoginView(activity, new HashMap<>());
        idle();
        // The first logout follows a sign-in, so the SDK answers 13 and the plug-in reports 7; the
        // second finds signedIn cleared, the SDK answers 14, and users stays at [7].
        plugin.logout(activity);
        idle();
        plugin.logout(activity);
        idle();
        assertEquals(Arrays.asList(7), users);
    }

    // Role data

    @Test
    public void roleDataIsKeptAndSubmittedWithNumericLevelAndTime() {
        init();
        UserRoleInfoBean role = UcPluginExample.role();
        plugin.onSubmitUserRoleInfo(role);
        assertSame(role, SdkContext.getInstance().getObject("user_role_info"));
        plugin.onSubmitUserRoleInfo("levelUp", role);
        SDKParams sent = sdk.getLastRoleParams();
        // The expected values are Long: an Integer 12 would not equal the Long 12L, so this also
        // checks that the numbers were parsed as longs.
        assertEquals(12L, sent.get("roleLevel"));
        assertEquals(1700000000L, sent.get("roleCTime"));
        assertEquals("r1", sent.get("roleId"));
        assertEquals("Hero", sent.get("roleName"));
        assertEquals("3", sent.get("zoneId"));
        assertEquals("S3", sent.get("zoneName"));
    }

    @Test
    public void badServerIdIsSwallowedButBadGradeReachesTheCaller() {
        init();
        UserRoleInfoBean role = UcPluginExample.role();
        // Not a number; the submit is still expected to keep the role and not throw.
        role.serverId = "s3";
        plugin.onSubmitUserRoleInfo(role);
        assertSame(role, SdkContext.getInstance().getObject("user_role_info"));
        role.grade = "twelve";
        assertThrows(NumberFormatException.class, () -> plugin.onSubmitUserRoleInfo("levelUp", role));
    }

    // Order extras and pay

    @Test
    public void orderExtrasCarryTheRoleAndTwoDecimalAmount() {
        // No init is needed here: the order extras depend only on the stored role and the
        // signed-in accountId.
        signIn("account-2");
        plugin.onSubmitUserRoleInfo(UcPluginExample.role());
        Map<String, Object> params = plugin.getOrderExtraParams(new HashMap<>(), price("6.5"));
        Map<String, Object> expected = new HashMap<>();
        expected.put("accountId", "account-2");
        expected.put("amount", "6.50");
        expected.put("callbackInfo", "I");
        expected.put("grade", "12");
        // Built from Config.serverUrl, so this expectation follows the hlib.serverUrl system
        // property.
        expected.put("notifyUrl", Config.serverUrl + "callback/pay/uc");
        expected.put("roleId", "r1");
        expected.put("roleName", "Hero");
        expected.put("serverId", "0");
        assertEquals(expected, params);
        // A successful build of the extras reports nothing to the charge handler.
        assertTrue(charges.isEmpty());
    }

    @Test
    public void formatPricePadsAndTruncatesWithoutRounding() {
        assertEquals("6.00", plugin.formatPrice("6"));
        assertEquals("6.50", plugin.formatPrice("6.5"));
        assertEquals("6.50", plugin.formatPrice("6.50"));
        // "6.999" gives "6.99", not "7.00": digits past the second decimal are dropped.
        assertEquals("6.99", plugin.formatPrice("6.999"));
    }

    @Test
    public void chargeReportsZeroOnlyWhenPaid() {
        init();
        signIn("account-3");
        plugin.onSubmitUserRoleInfo(UcPluginExample.role());
        // Unpaid, the SDK delivers event 8, and the charge list stays empty.
        plugin.onShowChargeView(activity, price("6"), order());
        idle();
        assertTrue(charges.isEmpty());
        sdk.setPaid(true);
        plugin.onShowChargeView(activity, price("6"), order());
        idle();
        SDKParams sent = sdk.getLastPayParams();
        assertEquals("SN-1", sent.get("cpOrderId"));
        // The sign is taken from order.ext, and signType "MD5" is added next to it.
        assertEquals("sig", sent.get("sign"));
        assertEquals("MD5", sent.get("signType"));
        // The price "6" is padded to "6.00" before it goes to the SDK.
        assertEquals("6.00", sent.get("amount"));
        assertEquals("account-3", sent.get("accountId"));
        assertEquals(1, charges.size());
        assertEquals(0, charges.get(0).code);
    }

    @Test
    public void withoutARoleOrderExtrasFailAndPayDoesNothing() {
        init();
        Map<String, Object> params = plugin.getOrderExtraParams(new HashMap<>(), price("6"));
        // With no stored role, the extras come back empty and charge code 2 is reported at once,
        // before any idle().
        assertEquals(Collections.emptyMap(), params);
        assertEquals(1, charges.size());
        assertEquals(2, charges.get(0).code);
        assertEquals("充值失败", charges.get(0).msg);
        SDKParams before = sdk.getLastPayParams();
        plugin.onShowChargeView(activity, price("6"), order());
        idle();
        // The same SDKParams object means pay never reached UCGameSdk.pay, which replaces it on
        // every call.
        assertSame(before, sdk.getLastPayParams());
        assertEquals(1, charges.size());
    }

    // Exit, destroy, pay method

    @Test
    public void exitReportsFour() {
        init();
        List<Integer> codes = new ArrayList<>();
        plugin.showExitView(activity, new HashMap<>(), r -> codes.add(r.code));
        idle();
        plugin.showExitView(null, new HashMap<>(), r -> codes.add(r.code)); // the SDK can't show its dialog
        idle();
        // Exit reports 4 both when the SDK confirms and when it throws for the null activity.
        assertEquals(Arrays.asList(4, 4), codes);
    }

    @Test
    public void exitCancelReportsFiveAndIsAnsweredOnce() {
        init();
        List<Integer> codes = new ArrayList<>();
        plugin.showExitView(activity, new HashMap<>(), r -> codes.add(r.code));
        // Both events are delivered during idle(), yet only one answer is allowed, so codes ends
        // at [5].
        sdk.deliver(16, null); // the user cancels before the stand-in's own confirm (15) arrives
        idle();
        assertEquals(Arrays.asList(5), codes);
    }

    @Test
    public void noEventReachesThePluginAfterDestroy() {
        init();
        // After destroy the plug-in should be unregistered from the SDK's receivers; otherwise
        // event 5 below would add user code 3.
        plugin.onDestroy(activity);
        idle();
        sdk.deliver(5, "late");
        idle();
        assertTrue(users.isEmpty());
    }

    @Test
    public void payMethodIsUcEnabled() {
        // No init is needed; the pay method does not depend on SDK state.
        AbstractCooperate.PayMethod method = plugin.getPayMethod();
        assertEquals(0, method.id);
        assertEquals("uc", method.name);
        assertTrue(method.enabled);
    }

    /**
     * Returns the init codes after idle(); tests that ignore them call it because UCGameSdk
     * refuses login, logout, pay, exit and role data until initialized.
     */
    private List<Integer> init() {
        List<Integer> codes = new ArrayList<>();
        plugin.initialize(activity, r -> codes.add(r.code));
        idle();
        return codes;
    }

    /**
     * Stands in for the login server's answer; it only hands the accountId to the plug-in and
     * never calls the SDK.
     */
    private void signIn(String accountId) {
        AccessTokenInfo token = new AccessTokenInfo();
        token.extra.put("accountId", accountId);
        plugin.onLoginByThirdCallback(token);
    }

    private static Map<String, Object> price(String price) {
        Map<String, Object> params = new HashMap<>();
        params.put("price", price);
        return params;
    }

    private static Order order() {
        Order order = new Order();
        order.order_sn = "SN-1";
        // The "sig" value is what chargeReportsZeroOnlyWhenPaid expects to find as the pay params'
        // sign.
        order.ext.put("sign", "sig");
        return order;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
