package com.huawei.hms.jos.games;

import com.huawei.hms.support.api.entity.auth.Scope;

/** Stand-in for Huawei Mobile Services' GameScopes (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class GameScopes {

    public static final Scope DRIVE_APP_DATA = new Scope("https://www.huawei.com/auth/drive.appdata");
}
