package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the UC game SDK (its sign-in and billing can't be had here and are not rebuilt).
 * It keeps the registered receivers and answers each call with the event the SDK's own screens
 * would send: init succeeds, login signs in with a new session id, pay is left unpaid and exit is
 * confirmed. deliver() plays any other event, as a user would inside those screens.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk SDK = new UCGameSdk();
    private final Set<SDKEventReceiver> receivers = new LinkedHashSet<SDKEventReceiver>();
    private boolean inited;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        Log.i(TAG, "initSdk " + params);
        inited = true;
        deliver(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInit();
        // Receivers run on the calling thread before login returns, whereas the real SDK sends
        // this event later, once the user has signed in on its own screen.
        deliver(4, UUID.randomUUID().toString());
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInit();
        Log.i(TAG, "pay " + params);
        deliver(8, new OrderInfo((String) params.get("cpOrderId"), 0));
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkInit();
        // The real SDK uploads the role data to its servers, while this stub only logs it.
        Log.i(TAG, "submitRoleData " + params);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInit();
        deliver(15, "");
    }

    public void switchAccountCallback(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkInit();
        Log.i(TAG, "switchAccountCallback " + params);
    }

    /** Hands the event and its argument to each receiver's method subscribed to it. */
    public void deliver(int event, Object arg) {
        Log.i(TAG, "event " + event + " " + arg);
        for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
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
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause() == null ? e : e.getCause());
                }
            }
        }
    }

    private void checkInit() throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException();
        }
    }
}
