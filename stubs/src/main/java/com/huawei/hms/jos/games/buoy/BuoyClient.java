package com.huawei.hms.jos.games.buoy;

import android.util.Log;

/** Stand-in for Huawei Mobile Services' floating buoy (HMS is not in this repository and no registry serves it): only the members this project calls. It only logs and keeps its state. */
public class BuoyClient {

    private static boolean shown;

    public static boolean isShown() {
        return shown;
    }

    public void showFloatWindow() {
        shown = true;
        Log.i("HMS", "buoy shown");
    }

    public void hideFloatWindow() {
        shown = false;
        Log.i("HMS", "buoy hidden");
    }
}
