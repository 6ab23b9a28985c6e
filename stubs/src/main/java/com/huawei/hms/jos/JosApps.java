package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Huawei Mobile Services' JosApps (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class JosApps {

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
