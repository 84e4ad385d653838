/*
 * Stand-in for the uni-app runtime's application class, which a host app extends.
 */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
