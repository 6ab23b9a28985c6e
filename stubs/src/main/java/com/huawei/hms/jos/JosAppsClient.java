package com.huawei.hms.jos;

import android.util.Log;

/** Stand-in for Huawei Mobile Services' JosAppsClient (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class JosAppsClient {

    /**
     * This only logs, whereas the HMS init sets up the game service.
     */
    public void init() {
        Log.i("HMS", "JosAppsClient init");
    }
}
