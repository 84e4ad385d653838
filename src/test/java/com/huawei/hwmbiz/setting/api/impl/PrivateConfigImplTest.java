/*
 * Exercises the private settings API through the blocking first value of each Rx result. It covers
 * defaults before anything is set, the values read back after setters, the auto-start tip rule,
 * and the auto-collect-log rule, which needs a private flag and then follows the public user flag.
 * setUp deletes all private config before every test, so each test starts from defaults.
 */
package com.huawei.hwmbiz.setting.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;

import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivateConfigImplTest {
    private PrivateConfigApi api;

    @Before
    public void setUp() {
        api = HWMBizSdk.getPrivateConfigApi();
        api.deletePrivateConfig().blockingFirst();
    }

    @Test
    public void settingsFollowTheirRulesUntilDeleted() throws Exception {
        // The sticky event is removed so that the later check sees only the event posted by
        // setReceiveNewMessageRemind.
        EventBus.getDefault().removeStickyEvent(IsReceiveMobileMessageState.class);
        assertEquals(Collections.emptyList(), api.getCallbackNumberList().blockingFirst());
        // -1 is the answer for a setting that was never stored; after setOpenNoiseReduction(false)
        // the same getter gives 0, not -1.
        assertEquals(-1, (int) api.isHighResolution().blockingFirst());
        assertEquals(-1, (int) api.getPictureRatio().blockingFirst());
        assertEquals(-1, (int) api.isOpenNoiseReduction().blockingFirst());

        api.setCallComingVibrateAndRing(true, true).blockingFirst();
        api.setCallbackNumberList(Arrays.asList("a", "b")).blockingFirst();
        // Called without blockingFirst, its effect is checked through the sticky EventBus event
        // rather than through a getter.
        api.setReceiveNewMessageRemind(true);
        api.setOpenNoiseReduction(false).blockingFirst();

        assertTrue(api.isOpenShock().blockingFirst() && api.isCallCommingRing().blockingFirst());
        assertEquals(Arrays.asList("a", "b"), api.getCallbackNumberList().blockingFirst());
        assertTrue(EventBus.getDefault().getStickyEvent(IsReceiveMobileMessageState.class).isReceive());
        assertEquals(0, (int) api.isOpenNoiseReduction().blockingFirst());

        // After deletion, the booleans read false and the list reads empty again, so the values
        // written above are gone rather than kept.
        api.deletePrivateConfig().blockingFirst();
        assertFalse(api.isOpenShock().blockingFirst() || api.isCallCommingRing().blockingFirst());
        assertEquals(Collections.emptyList(), api.getCallbackNumberList().blockingFirst());
    }

    @Test
    public void autoStartTipShowsUntilTwoSkipsOrAutoStartSet() {
        // One skip still shows the tip and two hide it; after resetting skips to 0, turning auto
        // start on also hides it, so either condition suppresses the tip.
        api.setAutoStartSkipTimes(1).blockingFirst();
        assertTrue(api.ifShowAutoStartTip().blockingFirst());
        api.setAutoStartSkipTimes(2).blockingFirst();
        assertFalse(api.ifShowAutoStartTip().blockingFirst());
        api.setAutoStartSkipTimes(0).blockingFirst();
        api.setAutoStart(true).blockingFirst();
        api.ifShowAutoStartTip().test().assertResult(false);
    }

    @Test
    public void autoCollectLogNeedsPrivateFlagThenFollowsPublicConfig() throws Exception {
        PublicConfigImpl publicConfig = PublicConfigImpl.getInstance(RuntimeEnvironment.getApplication());
        publicConfig.setAutoCollectLogUser(true);
        // With only the public user flag set and no private IS_AUTO_COLLECTION_LOG item stored,
        // the answer is false.
        api.canAutoCollectLog().test().assertResult(false);

        String key = DBConfigItem.IS_AUTO_COLLECTION_LOG.getKey();
        // The private flag is stored as one array entry with a key and a value, the form
        // setConfigArray takes.
        api.setConfigArray(new JSONArray().put(new JSONObject().put("key", key).put("value", true))).blockingFirst();
        api.canAutoCollectLog().test().assertValuesOnly(true);
        // Once the private flag is true, the answer follows the public flag: true, then false
        // after it is cleared.
        publicConfig.setAutoCollectLogUser(false);
        api.canAutoCollectLog().test().assertValuesOnly(false);
    }
}
