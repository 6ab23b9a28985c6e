/*
 * Connects the game to Huawei HMS services and reports init and exit results through TorsaTo's
 * listeners. init() starts the HMS connection and update check, initializes the JOS apps client,
 * and calls initSuccess without waiting for the connect result. It then registers a game trial
 * handler and checks for an app update, which UpdateCallBack turns into a dialog. gameBegin and
 * gameEnd submit player events using a player id and key shared through static fields of User: the
 * transaction id stored by gameBegin's success is what gameEnd sends later. callExtendApi shows or
 * hides the floating window, and two static helpers read the version of the installed
 * com.huawei.hwid package.
 */
package com.torsato.channel.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.TorsaTo;
import com.torsato.base.ISdkBase;
import com.torsato.error.ErrorUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.UUID;

public class Sdk implements ISdkBase {
    /**
     * Computed once, when the class is loaded, from TorsaTo's getCcn; Pay's log tag is built from
     * this prefix.
     */
    public static String logPrefix = "torsato." + TorsaTo.getInstance().getCcn() + ".";
    public static String channelTag = logPrefix + "sdk";
    /**
     * Set by init once the apps client is ready; callExtendApi reads it to decide whether to run
     * init first, and nothing here sets it back to false.
     */
    public static boolean initialized = false;
    /**
     * Private and never assigned in this class, so isChannelHasExitDialog always returns false.
     */
    private boolean hasExitDialog = false;    // 是否有退出框

    private Sdk() {
    }

    /**
     * Double-checked lazy creation; the volatile instance field is declared at the end of the
     * class.
     */
    public static Sdk getInstance() {
        if (instance == null) {
            synchronized (Sdk.class) {
                if (instance == null)
                    instance = new Sdk();
            }
        }
        return instance;
    }

    @Override
    public void init(final Activity activity) {
        Log.d(channelTag, "init");
        try {
            HMSAgent.connect(activity, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.d(channelTag, "HMS connect end:" + rst);
                }
            });

            HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                @Override
                public void onResult(int rst) {
                    Log.d(channelTag, "checkUpdate result:" + rst);
                }
            });
            JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
            appsClient.init();
            initialized = true;// 需要确定是否在华为退出时清除
            // The connect and update handlers above only log, so init success is reported before
            // either of them has returned a result.
            initSuccess();

            PlayersClient client = Games.getPlayersClient(activity);
            client.setGameTrialProcess(new MyGameTrialProc(activity));

            checkAppUpdate(activity);
        } catch (Exception e) {
            // An exception skips the remaining steps, and initFailed is not called, so the init
            // listener gets no failure callback.
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /*
     * 检查应用更新，有新版本时弹出更新对话框
     */
    private void checkAppUpdate(final Activity activity) {
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(activity);
        appUpdateClient.checkAppUpdate(activity, new UpdateCallBack(activity));
    }

    /**
     * Static nested class that keeps the activity, because the update dialog has to be shown from
     * that activity.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        Activity activity;

        private UpdateCallBack(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // The update result arrives as a serializable extra; only an ApkUpgradeInfo opens
                // the dialog, and a null intent does nothing.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Log.e(channelTag, " check app update success");
                    AppUpdateClient client = JosApps.getAppUpdateClient(this.activity);
                    client.showUpdateDialog(this.activity, (ApkUpgradeInfo) info, false);
                } else {
                    Log.e(channelTag, "check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // This callback and the two store error callbacks below only log.
            Log.e(channelTag, "check update failed");
        }

        @Override
        public void onMarketStoreError(int responseCode) {
            Log.e(channelTag, "check update failed");
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            Log.e(channelTag, "check update failed");
        }
    }

    @Override
    public void exit(Activity activity) {
        Log.d(channelTag, "exit");
        try {
            gameEnd(activity);
            // exitSuccess runs even when gameEnd returned early, and also while its event task is
            // still pending, because that submission is asynchronous.
            exitSuccess();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * GAMEEND
     */
    public void gameEnd(final Activity activity) {
        Log.e(channelTag, "====>event : gameEnd");

        // gameEnd needs both a player id and the key that gameBegin's success stores; called
        // before a successful gameBegin, it only logs and returns.
        if (TextUtils.isEmpty(User.playerId)) {
            Log.e(channelTag, "GetCurrentPlayer first.");
            return;
        }

        if (TextUtils.isEmpty(User.playerExtraInfoKey)) {
            Log.e(channelTag, "SessionId is empty.");
            return;
        }

        Task<String> task = Games.getPlayersClient(activity).submitPlayerEvent(User.playerId,
                User.playerExtraInfoKey, "GAMEEND");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            /**
             * GAMEEND 返回成功
             */
            @Override
            public void onSuccess(String resp) {
                Log.e(channelTag, "submitPlayerEvent traceId: " + resp);
            }

        }).addOnFailureListener(new OnFailureListener() {
            /**
             * GAMEEND 返回失败
             */
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int rtnCode = apiException.getStatusCode();
                    String resp = "rtnCode:" + rtnCode;

                    // 7002 且网络可用，或 7006 时，重新回调登录成功
                    if (rtnCode == 7002 && NetworkUtil.isNetworkAvailable(activity) || rtnCode == 7006) {
                        // Re-sends the login success with the cached player id and display name
                        // and an empty string as the last argument.
                        User.getInstance().loginSuccess(activity, User.playerId, User.displayName, "");
                    }
                    Log.e(channelTag, resp);
                }
            }
        });
    }

    /***
     * 开始游戏
     */
    public void gameBegin(final Activity activity) {
        Log.e(channelTag, "====>event : gameBegin");
        // Each call makes a fresh random UUID to use as the GAMEBEGIN transaction id.
        final String transactionId = UUID.randomUUID().toString();

        PlayersClient client = Games.getPlayersClient(activity);

        // This uses String.isEmpty rather than TextUtils.isEmpty, so User.playerId must be
        // non-null here.
        if (User.playerId.isEmpty()) {
            return;// 没有登录
        }

        // GAMEBEGIN
        Task<String> task = client.submitPlayerEvent(User.playerId, transactionId,
                "GAMEBEGIN");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            /**
             * GAMEBEGIN 成功处理
             */
            @Override
            public void onSuccess(String jsonRequest) {
                if (jsonRequest == null) {
                    Log.e(channelTag, "jsonRequest is null");
                } else {
                    try {
                        JSONObject json = new JSONObject(jsonRequest);
                        // The key kept for gameEnd comes from the response JSON, not from the UUID
                        // sent above; if parsing fails, the old key stays and the trace log is
                        // skipped.
                        User.playerExtraInfoKey = json.getString("transactionId");
                    } catch (JSONException e) {
                        Log.e(channelTag, "parse jsonArray meet json exception");
                        return;
                    }
                    Log.e(channelTag, "submitPlayerEvent traceId: " + jsonRequest);
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            /**
             * GAMEBEGIN 失败处理
             */
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int rtnCode = apiException.getStatusCode();
                    String resp = "rtnCode:" + rtnCode;
                    // 7002 且网络可用，或 7006 时，重新回调登录成功
                    if (rtnCode == 7002 && NetworkUtil.isNetworkAvailable(activity) || rtnCode == 7006) {
                        // The same 7002/7006 rule as in gameEnd applies here.
                        User.getInstance().loginSuccess(activity, User.playerId, User.displayName, "");
                    }
                    Log.e(channelTag, resp);
                }
            }
        });
    }


    @Override
    public String getChannelVersion() {
        return "5.0.4.300";
    }

    @Override
    public boolean isChannelHasExitDialog() {
        return hasExitDialog;
    }

    @Override
    public boolean callExtendApi(Activity activity, int apiType) {
        // Returns true for the handled types 1 and 2, and false for any other value.
        boolean has = true;
        switch (apiType) {
            case 1:
                // 显示浮标，未初始化时先初始化
                if(!initialized) {
                    // This runs the full init, including the initSuccess callback and the update
                    // check, before the float window is shown.
                    init(activity);
                }
                Games.getBuoyClient(activity).showFloatWindow();
                break;
            case 2:
                // 隐藏浮标
                Games.getBuoyClient(activity).hideFloatWindow();
                break;
            default:
                has = false;
                break;
        }

        return has;
    }

    public void initSuccess() {
        Log.d(channelTag, "initSuccess");
        if (TorsaTo.getInstance().getInitListener() != null) {
            TorsaTo.getInstance().getInitListener().onSuccess();
        }
    }

    public void initFailed(String msg) {
        Log.e(channelTag, "initFailed msg:" + msg);
        if (TorsaTo.getInstance().getInitListener() != null) {
            TorsaTo.getInstance().getInitListener().onFailed(msg);
        }
    }

    public void exitSuccess() {
        Log.d(channelTag, "exitSuccess");
        if (TorsaTo.getInstance().getExitListener() != null) {
            TorsaTo.getInstance().getExitListener().onSuccess();
        }
    }

    public void exitFailed(String msg) {
        Log.e(channelTag, "exitFailed msg:" + msg);
        if (TorsaTo.getInstance().getExitListener() != null) {
            TorsaTo.getInstance().getExitListener().onFailed(msg);
        }
    }

    public static synchronized String getVersionName(Context context) {
        String version = null;
        try {
            PackageManager manager = context.getPackageManager();
            // If the package is not installed, the exception is caught and null is returned;
            // getVersionCode returns 0 in the same case.
            PackageInfo info = manager.getPackageInfo("com.huawei.hwid", 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static synchronized int getVersionCode(Context context) {
        int version = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo("com.huawei.hwid", 0);
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * volatile is what makes the unlocked first check in getInstance see a fully built object.
     */
    private static volatile Sdk instance = null;
}
