/*
 * Stand-in for the uni-app runtime's base class of a native module. The runtime sets
 * mUniSDKInstance before it calls a module method.
 */
package io.dcloud.feature.uniapp.common;

public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
