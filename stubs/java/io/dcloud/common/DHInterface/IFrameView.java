/*
 * Stand-in for the uni-app runtime's frame that holds a webview.
 */
package io.dcloud.common.DHInterface;

public interface IFrameView {
    IApp obtainApp();
}
