/*
 * Drives DefaultSDK with callFun codes 20 and then 1000, and expects exactly one new Lua message:
 * a login success carrying the device UUID twice.
 */
package com.zensatra.dnd.sdk.impl;

import static org.junit.Assert.assertEquals;

import com.zensatra.dnd.AndroidHelper;
import com.zensatra.dnd.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The adapter used without a channel. */
@RunWith(RobolectricTestRunner.class)
public class DefaultSdkTest {

    @Test
    public void loginSucceedsWithThePersistedUuid() {
        Game.launch();
        DefaultSDK sdk = new DefaultSDK();
        // Only messages added after this point are compared, so whatever launch sent is ignored.
        int before = Game.lua().size();
        sdk.callFun(20, "");
        sdk.callFun(1000, "");
        String uuid = AndroidHelper.getSelfUUID();
        assertEquals(Collections.singletonList("lOnLoginSuccess|" + uuid + "|" + uuid),
                Game.lua().subList(before, Game.lua().size()));
    }
}
