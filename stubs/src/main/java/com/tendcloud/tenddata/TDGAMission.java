/** Stand-in for TalkingData's mission tracking TDGAMission (not in this repository; no registry serves it): only the members this project calls. Each call is logged with its values under the tag "TalkingData". */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
    public static void onBegin(String missionId) {
        // This only logs; TalkingData's SDK would record the mission.
        Log.d(TalkingDataGA.TAG, "onBegin mission=" + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.d(TalkingDataGA.TAG, "onCompleted mission=" + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.d(TalkingDataGA.TAG, "onFailed mission=" + missionId + " cause=" + cause);
    }
}
