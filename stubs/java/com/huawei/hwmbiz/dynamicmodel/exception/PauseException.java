/*
 * Stand-in for the meeting SDK's exception that stops a model download while downloads are paused.
 */
package com.huawei.hwmbiz.dynamicmodel.exception;

public class PauseException extends Exception {
    public PauseException(String message) {
        super(message);
    }
}
