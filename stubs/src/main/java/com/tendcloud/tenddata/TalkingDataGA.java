/** Stand-in for TalkingData's game analytics entry TalkingDataGA (not in this repository; no registry serves it): only the members this project calls. Each call is logged with its values under the tag "TalkingData". */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channelId) {
        // This only logs, whereas the real init starts TalkingData's reporting; onResume and
        // onPause here track no session.
        Log.d(TAG, "init appId=" + appId + " channel=" + channelId);
    }

    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d(TAG, "getDeviceId deviceId=" + deviceId);
        return deviceId;
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.d(TAG, "onEvent id=" + eventId + " map=" + eventData);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume activity=" + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause activity=" + activity.getClass().getName());
    }
}
