package com.huawei.hms.jos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for Huawei Mobile Services' AppUpdateClient (HMS is not in this repository and no registry
 * serves it): only the members this project calls. There is no update server here, so a check always
 * reports that no update was found, unless a test's own call has offered one.
 */
public class AppUpdateClient {

    private static ApkUpgradeInfo offeredUpdate;

    public static void offerUpdateForTest(ApkUpgradeInfo info) {
        offeredUpdate = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        if (offeredUpdate == null) {
            Log.i("HMS", "checkAppUpdate: no update found");
            callBack.onUpdateInfo(new Intent().putExtra("status", "no update"));
        } else {
            callBack.onUpdateInfo(new Intent().putExtra("updatesdk_update_info", offeredUpdate));
        }
    }

    public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean forceUpdate) {
        // This is a plain dialog with no buttons, whereas the HMS update dialog also lets the
        // player start the update.
        new AlertDialog.Builder(activity)
                .setTitle("New version " + info.getVersionName())
                .setMessage(info.getNewFeatures())
                .setCancelable(!forceUpdate)
                .show();
    }
}
