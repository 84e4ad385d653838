/*
 * Stand-in for the uni-app runtime's helper that sends a plugin's result back to the page.
 */
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JSUtil {
    public static final int OK = 1;

    private JSUtil() {
    }

    public static void execCallback(IWebview webview, String callbackId, JSONObject message, int status, boolean keepCallback) {
        webview.onCallback(callbackId, message.toString(), status, keepCallback);
    }

    public static void execCallback(IWebview webview, String callbackId, JSONArray message, int status, boolean keepCallback) {
        webview.onCallback(callbackId, message.toString(), status, keepCallback);
    }
}
