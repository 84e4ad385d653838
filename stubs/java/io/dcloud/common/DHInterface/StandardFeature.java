/*
 * Stand-in for the uni-app runtime's base class of a native plugin whose methods pages call.
 */
package io.dcloud.common.DHInterface;

public class StandardFeature {
}
