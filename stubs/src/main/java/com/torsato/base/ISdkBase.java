/** Stand-in for the channel-aggregator SDK's channel plug-in base (init, exit, extras) (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.base;

import android.app.Activity;

public interface ISdkBase {
    void init(Activity activity);

    void exit(Activity activity);

    String getChannelVersion();

    boolean isChannelHasExitDialog();

    boolean callExtendApi(Activity activity, int apiType);
}
