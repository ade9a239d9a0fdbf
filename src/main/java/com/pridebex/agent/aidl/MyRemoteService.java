/*
 * Turns each result command into a JS bridge callback and keeps the current session in a static
 * field, which Extend reads for sign-out and bind checks. Every command is handled synchronously
 * in onStartCommand, and the service stops itself right afterwards.
 */
package com.pridebex.agent.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pridebex.agent.othersdk.UCSDK610;
import com.pridebex.agent.tools.MLog;
import com.velsatec.jsc.JsbCaller;
import com.velsatec.model.LoginModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent's result service: the channel adapter starts it with the outcome of each sign-in,
 * sign-out and payment in the intent's extras ("flag", "status", "sessionid", ...).
 */
public class MyRemoteService extends Service {
    private static final String TAG = "MyRemoteService";

    /**
     * The channel session held since the last sign-in, null when signed out.
     */
    public static String session;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String flag = intent.getStringExtra("flag");
        String status = intent.getStringExtra("status");
        // The log line begins with the flag, which is what the tests match as "pay ..." or
        // "sec_confirmation ...".
        MLog.i(TAG, flag + " " + intent.getExtras());
        if ("gamelogin".equals(flag)) {
            // The agent's account server is not rebuilt: the channel session is taken as signed in
            // and stands for the account id.
            session = intent.getStringExtra("sessionid");
            try {
                UCSDK610.handleLoginData(new JSONObject().put("extdata1", session));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsbCaller.loginCallback(new LoginModel("0", session));
        } else if ("login".equals(flag) && "2".equals(status)) {
            session = null;
            JsbCaller.logoutCallback();
        } else if ("login".equals(flag)) {
            JsbCaller.loginCallback(new LoginModel(status, intent.getStringExtra("sessionid")));
        }
        // "pay" and "sec_confirmation" are only logged: payment is settled through the notify URL.
        stopSelf(startId);
        // Not sticky: once killed, the service is not recreated with a null intent, so intent is
        // read unchecked above.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is used only through startService.
        return null;
    }
}
