/*
 * Stand-in for the meeting SDK's exception that stops a model download the user cancelled.
 */
package com.huawei.hwmbiz.dynamicmodel.exception;

public class CancelException extends Exception {
    public CancelException(String message) {
        super(message);
    }
}
