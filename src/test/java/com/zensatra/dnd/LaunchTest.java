/*
 * Starts the app from its launcher activity as Android does and checks the state left once dnd is
 * set up: a full-screen window, the notch flag in preferences, the cache folder, and the channel
 * and tracking SDKs initialised. The second test sets the static Huawei notch flag and restores it
 * in finally, because the flag is shared with every later test.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.huawei.android.util.HwNotchSizeUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The README's start command: the app from its launcher, printing what it logs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheGameWithChannelAndTrackingReady() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(dnd.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after starting dnd.
        assertTrue(splash.isFinishing());

        dnd game = Robolectric.buildActivity(dnd.class, next).setup().get();
        // The game window must carry FLAG_FULLSCREEN.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The notch check's result is stored under is_noch as the string 0 or 1; this launch
        // stores 0.
        assertEquals("0", Cocos2dxHelper.getStringForKey("is_noch", ""));
        // The cache folder must exist before PlayVideo copies a movie into it.
        assertTrue(new File(game.getFilesDir(), "cache").isDirectory());
        assertTrue(Game.logged("DND2_SDK", "Init success"));
        // Tracking init runs exactly once per launch, and its log line carries the configured app
        // id string.
        assertEquals(1, Game.messages("TalkingData", "init").size());
        assertTrue(Game.messages("TalkingData", "init").get(0).contains("YOUR_TALKINGDATA_APP_ID"));
    }

    @Test
    public void huaweiNotchIsStoredAsOne() {
        HwNotchSizeUtil.notch = true;
        try {
            Game.launch();
            // With the Huawei query reporting a notch, the stored flag becomes 1.
            assertEquals("1", Cocos2dxHelper.getStringForKey("is_noch", ""));
        } finally {
            HwNotchSizeUtil.notch = false;
        }
    }
}
