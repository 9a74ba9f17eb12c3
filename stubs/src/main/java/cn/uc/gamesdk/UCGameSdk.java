/*
 * Stand-in for the channel's game SDK, not the real one: the channel's sign-in and billing service
 * can't be had. Sign-in always succeeds with a new session id, and billing answers unpaid unless a
 * test's own call to setPaid says otherwise. Each answer is an event, delivered later on the main
 * looper to the receivers registered then, through their methods annotated with @Subscribe.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private boolean signedIn;
    private boolean paid;
    private SDKParams lastPayParams;
    private SDKParams lastRoleParams;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registeSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        Object gameParams = params == null ? null : params.get("gameParams");
        initialized = gameParams instanceof GameParamInfo
                && ((GameParamInfo) gameParams).getGameId() > 0
                && ((GameParamInfo) gameParams).getCpId() > 0;
        deliver(initialized ? 1 : 2, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        signedIn = true;
        deliver(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        deliver(signedIn ? 13 : 14, null);
        signedIn = false;
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        deliver(15, null);
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "amount", "cpOrderId", "accountId", "sign");
        lastPayParams = params;
        deliver(paid ? 7 : 8, null);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
        lastRoleParams = params;
    }

    /** Whether the user pays at the next pay call; only a test's own call sets it. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public SDKParams getLastPayParams() {
        return lastPayParams;
    }

    public SDKParams getLastRoleParams() {
        return lastRoleParams;
    }

    /** Delivers the event later on the main looper; arg goes to handlers that take one. */
    public void deliver(int event, Object arg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : receivers) {
                dispatch(receiver, event, arg);
            }
        });
    }

    private static void dispatch(SDKEventReceiver receiver, int event, Object arg) {
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    if (method.getParameterCount() == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, arg);
                    }
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException
                            ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        if (!initialized) {
            throw new AliNotInitException();
        }
    }

    private static void require(SDKParams params, String... keys) {
        for (String key : keys) {
            if (params == null || params.get(key) == null) {
                throw new IllegalArgumentException("missing " + key);
            }
        }
    }
}
