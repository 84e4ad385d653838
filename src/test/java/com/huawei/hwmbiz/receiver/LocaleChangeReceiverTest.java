/*
 * Checks that an ACTION_LOCALE_CHANGED broadcast makes the receiver set the native conference
 * API's IVR language to the new locale's tag; for example, qualifiers zh-rCN give zh-CN.
 */
package com.huawei.hwmbiz.receiver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.hwmsdk.NativeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {
    private static String ivrLanguageAfterLocaleChange(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // language is read.
        shadowOf(getMainLooper()).idle();
        return NativeSDK.getConfMgrApi().getIvrLanguage();
    }

    @Test
    public void localeChangeSetsTheIvrLanguage() {
        // Starting from null shows that each value comes from the broadcast.
        NativeSDK.getConfMgrApi().setIvrLanguage(null);
        assertEquals("zh-CN", ivrLanguageAfterLocaleChange("zh-rCN"));
        assertEquals("en-US", ivrLanguageAfterLocaleChange("en-rUS"));
    }
}
