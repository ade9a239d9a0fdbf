/*
 * Bridges the Cocos JavaScript layer and native Android code in both directions. JavaScript calls
 * call with a JavaEvent key and a message. The browser, app-store, copy, splash and action-record
 * keys are served here, and the rest go to every JavaEventHandler registered through
 * setListenerHandler. Going the other way, triggerJsEvent builds a listenerAndroidMsg call and
 * evaluates it on the GL thread. The callback methods wrap triggerJsEvent and turn models into
 * JSON first. Handlers and flags are static, so one copy is shared by the whole process.
 */
package com.velsatec.jsc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fgbtschangwanleyuan.Extend;
import com.velsatec.bugly.BuglyAgent;
import com.velsatec.model.BindModel;
import com.velsatec.model.EventModel;
import com.velsatec.model.LoginModel;
import com.velsatec.model.OrderModel;
import com.velsatec.model.PlayerModel;
import com.velsatec.model.SplashDoneModel;
import com.velsatec.utils.CommonTools;
import com.velsatec.utils.JsonParser;
import com.velsatec.utils.OnJsOpenH5Browser;
import com.velsatec.utils.ResourceUtils;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsbCaller {
    private static final String TAG = "JsbCaller";
    private static Activity activity;

    /**
     * A HashSet, so registering the same handler twice keeps one entry; the order in which
     * handlers are called is unspecified.
     */
    private static Set<JavaEventHandler> listenerHandlerSet = new HashSet<JavaEventHandler>();


    private static boolean splashDone;

    private static boolean awaitSplashDone;

    /**
     * If awaitSplashDone is set, storing the activity also sends the splash event straight away.
     */
    public static void setActivity(Activity activity) {
        JsbCaller.activity = activity;
        if (awaitSplashDone) {
            splashCallBack();
        }
    }


    /**
     * Handlers are only added, never removed here, and each one receives every event forwarded by
     * call.
     */
    public static void setListenerHandler(JavaEventHandler listenerHandler) {
        listenerHandlerSet.add(listenerHandler);
    }

    /**
     * Posts to the UI thread of the SDKWrapper activity and starts an ACTION_VIEW intent for the
     * URL, leaving the system to pick the app that opens it.
     */
    private static void openExternalBrowser(final String url) {
        SDKWrapper.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                SDKWrapper.getInstance().getContext().startActivity(intent);
            }
        });
    }


    /**
     * Keys are checked in order against the built-in actions first; key must not be null, since
     * key.equals would throw NullPointerException. A key that matches nothing, or a handler key
     * with no handlers registered, does nothing beyond the log line.
     */
    public static void call(String key, String msg) {
        Log.i(TAG, "SDK日志 call=" + key + "--" + msg);
        if (key.equals(JavaEvent.OPEN_H5_BROWSER.getName())) {
            SDKWrapper.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OnJsOpenH5Browser.open(SDKWrapper.getInstance().getContext(), msg);
                }
            });

        } else if (key.equals(JavaEvent.OPEN_EXTERNAL_BROWSER.getName())) {
            openExternalBrowser(msg);
        } else if (key.equals(JavaEvent.OPEN_APP_STORE.getName())) {
            CommonTools.openAppStore(SDKWrapper.getInstance().getContext());
        } else if (key.equals(JavaEvent.SPLASH.getName())) {
            splashCallBack();
        } else if (key.equals(JavaEvent.COPY.getName())) {
            CommonTools.copy(SDKWrapper.getInstance().getContext(), msg);
        } else if (key.equals(JavaEvent.ACTION_RECORD.getName())) {
            BuglyAgent.putActionRecord(msg);
        } else {
            // Parsing happens inside the loop, so each handler gets its own model object; with two
            // handlers, a recharge message is parsed twice.
            for (JavaEventHandler listenerHandler : listenerHandlerSet) {
                if (key.equals(JavaEvent.LOGIN.getName())) {
                    listenerHandler.login();
                } else if (key.equals(JavaEvent.LOGOUT.getName())) {
                    listenerHandler.logout();
                } else if (key.equals(JavaEvent.RECHARGE.getName())) {
                    listenerHandler.pay(convertParams(msg, OrderModel.class));
                } else if (key.equals(JavaEvent.SUBMIT_ROLE_INFO.getName())) {
                    listenerHandler.submitPlayer(convertParams(msg, PlayerModel.class));
                } else if (key.equals(JavaEvent.EXIT.getName())) {
                    listenerHandler.exit();
                } else if (key.equals(JavaEvent.BIND_ACCOUNT.getName())) {
                    listenerHandler.bindAccount();
                } else if (key.equals(JavaEvent.EVENT.getName())) {
                    listenerHandler.event(convertParams(msg, EventModel.class));
                } else if (key.equals(JavaEvent.USER_CENTER.getName())) {
                    listenerHandler.userCenter();
                }
            }
        }
    }

    public static void triggerJsEvent(JsEvent eventName) {
        // Sends an empty second argument, so JavaScript receives ''.
        triggerJsEvent(eventName, "");
    }

    /**
     * Example: msg "it's" becomes listenerAndroidMsg("kwin_login",'it\'s');. A null msg is
     * formatted by %s as the text null, so JavaScript receives 'null'.
     */
    public static void triggerJsEvent(JsEvent eventName, String msg) {
        // escape the payload so it stays inside the single-quoted JS string literal
        String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        final String cmd = String.format("listenerAndroidMsg(\"%s\",'%s');", eventName.getName(), safeMsg);
        Log.i(TAG, "SDK日志 triggerJsEvent=" + cmd);
        // Evaluation is queued onto the Cocos GL thread, so the JavaScript listener runs later,
        // not before this method returns.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(cmd);
            }
        });
    }


    /**
     * Delegates to JsonParser for each model type used by call.
     */
    private static <T> T convertParams(String jsonParams, Class<T> clz) {
        return JsonParser.toObject(jsonParams, clz);
    }


    /**
     * The login result reaches JavaScript as JSON text in the second argument.
     */
    public static void loginCallback(LoginModel loginModel) {
        triggerJsEvent(JsEvent.LOGIN, JsonParser.toJson(loginModel));
    }

    public static void exitCallback() {
        triggerJsEvent(JsEvent.Exit);
    }

    public static void logoutCallback() {
        triggerJsEvent(JsEvent.LOGOUT);
    }


    /**
     * Answers the kwin_splash request under the same key. It reads the version and platform type
     * from the string resources app_version and platform_type, and the two URLs from Extend's
     * extras config. It uses the SDKWrapper activity, not the stored field.
     */
    public static void splashCallBack() {
        Activity activity = SDKWrapper.getInstance().getContext();
        String versionName = activity.getString(ResourceUtils.getStringId(activity, "app_version"));
        String platformType = activity.getString(ResourceUtils.getStringId(activity, "platform_type"));
        String privaceUrl = Extend.getInstance().getExtrasConfig("PrivaceUrl");
        String userUrl = Extend.getInstance().getExtrasConfig("UserUrl");
        SplashDoneModel model = new SplashDoneModel(versionName, platformType, privaceUrl, userUrl);
        JsbCaller.triggerJsEvent(JsEvent.SPLASH, JsonParser.toJson(model));
    }

    /**
     * Sends the bind result as JSON under the bind-account key.
     */
    public static void bindCallback(BindModel bindModel) {
        triggerJsEvent(JsEvent.BIND_ACCOUNT, JsonParser.toJson(bindModel));
    }
}
