/*
 * Must be called on the UI thread, because it builds a WebView and a Dialog. Each call opens a new
 * browser over the activity and keeps no reference to earlier ones.
 */
package com.velsatec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app H5 browser: a full-screen dialog holding a WebView. Back closes it.
 */
public class OnJsOpenH5Browser {
    public static void open(Activity activity, String url) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // A full-screen theme with no title bar, so the page covers the whole game view.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        dialog.show();
    }
}
