/*
 * Stand-in for the uni-app runtime's webview: the page that called a plugin, which gives the frame
 * it sits in and receives the callbacks that the plugin sends back.
 */
package io.dcloud.common.DHInterface;

public interface IWebview {
    IFrameView obtainFrameView();

    /**
     * Where the page receives a callback: its ID, the message as JSON, the status, and whether the
     * callback stays for further calls.
     */
    void onCallback(String callbackId, String message, int status, boolean keepCallback);
}
