/** Stand-in for the channel-aggregator SDK's Application (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato;

import android.app.Application;

public class SdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TorsaTo.getInstance().loadSettings(this);
        TorsaTo.getInstance().onApplicationInit(this);
    }
}
