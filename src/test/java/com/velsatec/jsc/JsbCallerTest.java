/*
 * Checks JsbCaller's key dispatch and its JS reply format with one AppActivity set up per test.
 * Keys that only start an outside Activity are read straight from the activity's shadow, without
 * host(). Keys whose work runs through a started component or the browser dialog call Launch.host
 * first. Replies are compared as the exact listenerAndroidMsg scripts recorded under the "JS" tag.
 */
package com.velsatec.jsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.velsatec.model.BindModel;
import com.velsatec.model.LoginModel;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JsbCallerTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void h5BrowserLoadsTheUrlInTheApp() throws Exception {
        JsbCaller.call("kwin_openH5InBrower", "https://example.com/h5");
        Launch.host();
        // The page opens inside the app, in the dialog that Launch.browserUrl reads.
        assertEquals("https://example.com/h5", Launch.browserUrl());
    }

    @Test
    public void externalBrowserAndAppStoreAreOpenedOutsideTheApp() {
        ShadowActivity shadow = shadowOf(activity);
        // The external browser and the store are both plain ACTION_VIEW intents, taken one by one
        // from the shadow's queue.
        JsbCaller.call("kwin_openExternalBrower", "https://example.com/news");
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());
        JsbCaller.call("kwin_open_app_store", "");
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fgbtschangwanleyuan", store.getDataString());
    }

    @Test
    public void splashSendsTheAppsVersionPlatformAndUrls() {
        JsbCaller.call("kwin_splash", "");
        // version, platformType "uc", privaceUrl and userUrl arrive together in one reply.
        assertEquals("listenerAndroidMsg(\"kwin_splash\",'{\"version\":\"1.0.0\",\"platformType\":\"uc\","
                + "\"privaceUrl\":\"https://example.com/privacy.html\",\"userUrl\":\"https://example.com/user.html\"}');",
                Launch.logs("JS"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        JsbCaller.call("kwin_copy", "invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes onto the clipboard unchanged as the clip's first item.
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void actionRecordReachesBuglysLog() {
        JsbCaller.call("kwin_action_record", "opened the shop");
        // The message is recorded unchanged, with no JSON wrapping.
        assertEquals("opened the shop", Launch.logs("ActionRecord"));
    }

    @Test
    public void unknownKeyDoesNothing() throws Exception {
        JsbCaller.call("kwin_unknown", "{}");
        Launch.host();
        // An unknown key produces no JS reply, no service command and no started activity.
        assertEquals("", Launch.logs("JS") + Launch.logs("MyRemoteService"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void triggerJsEventEscapesTheMessage() {
        JsbCaller.triggerJsEvent(JsEvent.LOGIN, "it's a \\ and\na line");
        JsbCaller.triggerJsEvent(JsEvent.LOGIN, null);
        // A quote becomes \', a backslash \\ and a line break \n, so the text fits inside the
        // single-quoted JS string; null is sent as the text 'null'.
        assertEquals("listenerAndroidMsg(\"kwin_login\",'it\\'s a \\\\ and\\na line');\n"
                + "listenerAndroidMsg(\"kwin_login\",'null');", Launch.logs("JS"));
    }

    @Test
    public void callbacksSendTheirPayloadsAsJson() {
        JsbCaller.loginCallback(new LoginModel("0", "s1"));
        JsbCaller.logoutCallback();
        JsbCaller.exitCallback();
        BindModel bindModel = new BindModel();
        bindModel.setBind(true);
        JsbCaller.bindCallback(bindModel);
        // Logout and exit carry an empty payload; login and bind carry their model as JSON.
        assertEquals("listenerAndroidMsg(\"kwin_login\",'{\"status\":\"0\",\"sessionId\":\"s1\"}');\n"
                + "listenerAndroidMsg(\"kwin_logout\",'');\n"
                + "listenerAndroidMsg(\"kwin_exit\",'');\n"
                + "listenerAndroidMsg(\"kwin_bind_account\",'{\"isBind\":true}');", Launch.logs("JS"));
    }
}
