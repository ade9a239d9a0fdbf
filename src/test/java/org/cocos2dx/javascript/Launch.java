/*
 * Replays a file of calls against the running program and lets the tests reuse its helpers. host
 * plays the system's role by running queued services and activities. browserUrl reads the page of
 * the open H5 dialog, and logs joins the messages of one tag. NO_EXIT turns the program's
 * System.exit into an exception so that the run, not the JVM, ends. Each line of the file is
 * followed by host(), so every reply appears before the next call.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.uc.gamesdk.UCGameSdk;

import com.velsatec.jsc.JsbCaller;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program under Robolectric, its host here: starts AppActivity, plays the JS calls of
 * the file named by -Dcalls (one "key msg" a line) into JsbCaller.call, does the host's part and
 * streams the log to stdout. A line "N arg" whose key is a number plays UC SDK event N instead, as a
 * user would in the SDK's own screens (no arg when blank). The README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Refuses System.exit, so that the program's exit ends the run and not the JVM.
     */
    public static final SecurityManager NO_EXIT = new SecurityManager() {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The "exit N" message is what UCSDK610Test finds as the cause's message.
            throw new SecurityException("exit " + status);
        }
    };
    /**
     * The last dialog already reported, so each new browser is printed only once.
     */
    private static Dialog shown;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        System.setSecurityManager(NO_EXIT);
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                // The limit of 2 keeps the rest of the line whole: "kwin_copy invite 42" gives key
                // kwin_copy and msg "invite 42".
                String[] call = line.split(" ", 2);
                String msg = call.length > 1 ? call[1] : "";
                if (call[0].matches("\\d+")) {
                    // "5 network" delivers event 5 with "network"; a bare "13" delivers event 13
                    // with null.
                    UCGameSdk.defaultSdk().deliver(Integer.parseInt(call[0]), msg.isEmpty() ? null : msg);
                } else if (!call[0].isEmpty()) {
                    JsbCaller.call(call[0], msg);
                }
                // Runs for blank lines too, which skip the call but still let pending work run.
                host();
            }
        } catch (RuntimeException e) {
            // The refused exit surfaces here as a RuntimeException and ends the replay.
            System.out.println("The program ended: " + e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * The host's part: runs the services and activities that the program started, prints the
     * ACTION_VIEW intents and the URL of a newly opened H5 browser.
     */
    public static void host() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // Services are drained before activities, and the loop repeats until both queues are
        // empty, so anything started while handling an entry still runs in this pass.
        while ((intent = app.getNextStartedService()) != null || (intent = app.getNextStartedActivity()) != null) {
            // These implicit intents have no component, so they are printed before getComponent is
            // used below.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                System.out.println("ACTION_VIEW " + intent.getData());
                continue;
            }
            Class<?> started = Class.forName(intent.getComponent().getClassName());
            if (Service.class.isAssignableFrom(started)) {
                // Creates the service and delivers one start command with flags 0 and startId 1.
                Robolectric.buildService(started.asSubclass(Service.class), intent).create().startCommand(0, 1);
            } else {
                // setup() runs the activity through create, start and resume, so ChargeActivity
                // does its work and finishes here.
                Robolectric.buildActivity(started.asSubclass(Activity.class), intent).setup();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shown) {
            shown = dialog;
            System.out.println("H5 browser " + browserUrl());
        }
    }

    /**
     * The URL that the latest H5 browser loaded, null when none is open.
     */
    public static String browserUrl() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A closed or absent dialog gives null.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // The WebView is the first child of the content frame, where setContentView placed it.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * The messages logged under the tag so far in this test, one a line.
     */
    public static String logs(String tag) {
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Messages are joined with a line break between them, and an empty string is returned
            // when none were logged.
            logs.append(logs.length() == 0 ? "" : "\n").append(item.msg);
        }
        return logs.toString();
    }
}
