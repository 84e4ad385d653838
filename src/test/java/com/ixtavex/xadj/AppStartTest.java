/*
 * Checks app start from the manifest. The application is App and has registered an
 * ActivityLifecycleHandle, and the launcher intent opens the demo activity, whose two buttons read
 * Assign room and Book meeting.
 */
package com.ixtavex.xadj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.huawei.cloudlink.applicationdi.ActivityLifecycleHandle;
import com.ixtavex.xadj.uniplugin.HuaweiMeetingDemoActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appFromManifestRegistersLifecycleHandleAndLauncherShowsTwoButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // Application keeps registered lifecycle callbacks in a private list field, which is read
        // here through reflection because the platform offers no public getter.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        assertTrue(((List<?>) field.get(app)).stream().anyMatch(c -> c instanceof ActivityLifecycleHandle));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HuaweiMeetingDemoActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built from the launch intent, so it starts the way the launcher would
        // start it.
        HuaweiMeetingDemoActivity activity = Robolectric.buildActivity(HuaweiMeetingDemoActivity.class, launch).setup().get();
        assertEquals("Assign room", ((Button) activity.findViewById(R.id.fenpei)).getText().toString());
        assertEquals("Book meeting", ((Button) activity.findViewById(R.id.create)).getText().toString());
    }
}
