package com.huawei.hms.api;

import android.app.Application;

/** Stand-in for Huawei Mobile Services' HuaweiMobileServicesUtil (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class HuaweiMobileServicesUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
