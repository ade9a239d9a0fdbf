package com.velsatec.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonTools {
    /**
     * Opens this package's page in the app store.
     */
    public static void openAppStore(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void copy(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip is current; "text" is only the clip's label, and the copied
        // content is the text argument.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
