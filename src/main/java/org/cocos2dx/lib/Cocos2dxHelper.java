/*
 * Sets up the Java side's shared state and routes calls between the native engine and the SDKs.
 * init must run first: it opens the preferences store, hands the activity to AndroidHelper, picks
 * and initialises the channel SDK and, when enabled, the tracking SDK. nativeCallJava then fans
 * each numeric code out to those receivers, callCFunc passes a string to a Lua global, and the
 * key-value methods read and write the preferences.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zensatra.dnd.AndroidHelper;
import com.zensatra.dnd.sdk.AbstractSdk;
import com.zensatra.dnd.sdk.impl.DefaultSDK;
import com.zensatra.dnd.sdk.impl.YxhySdk;
import com.zensatra.dnd.tracksdk.impl.AbstractTrackingSdk;
import com.zensatra.dnd.tracksdk.impl.TalkingDataTrackingSdk;
import com.zensatra.dnd.utils.Common;

/**
 * The game's bridge between the engine and the Java side: the native side's codes go out through
 * nativeCallJava, strings for Lua come back through callCFunc, and key-value pairs are kept in
 * SharedPreferences.
 */
public class Cocos2dxHelper {

    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static SharedPreferences sPreferences;
    private static AbstractSdk sSdk;
    private static AbstractTrackingSdk sTrackingSdk;

    /**
     * The preferences come first: AndroidHelper.setContext already stores a value.
     */
    public static void init(Activity activity) {
        sPreferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        AndroidHelper.setContext(activity);

        // OPEN_SDK picks YxhySdk, otherwise DefaultSDK; either way sSdk is non-null once init has
        // run.
        sSdk = AbstractSdk.OPEN_SDK ? new YxhySdk() : new DefaultSDK();
        sSdk.setContext(activity);
        sSdk.initAll();

        // When tracking is off sTrackingSdk stays null, and nativeCallJava checks for that.
        if (AbstractTrackingSdk.OPEN_SDK) {
            sTrackingSdk = new TalkingDataTrackingSdk();
            AbstractTrackingSdk.setContext(activity);
            sTrackingSdk.initOnStart();
        }
    }

    public static AbstractSdk getSdk() {
        return sSdk;
    }

    /**
     * Every code goes to all three receivers; each ignores the codes it does not know.
     */
    public static void nativeCallJava(String params, int type) {
        // Before init, sSdk is null and this call throws; AndroidHelper sees each code first, then
        // the channel SDK, then tracking.
        AndroidHelper.callFun(type, params);
        sSdk.callFun(type, params);
        if (sTrackingSdk != null) {
            sTrackingSdk.callFun(type, params);
        }
    }

    public static void callCFunc(String s) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(Common.ANDROID_CALL_LUA, s);
    }

    public static void setStringForKey(String key, String value) {
        // apply writes to disk in the background, but getStringForKey sees the new value at once.
        sPreferences.edit().putString(key, value).apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return sPreferences.getString(key, defaultValue);
    }
}
