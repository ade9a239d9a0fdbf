/*
 * Drives the UC path end to end under Robolectric. Each test starts AppActivity, sends JS keys
 * through JsbCaller.call or fires UC SDK events with UCGameSdk.deliver, and lets Launch.host run
 * whatever service or activity was started. It then checks the script sent back to JS or the log
 * lines under a tag. Static state carries over between calls within a test, such as
 * MyRemoteService.session and the last submitted role, so the order of calls inside a test
 * matters.
 */
package com.pridebex.agent.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;

import com.pridebex.agent.aidl.MyRemoteService;
import com.velsatec.jsc.JsbCaller;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UCSDK610Test {
    /**
     * Both strings end in a comma: each test appends the type or payType and the closing brace,
     * for example ROLE + "\"type\":1}".
     */
    private static final String ROLE = "{\"serverID\":\"7\",\"serverName\":\"S7\",\"gameRoleID\":\"42\","
            + "\"gameRoleName\":\"Hero\",\"gameRoleLevel\":\"3\",";
    private static final String ORDER = "{\"orderId\":\"o1\",\"amount\":\"6\",\"productName\":\"gems\","
            + "\"notifyUrl\":\"https://example.com/notify\",\"sign\":\"s1\",\"extension\":\"ext\",";
    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so initSDK and InitLaunch have run before every
        // test.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static String call(String key, String msg) throws Exception {
        JsbCaller.call(key, msg);
        return hosted();
    }

    /**
     * Fires a UC SDK event as if the player acted in the SDK's own screens, then lets the host run
     * what followed.
     */
    private static String deliver(int event, Object arg) throws Exception {
        UCGameSdk.defaultSdk().deliver(event, arg);
        return hosted();
    }

    /** Lets the host run what the program started and returns the last script that reached JS. */
    private static String hosted() throws Exception {
        // A started service or activity does not run until host() takes it from the queue, so a
        // reply sent from MyRemoteService only appears after this call.
        Launch.host();
        String js = Launch.logs("JS");
        // With a single line, lastIndexOf gives -1, and +1 yields 0, so the whole text is
        // returned.
        return js.substring(js.lastIndexOf('\n') + 1);
    }

    @Test
    public void loginAnswersJsWithTheSessionOrTheFailure() throws Exception {
        String js = call("kwin_login", "");
        assertEquals("listenerAndroidMsg(\"kwin_login\",'{\"status\":\"0\",\"sessionId\":\""
                + MyRemoteService.session + "\"}');", js);
        // After event 5 with "network", JS gets status "1" and sessionId "0".
        assertEquals("listenerAndroidMsg(\"kwin_login\",'{\"status\":\"1\",\"sessionId\":\"0\"}');",
                deliver(5, "network"));
    }

    @Test
    public void logoutFromJsOrFromUcDropsTheSession() throws Exception {
        call("kwin_login", "");
        assertEquals("listenerAndroidMsg(\"kwin_bind_account\",'{\"isBind\":true}');", call("kwin_bind_account", ""));
        assertEquals("listenerAndroidMsg(\"kwin_logout\",'');", call("kwin_logout", ""));
        assertEquals("listenerAndroidMsg(\"kwin_bind_account\",'{\"isBind\":false}');", call("kwin_bind_account", ""));
        call("kwin_login", "");
        // Event 13 must produce the same logout callback as kwin_logout and clear the session,
        // which the bind check after it confirms.
        assertEquals("listenerAndroidMsg(\"kwin_logout\",'');", deliver(13, null));
        assertEquals("listenerAndroidMsg(\"kwin_bind_account\",'{\"isBind\":false}');", call("kwin_bind_account", ""));
    }

    @Test
    public void accountSwitchLogsOutThenSignsInWithTheSwitchSessionOnce() throws Exception {
        call("kwin_login", "");
        // Event 23 with "switch-sid" first signs the player out; the next kwin_login then signs in
        // with that session.
        assertEquals("listenerAndroidMsg(\"kwin_logout\",'');", deliver(23, "switch-sid"));
        call("kwin_login", "");
        assertEquals("switch-sid", MyRemoteService.session);
        String answer = Launch.logs("UCGameSdk");
        answer = answer.substring(answer.lastIndexOf('\n') + 1);
        // The last UC log line must report a successful switch that uses switch-sid as both
        // account id and sid.
        for (String param : new String[] {"switchAccountCallback {", "success=true", "account_id=switch-sid", "sid=switch-sid"}) {
            assertTrue(param, answer.contains(param));
        }
        call("kwin_login", "");
        assertNotEquals("switch-sid", MyRemoteService.session);
        // Split into 2 parts means the switch callback text occurs exactly once, so the third
        // login did not switch again.
        assertEquals(2, Launch.logs("UCGameSdk").split("switchAccountCallback").length);
    }

    @Test
    public void rechargePaysWithTheLastRoleAndIsLeftUnpaid() throws Exception {
        call("kwin_submitRoleInfo", ROLE + "\"type\":1}");
        call("kwin_recharge", ORDER + "\"payType\":\"1\"}");
        String pay = Launch.logs("UCGameSdk");
        // The amount "6" reaches the UC call as 6.00, callbackInfo begins with the order id o1,
        // and the role fields come from the type 1 report sent before.
        for (String param : new String[] {"amount=6.00", "callbackInfo=o1@cp1001game2002", "roleId=42",
                "roleName=Hero", "grade=3", "notifyUrl=https://example.com/notify", "sign=s1"}) {
            assertTrue(param, pay.contains(param));
        }
        // matches() needs the whole text, and "." does not cross a line break, so exactly one
        // service command was logged, and it carries status=1.
        assertTrue(Launch.logs("MyRemoteService").matches("pay .*status=1.*"));
        UCGameSdk.defaultSdk().deliver(7, null);
        call("kwin_recharge", ORDER + "\"payType\":\"1\"}");
        // After event 7, a second recharge adds a new log line starting with sec_confirmation.
        assertTrue(Launch.logs("MyRemoteService").contains("\nsec_confirmation "));
    }

    @Test
    public void chargePageOrderCarriesTheRoleAndIsLeftUnpaid() throws Exception {
        call("kwin_submitRoleInfo", ROLE + "\"type\":1}");
        call("kwin_recharge", ORDER + "\"payType\":\"0\"}");
        // payType "0" goes through ChargeActivity, whose logged order carries role id 42 and level
        // 3 in extdata.
        assertTrue(Launch.logs("ChargeActivity").contains("\"extdata\":\"42|SGVybw==|3\""));
        assertTrue(Launch.logs("MyRemoteService").matches("pay .*status=1.*"));
    }

    @Test
    public void roleDataIsSubmittedForEnterCreateAndLevelUpOnly() throws Exception {
        call("kwin_submitRoleInfo", ROLE + "\"type\":1,\"roleCreateTime\":\"1700\"}");
        call("kwin_submitRoleInfo", ROLE + "\"type\":2}");
        call("kwin_submitRoleInfo", ROLE + "\"type\":4,\"roleCreateTime\":\"soon\"}");
        call("kwin_submitRoleInfo", ROLE + "\"type\":3}");
        call("kwin_submitRoleInfo", ROLE + "\"type\":5}");
        call("kwin_submitRoleInfo", "{\"serverID\":\"7\",\"type\":1}");
        String logs = Launch.logs("UCGameSdk");
        // Everything from the first submit onward is cut into lines, one per submitted report.
        String[] submitted = logs.substring(logs.indexOf("submitRoleData")).split("\n");
        // Of the six reports, only three reach the UC SDK.
        assertEquals(3, submitted.length);
        // Only the first keeps its role time, 1700; the other two show -1.
        assertTrue(submitted[0].contains("roleCTime=1700"));
        assertTrue(submitted[1].contains("roleCTime=-1"));
        assertTrue(submitted[2].contains("roleCTime=-1"));
    }

    @Test
    public void exitUnregistersAndFinishesBeforeTheProcessEnds() throws Exception {
        deliver(16, "");
        // Event 16 alone does not finish the activity.
        assertFalse(activity.isFinishing());
        System.setSecurityManager(Launch.NO_EXIT);
        try {
            // With NO_EXIT installed, the exit's System.exit(0) throws; the test sees it as an
            // IllegalStateException whose cause carries "exit 0".
            Throwable exit = assertThrows(IllegalStateException.class, () -> JsbCaller.call("kwin_exit", ""));
            assertEquals("exit 0", exit.getCause().getMessage());
            assertTrue(activity.isFinishing());
            UCGameSdk.defaultSdk().deliver(1, null);
            // The log still holds only the startup's "init result 0", so event 1 no longer reaches
            // the init callback once exit has run.
            assertEquals("init result 0", Launch.logs("AppActivity"));
            AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
            // A quit on a fresh activity also ends in the refused exit and finishes that activity.
            assertThrows(IllegalStateException.class, () -> UCSDK610.doSdkQuit(second, null));
            assertTrue(second.isFinishing());
        } finally {
            // Removing the manager lets later tests and the JVM exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void eventIsRecordedAndUserCenterOpensTheUserUrl() throws Exception {
        call("kwin_event", "{\"eventName\":\"level_up\",\"value\":\"3\"}");
        // The record equals the input JSON, because Gson writes eventName and then value.
        assertEquals("{\"eventName\":\"level_up\",\"value\":\"3\"}", Launch.logs("ActionRecord"));
        call("kwin_user_center", "");
        // The URL is the UserUrl meta-data value, shown in the latest full-screen dialog.
        assertEquals("https://example.com/user.html", Launch.browserUrl());
    }

    @Test
    public void initReportsSuccessThenFailure() throws Exception {
        deliver(2, "no network");
        // The startup init logs 0, and event 2 with "no network" adds a 1 after it.
        assertEquals("init result 0\ninit result 1", Launch.logs("AppActivity"));
    }

    @Test
    public void relaunchBroughtToFrontIsFinishedAndKeepsTheReceiver() throws Exception {
        Intent relaunch = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        try {
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, relaunch).setup();
            // Launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT, the new instance is finished at once
            // and marked as a repeat.
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
            assertTrue(Launch.logs("UCSDK").endsWith("onStop is repeat activity!\nonDestroy is repeat activity!"));
            UCGameSdk.defaultSdk().deliver(1, null);
            // Two lines: event 1 reaches the first activity's callback as well as the startup
            // entry, so the relaunch left the receiver in place.
            assertEquals("init result 0\ninit result 0", Launch.logs("AppActivity"));
        } finally {
            // mRepeatCreate is static, so it is reset here; otherwise every later AppActivity
            // created in this JVM would return early from onCreate.
            UCSDK610.mRepeatCreate = false;
        }
    }
}
