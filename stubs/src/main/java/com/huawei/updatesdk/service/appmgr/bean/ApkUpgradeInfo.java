package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for Huawei's update SDK ApkUpgradeInfo (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class ApkUpgradeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String versionName;
    private final String newFeatures;

    public ApkUpgradeInfo(String versionName, String newFeatures) {
        this.versionName = versionName;
        this.newFeatures = newFeatures;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getNewFeatures() {
        return newFeatures;
    }
}
