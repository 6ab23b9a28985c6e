/*
 * Sends the native side's utility codes through Cocos2dxHelper.nativeCallJava and calls
 * AndroidHelper and the SDK directly, checking logs, preferences and Lua messages. Each test
 * launches a fresh game first, because AndroidHelper and the SDK get their context from that
 * launch.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

/** The native side's codes and helper calls. */
@RunWith(RobolectricTestRunner.class)
public class NativeCallsTest {

    @Test
    public void deleteOldResourceRemovesTheTree() throws IOException {
        dnd game = Game.launch().get();
        File old = new File(game.getFilesDir(), "old");
        new File(old, "a/b").mkdirs();
        new FileWriter(new File(old, "a/b/res.lua")).append("x").close();
        new FileWriter(new File(old, "top.png")).append("y").close();

        // 10003 deletes the given path with everything under it; a second call on the now missing
        // path only logs that it does not exist.
        Cocos2dxHelper.nativeCallJava(old.getPath(), 10003);
        assertFalse(old.exists());
        assertTrue(Game.logged("LUA_LOG", "deleteOldResource file delete success  ! "));

        Cocos2dxHelper.nativeCallJava(old.getPath(), 10003);
        assertTrue(Game.logged("LUA_LOG", "deleteOldResource file not Exist ! "));
    }

    @Test
    public void helperCalls() {
        dnd game = Game.launch().get();
        // 999 writes the string under the LUA_LOG tag.
        Cocos2dxHelper.nativeCallJava("from lua", 999);
        assertTrue(Game.logged("LUA_LOG", "from lua"));

        // 10007 turns the check off only for BASIC_REMOVE_PLAYEFFECT_CHECK, which also matches
        // here with a trailing space; other values leave it false.
        Cocos2dxHelper.nativeCallJava("OTHER", 10007);
        assertFalse(AndroidHelper.isRemovePlayEffectCheck());
        Cocos2dxHelper.nativeCallJava("BASIC_REMOVE_PLAYEFFECT_CHECK ", 10007);
        assertTrue(AndroidHelper.isRemovePlayEffectCheck());

        assertFalse(AndroidHelper.checkCanPlaySound());
        assertNull(AndroidHelper.getAssetsPic("ppyzres/missing.png"));
        // Only the exact installed package name counts; a shorter prefix of it does not.
        assertTrue(AndroidHelper.checkAppAvailable("com.dzyx.alyx.huawei"));
        assertFalse(AndroidHelper.checkAppAvailable("com.dzyx.alyx"));

        // isBackground reads this process's importance from the running-process list: foreground
        // counts as not in the background, cached counts as in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.dzyx.alyx.huawei", 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        assertFalse(AndroidHelper.isBackground(game));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertTrue(AndroidHelper.isBackground(game));

        // showError returns the whole stack trace as a string, exception line first, including
        // this test's own frame.
        String trace = AndroidHelper.showError(new IllegalStateException("boom"));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(trace.contains("at com.zensatra.dnd.NativeCallsTest.helperCalls"));
    }

    @Test
    public void areaCodeGoesToLuaAndIsStored() {
        // With no SIM country set, the default locale supplies country and language; code 20 sends
        // them to Lua, and setAreaCodeToGame stores them in preferences.
        Locale.setDefault(Locale.US);
        dnd game = Game.launch().get();
        Cocos2dxHelper.nativeCallJava("", 20);
        assertTrue(Game.lua().contains("getAreaCodeSuccess|US|en"));

        Cocos2dxHelper.getSdk().setAreaCodeToGame();
        assertEquals("US", Cocos2dxHelper.getStringForKey("LOCAL_COUNTRY", ""));
        assertEquals("en", Cocos2dxHelper.getStringForKey("LOCAL_LANGUAGE", ""));

        // A SIM country takes precedence over the locale and is stored upper-cased, so gb becomes
        // GB.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        Cocos2dxHelper.getSdk().setAreaCodeToGame();
        assertEquals("GB", Cocos2dxHelper.getStringForKey("LOCAL_COUNTRY", ""));
    }
}
