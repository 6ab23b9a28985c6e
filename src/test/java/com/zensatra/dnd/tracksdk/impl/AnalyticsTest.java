/*
 * Feeds tracking codes through nativeCallJava and compares what was logged under the TalkingData
 * tag for each call. Params are separated by '|'. The first test checks each code's mapping, where
 * 3001 sets account, server, name, level and type in one call. The second checks that malformed or
 * short params log nothing at all. The account set at launch comes from the Android ID, which is
 * why that ID is written to secure settings before launching.
 */
package com.zensatra.dnd.tracksdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.zensatra.dnd.Game;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The tracking codes reach TalkingData with their values. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void trackingCodesReachTalkingData() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Game.launch();
        assertTrue(Game.logged("TalkingData", "setAccount account=a1b2c3d4e5f60718"));

        List<String> sent = send("id9|zone2|Ann|7", 3001);
        assertEquals(Arrays.asList("setAccount account=id9", "setGameServer account=id9 server=zone2",
                "setAccountName account=id9 name=Ann", "setLevel account=id9 level=7",
                "setAccountType account=id9 type=REGISTERED"), sent);
        // 3002 carries only the new level and reuses account id9 from 3001, so these calls rely on
        // running in this order.
        assertEquals(Collections.singletonList("setLevel account=id9 level=8"), send("8", 3002));
        assertEquals(Arrays.asList(
                "onChargeRequest order=o1 iap=gem amount=6.0 currency=CNY virtualAmount=1.0 payment=huawei",
                "onChargeSuccess order=o1"), send("o1|gem|6.0|CNY|1|huawei", 3003));
        // Each part after the id is key#value. "a#1#b" still gives a=1, so anything past the
        // second field is dropped.
        assertEquals(Collections.singletonList("onEvent id=evt map={a=1, n=5}"), send("evt|a#1#b|n#5", 3004));
        assertEquals(Collections.singletonList("onReward amount=50.0 reason=daily"), send("daily|50", 3005));
        // The second part selects the call: 0 begins, 1 completes and 2 fails, with the third part
        // as the cause. 3 logs nothing.
        assertEquals(Collections.singletonList("onBegin mission=m1"), send("m1|0", 3006));
        assertEquals(Collections.singletonList("onCompleted mission=m1"), send("m1|1", 3006));
        assertEquals(Collections.singletonList("onFailed mission=m1 cause=boss"), send("m1|2|boss", 3006));
        assertEquals(Collections.singletonList("onResume activity=com.zensatra.dnd.dnd"), send("", 113));
        assertEquals(Collections.singletonList("onPause activity=com.zensatra.dnd.dnd"), send("", 114));
    }

    @Test
    public void badOrShortParamsSendNothing() {
        Game.launch();
        // "seven" is not a number, and the whole call logs nothing, not even the setAccount that
        // comes first.
        assertEquals(Collections.emptyList(), send("id9|zone2|Ann|seven", 3001));
        assertEquals(Collections.emptyList(), send("o1|gem|6.0", 3003));
        assertEquals(Collections.emptyList(), send("evt|a#1|", 3004));
        assertEquals(Collections.emptyList(), send("m1|3", 3006));
    }

    /** What TalkingData logged for one code. */
    private static List<String> send(String params, int code) {
        // Counting before the call and slicing after it returns only this call's lines, which
        // requires nativeCallJava to log before it returns.
        int before = Game.messages("TalkingData", "").size();
        Cocos2dxHelper.nativeCallJava(params, code);
        List<String> all = Game.messages("TalkingData", "");
        return all.subList(before, all.size());
    }
}
