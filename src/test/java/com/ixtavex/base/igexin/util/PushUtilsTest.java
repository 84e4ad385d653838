/*
 * Checks that PushUtils saves only the workId, workType and workChildType extras of a push intent
 * as JSON, ignoring other extras such as title. An intent without these extras leaves the saved
 * value unchanged, and clearing leaves an empty string.
 */
package com.ixtavex.base.igexin.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {

    @Test
    public void savesTheThreeTaskExtrasKeepsThemAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        PushUtils.saveExtra(context, new Intent().putExtra("workId", "w1").putExtra("workType", "t1")
                .putExtra("workChildType", "c1").putExtra("title", "ignored"));
        String saved = "{\"workId\":\"w1\",\"workType\":\"t1\",\"workChildType\":\"c1\"}";
        assertEquals(saved, PushUtils.INSTANCE.getExtra(context));

        // This intent carries no task extras, so the earlier JSON stays.
        PushUtils.saveExtra(context, new Intent().putExtra("title", "other"));
        assertEquals(saved, PushUtils.INSTANCE.getExtra(context));

        PushUtils.INSTANCE.clearExtra(context);
        assertEquals("", PushUtils.INSTANCE.getExtra(context));
    }
}
