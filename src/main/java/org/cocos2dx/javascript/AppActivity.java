/*
 * Creates the UC adapter first, then wires the bridge, then starts the launch init, whose result
 * code is only logged. On a repeated launch, the wiring and the init are skipped entirely. Every
 * later lifecycle callback, new intent and activity result is forwarded to UCSDK610 after the
 * framework's own handling. The tests rely on the "init result N" log lines to see which init
 * callbacks still reach this activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fgbtschangwanleyuan.Extend;
import com.pridebex.agent.aidl.CallBackListener;
import com.pridebex.agent.othersdk.UCSDK610;
import com.velsatec.jsc.JsbCaller;

/**
 * The game's Activity: joins the JS bridge to the UC channel adapter and hands its lifecycle on.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UCSDK610.initSDK(this);
        // The repeat flag is set by initSDK, so the check must follow it. Returning here leaves
        // SDKWrapper and JsbCaller on the first activity; the relaunch test sees this instance
        // finishing.
        if (UCSDK610.mRepeatCreate) {
            return;
        }
        // Must come before any JS call, because Extend.getActivity reads the Activity from
        // SDKWrapper.
        SDKWrapper.getInstance().init(this);
        JsbCaller.setActivity(this);
        JsbCaller.setListenerHandler(Extend.getInstance());
        // The orientation is taken from the configuration at creation time; UCSDK610 receives only
        // landscape or not.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        UCSDK610.InitLaunch(this, landscape, new CallBackListener() {
            @Override
            public void callback(int code, boolean done) {
                // The tests read "init result 0" for success and "init result 1" for failure under
                // this tag.
                Log.i(TAG, "init result " + code);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        UCSDK610.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UCSDK610.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UCSDK610.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UCSDK610.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UCSDK610.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UCSDK610.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UCSDK610.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCSDK610.onActivityResult(this, requestCode, resultCode, data);
    }
}
