/*
 * Tells the listener each time the WebView finishes loading a page, after WebViewClient's own
 * handling has run.
 */
package com.lanlelor.orderserv.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
    private final WebViewClientListener listener;

    public CustomWebViewClient(WebViewClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageLoadFinished();
    }
}
