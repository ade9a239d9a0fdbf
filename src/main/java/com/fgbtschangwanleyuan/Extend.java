/*
 * Turns each JS bridge request into a UC channel call or an immediate answer. Sign-in, payment,
 * role reports and exit go to UCSDK610 with the game Activity that SDKWrapper holds. Sign-out and
 * the bind check are answered at once from the static MyRemoteService.session. The ids and URLs
 * the calls need (cpid, gameid, UserUrl) are read from the application's manifest meta-data on
 * every use. A sign-in result does not come back from login(): it arrives later when
 * MyRemoteService receives the adapter's command.
 */
package com.fgbtschangwanleyuan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pridebex.agent.aidl.MyRemoteService;
import com.pridebex.agent.othersdk.UCSDK610;
import com.velsatec.bugly.BuglyAgent;
import com.velsatec.jsc.JavaEventHandler;
import com.velsatec.jsc.JsbCaller;
import com.velsatec.model.BindModel;
import com.velsatec.model.EventModel;
import com.velsatec.model.OrderModel;
import com.velsatec.model.PlayerModel;
import com.velsatec.utils.JsonParser;
import com.velsatec.utils.OnJsOpenH5Browser;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The program's JavaEventHandler: hands the JS calls to the UC channel adapter, and reads the
 * extras config from the application's manifest meta-data.
 */
public class Extend implements JavaEventHandler {
    /**
     * Created eagerly, so AppActivity registers this same instance with JsbCaller and every call
     * shares it.
     */
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the meta-data string for the key, null when the key is absent or the package lookup
     * fails; callers pass the result on unchecked.
     */
    public String getExtrasConfig(String key) {
        Activity activity = getActivity();
        try {
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public Activity getActivity() {
        // Null until AppActivity.onCreate has called SDKWrapper.init, so no handler method works
        // before that point.
        return SDKWrapper.getInstance().getContext();
    }

    @Override
    public void login() {
        UCSDK610.loginSDK(getActivity(), new Intent().putExtra("callBackData", ""));
    }

    @Override
    public void logout() {
        // The session is cleared before JS is told, so a bindAccount that follows the logout
        // callback already reports false.
        MyRemoteService.session = null;
        JsbCaller.logoutCallback();
    }

    @Override
    public void pay(OrderModel order) {
        // The amount travels under "account", the order id as merchantsOrder and the extension as
        // callBackData; cpid and gameid are looked up afresh for each payment.
        Intent intent = new Intent().putExtra("account", order.getAmount())
                .putExtra("cpid", getExtrasConfig("cpid")).putExtra("gameid", getExtrasConfig("gameid"))
                .putExtra("desc", order.getProductName()).putExtra("callBackData", order.getExtension())
                .putExtra("merchantsOrder", order.getOrderId());
        UCSDK610.paySDK(getActivity(), intent, order.getOrderId(), order.getNotifyUrl(), order.getOrderId(),
                order.getPayType(), order.getSign());
    }

    /**
     * Only the enter-game, create-role and level-up reports carry a scene that UC takes.
     */
    @Override
    public void submitPlayer(PlayerModel player) {
        int type = player.getType();
        // Example: a create-role report gives scene "1", and a type matching none of the three
        // constants gives "-1".
        String scene = type == PlayerModel.TYPE_ENTER_GAME ? "0" : type == PlayerModel.TYPE_CREATE_ROLE ? "1"
                : type == PlayerModel.TYPE_LEVEL_UP ? "2" : "-1";
        try {
            UCSDK610.submitData(new JSONObject().put("playerId", player.getGameRoleID())
                    .put("serverId", player.getServerID()).put("serverName", player.getServerName())
                    .put("playerName", player.getGameRoleName()).put("playerLevel", player.getGameRoleLevel())
                    .put("roleCTime", player.getRoleCreateTime()).put("sceneValue", scene).toString());
        } catch (JSONException e) {
            // On a JSONException nothing is submitted, and the failure shows only in the stack
            // trace.
            e.printStackTrace();
        }
    }

    @Override
    public void exit() {
        UCSDK610.exit(getActivity());
    }

    @Override
    public void bindAccount() {
        BindModel bindModel = new BindModel();
        // Bound means only that a session is held: the tests see true after kwin_login and false
        // after either logout path.
        bindModel.setBind(MyRemoteService.session != null);
        JsbCaller.bindCallback(bindModel);
    }

    @Override
    public void event(EventModel eventModel) {
        // The event is recorded as its Gson JSON, for example
        // {"eventName":"level_up","value":"3"}.
        BuglyAgent.putActionRecord(JsonParser.toJson(eventModel));
    }

    @Override
    public void userCenter() {
        final Activity activity = getActivity();
        // The WebView and Dialog that the browser builds are UI objects, so they are created on
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnJsOpenH5Browser.open(activity, getExtrasConfig("UserUrl"));
            }
        });
    }
}
