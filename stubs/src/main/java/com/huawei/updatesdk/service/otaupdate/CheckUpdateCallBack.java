package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/** Stand-in for Huawei's update SDK CheckUpdateCallBack (HMS is not in this repository and no registry serves it): only the members this project calls. */
public interface CheckUpdateCallBack {

    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);
}
