/*
 * Launches the app the way the launcher does and reads back Robolectric's captured log. launch
 * builds SplashActivity, takes the intent it started and builds dnd from that intent, so the game
 * sees the real start intent. The other methods filter ShadowLog by tag and message prefix.
 */
package com.zensatra.dnd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and reads what it logged. */
public final class Game {

    /** Launcher SplashActivity, then the dnd activity that it starts. */
    public static ActivityController<dnd> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(dnd.class, next).setup();
    }

    /** The strings that reached Lua, in order. */
    public static List<String> lua() {
        // Lua calls are seen only through their log lines, so this finds only strings logged under
        // the Lua tag with that prefix.
        return messages("Lua", "ANDROID_CALL_LUA: ");
    }

    /** The messages logged under tag that start with prefix, the prefix cut off. */
    public static List<String> messages(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    public static boolean logged(String tag, String msg) {
        // An exact match leaves an empty remainder once the prefix is cut, so this is true only if
        // some message under tag equals msg.
        return messages(tag, msg).contains("");
    }

    private Game() {
    }
}
