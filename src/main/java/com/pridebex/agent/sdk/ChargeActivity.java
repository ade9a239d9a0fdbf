/*
 * Runs once per launch and shows no UI. It copies the intent's extras into a JSON order, lets
 * UCSDK610 complete the order, logs it, reports the payment to MyRemoteService and finishes.
 */
package com.pridebex.agent.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridebex.agent.aidl.MyRemoteService;
import com.pridebex.agent.othersdk.UCSDK610;
import com.pridebex.agent.tools.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the agent's own charge page (its billing is not rebuilt): builds the order from the
 * intent, logs it and answers unpaid.
 */
public class ChargeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        try {
            JSONObject order = new JSONObject();
            for (String key : extras.keySet()) {
                // Each extra becomes a key of the same name, holding its value as-is.
                order.put(key, extras.get(key));
            }
            UCSDK610.handlePayData(order, extras);
            // Logging comes after handlePayData so that the log shows the fields it added, such as
            // extdata with role id 42 and level 3 in the tests.
            MLog.i("ChargeActivity", "order " + order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The copied intent keeps all of the order's extras; only the target class, the flag and
        // the status change.
        startService(new Intent(getIntent()).setClass(this, MyRemoteService.class)
                .putExtra("flag", "pay").putExtra("status", "1"));
        finish();
    }
}
