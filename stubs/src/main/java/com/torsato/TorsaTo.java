/** Stand-in for the channel-aggregator SDK's entry point TorsaTo (not in this repository; no registry serves it): only the members this project calls. It reads the channel settings and hands each call on to the channel plug-in com.torsato.channel.<ccn>. */
package com.torsato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torsato.base.ILifecycleBase;
import com.torsato.base.IPayBase;
import com.torsato.base.ISdkBase;
import com.torsato.base.IUserBase;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.IKickListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISwitchAccountListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class TorsaTo {
    private static final String TAG = "torsato";

    /** Channel settings file in the app's assets. */
    private static final String SETTINGS_FILE = "torsato.properties";

    /** Role types handed to the plug-in's User.submitRoleInfo. */
    public static final int ROLE_TYPE_ENTER_GAME = 1;
    public static final int ROLE_TYPE_LEVEL_UP = 2;
    public static final int ROLE_TYPE_CREATE = 3;

    private static final TorsaTo instance = new TorsaTo();

    private final Properties settings = new Properties();
    private boolean settingsLoaded = false;
    private String channelMsg = null;

    private IInitListener initListener;
    private ILoginListener loginListener;
    private ISwitchAccountListener switchAccountListener;
    private ILogoutListener logoutListener;
    private IExitListener exitListener;
    private IPayListener payListener;
    private IKickListener kickListener;

    private TorsaTo() {
    }

    public static TorsaTo getInstance() {
        return instance;
    }

    /** Reads assets/torsato.properties; only the first call reads it. */
    public synchronized void loadSettings(Context context) {
        if (settingsLoaded) {
            return;
        }
        try {
            Reader reader = new InputStreamReader(context.getAssets().open(SETTINGS_FILE), "UTF-8");
            try {
                settings.load(reader);
            } finally {
                reader.close();
            }
            settingsLoaded = true;
            Log.d(TAG, "loadSettings ccn=" + getCcn());
        } catch (IOException e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public String getCcn() {
        return settings.getProperty("ccn");
    }

    public String getCustomParams(String key) {
        return settings.getProperty(key);
    }

    public void onApplicationInit(Context context) {
        lifecycle().onApplicationInit(context);
    }

    public void onCreate(Activity activity) {
        lifecycle().onCreate(activity);
    }

    /** The aggregator's server check of the product is not rebuilt: this hands on to the plug-in. */
    public void init(Activity activity, String productId, String productKey) {
        Log.d(TAG, "init productId=" + productId);
        sdk().init(activity);
    }

    public void login(Activity activity) {
        user().login(activity);
    }

    public void logout(Activity activity) {
        user().logout(activity);
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        pay().pay(activity, orderInfo, roleInfo);
    }

    public void exit(Activity activity) {
        sdk().exit(activity);
    }

    public boolean isChannelHasExitDialog() {
        return sdk().isChannelHasExitDialog();
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        user().submitRoleInfo(activity, roleInfo, ROLE_TYPE_ENTER_GAME);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        user().submitRoleInfo(activity, roleInfo, ROLE_TYPE_LEVEL_UP);
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        user().submitRoleInfo(activity, roleInfo, ROLE_TYPE_CREATE);
    }

    public void onStart(Activity activity) {
        lifecycle().onStart(activity);
    }

    public void onResume(Activity activity) {
        lifecycle().onResume(activity);
    }

    public void onPause(Activity activity) {
        lifecycle().onPause(activity);
    }

    public void onStop(Activity activity) {
        lifecycle().onStop(activity);
    }

    public void onRestart(Activity activity) {
        lifecycle().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        lifecycle().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle().onActivityResult(activity, requestCode, resultCode, data);
    }

    /** Kicks come from the aggregator's server, which is not rebuilt. */
    public boolean isHuKicking() {
        return false;
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }

    /** The aggregator's server check of the login is not rebuilt: the user goes straight to the listener. */
    public static void huLogin(Activity activity, UserInfo userInfo, ILoginListener listener) {
        Log.d(TAG, "huLogin uid=" + userInfo.getUid());
        listener.onSuccess(userInfo);
    }

    public IInitListener getInitListener() {
        return initListener;
    }

    public void setInitListener(IInitListener initListener) {
        this.initListener = initListener;
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public ISwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(ISwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(ILogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public IExitListener getExitListener() {
        return exitListener;
    }

    public void setExitListener(IExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(IPayListener payListener) {
        this.payListener = payListener;
    }

    public void setKickListener(IKickListener kickListener) {
        this.kickListener = kickListener;
    }

    private ISdkBase sdk() {
        return (ISdkBase) plugin("Sdk");
    }

    private IUserBase user() {
        return (IUserBase) plugin("User");
    }

    private IPayBase pay() {
        return (IPayBase) plugin("Pay");
    }

    private ILifecycleBase lifecycle() {
        return (ILifecycleBase) plugin("Lifecycle");
    }

    /** The plug-in class com.torsato.channel.<ccn>.<name>, through its static getInstance(). */
    private Object plugin(String name) {
        String className = "com.torsato.channel." + getCcn() + "." + name;
        try {
            return Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("channel plug-in " + className + " not found", e);
        }
    }
}
