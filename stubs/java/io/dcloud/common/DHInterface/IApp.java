/*
 * Stand-in for the uni-app runtime's running app, whose activity hosts the pages.
 */
package io.dcloud.common.DHInterface;

import android.app.Activity;

public interface IApp {
    Activity getActivity();
}
