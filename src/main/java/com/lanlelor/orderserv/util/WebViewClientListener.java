/*
 * Receives CustomWebViewClient's notice that a page finished loading.
 */
package com.lanlelor.orderserv.util;

public interface WebViewClientListener {
    void onPageLoadFinished();
}
