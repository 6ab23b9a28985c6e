/*
 * Base class for the game's platform SDK adapters. setContext stores one Activity in static fields
 * that every instance shares, and most methods here and in subclasses read it, so it has to be set
 * first. Game calls enter through callFun, which moves to the UI thread when an activity exists;
 * runFunByType then maps a Common type code to one hook. runFunByType also pauses and resumes the
 * orientation listener that initConfig builds inside initAll, before the subclass init. Parameters
 * arrive as one pipe-separated string, which format splits for subclasses to index. The area-code
 * methods read the locale, and setAreaCodeToGame also reads the SIM; both hand their results to
 * the Cocos2d-x side.
 */
package com.zensatra.dnd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.widget.Toast;

import com.zensatra.dnd.utils.Common;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class AbstractSdk {

    public static final boolean OPEN_SDK = true;
    public static final boolean EXIT_GAME_BY_SDK = false;
    /**
     * Regex used by split. The brackets make the pipe literal, since a bare "|" is an alternation
     * of two empty patterns and would split between every character.
     */
    public static final String SPLIT_CHAR = "[|]";
    /**
     * Static, so every adapter instance shares the one context and activity; both stay null until
     * setContext runs.
     */
    protected static Context context = null;
    protected static Activity activity = null;

    /**
     * Null until initConfig runs, which is why runFunByType checks it before each enable or
     * disable.
     */
    private OrientationEventListener orientationListener;

    public void log(String log){
        Log.i("DND2_SDK", log);
    }

    /**
     * Same as log, but silent unless Common.getDebug() is true.
     */
    public void dlog(String log) {
        if (Common.getDebug()) {
            log(log);
        }
    }

    /**
     * initConfig runs before the subclass init, so the orientation listener exists before any SDK
     * setup. Both read activity, so setContext must be called first.
     */
    public void initAll(){
        initConfig();
        init();
    }

    /**
     * 内部配置信息
     * 此部分与sdk提供没关系
     */
    public void initConfig(){
        // Angles are in degrees from the sensor. Values from 250 to 290, exclusive, select
        // landscape, and values from 70 to 110 select reverse landscape. For example, 270 gives
        // LANDSCAPE, 90 gives REVERSE_LANDSCAPE, and 0 or 180 keep whatever is already set. Each
        // branch compares first, so setRequestedOrientation is only called on an actual change.
        orientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if(orientation > 250 && orientation < 290){
                    if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }else if(orientation > 70 && orientation < 110){
                    if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        };
        // On devices without a usable sensor the listener is disabled, and the resume case in
        // runFunByType checks canDetectOrientation again before re-enabling it.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Plain split. String.split drops trailing empty fields, so "a||b|" yields ["a","","b"] with
     * length 3.
     */
    public String[] format(String params){
        return format(params, false);
    }

    /**
     * Deep mode keeps empty fields. "a||b|" becomes " a| |b| ", splits into [" a"," ","b"," "],
     * and trimming the two ends gives ["a"," ","b",""] with length 4. Inner empty fields come back
     * as a single space, not "". A null params throws NullPointerException in either mode.
     */
    public String[] format(String params, boolean deepFormat){
        String preFormat = params;
        if(deepFormat) preFormat = " " + params.replaceAll("[|][|]", "| |") + " ";
        String[] values = preFormat.split(SPLIT_CHAR);
        if(deepFormat){
            values[0] = values[0].trim();
            values[values.length-1] = values[values.length-1].trim();
        }
        return values;
    }

    /**
     * True only when values is non-null and has at least length entries, so indexes 0 to length-1
     * can be read.
     */
    public boolean check(String[] values,int length){
        return values != null && values.length >= length;
    }
    
    /**
     * 设置Activity的Context
     * @param context
     */
    public void setContext(Context context){
        // Overwrites the shared statics for every instance. The cast throws ClassCastException
        // when the context is not an Activity.
        AbstractSdk.context = context;
        activity = (Activity)context;
    }

    /**
     * Prefers the SIM's country ISO, upper-cased. It falls back to the locale country when that
     * value is blank or when any exception is thrown. Language always comes from the locale. Both
     * values are stored under LOCAL_COUNTRY and LOCAL_LANGUAGE through Cocos2dxHelper rather than
     * sent as a callback.
     */
    public void setAreaCodeToGame() {
        Locale locale = Locale.getDefault();
        String countryCode  = locale.getCountry();
        String language     = locale.getLanguage();
        try {
            TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = telManager.getSimCountryIso().toUpperCase();
            Log.d("QUE", "TelephonyManager countryCode = " + countryCode);
            if (countryCode == null || countryCode.trim().equals("")) {
                countryCode = locale.getCountry();
                Log.d("QUE", "通过SIM卡获取国家码失败 1");
            }
        } catch (Exception e) {
            countryCode = locale.getCountry();
            Log.d("QUE", "通过SIM卡获取国家码失败 2");
        }
        Cocos2dxHelper.setStringForKey("LOCAL_COUNTRY", countryCode);
        Cocos2dxHelper.setStringForKey("LOCAL_LANGUAGE", language);
        Log.d("QUE", "countryCode = " + countryCode);
        Log.d("QUE", "language = " + language);
    }

    /**
     * 初始化SDK配置
     * 需要SDK提供
     */
    public abstract void init();
    /**
     * 登陆登陆
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void doLogin(String params);

    /**
     * 用户中心
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void showUserCenter(String params);

    /**
     * 显示 Widget
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void showWidget(String params);

    /**
     * 隐藏 Widget
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void hideWidget(String params);

    /**
     * 注销账户
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void doLogout(String params);

    /**
     * 支付
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void doPayment(String params);

    /**
     * 选择服务器
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void selectServer(String params);

    /**
     * 显示分享界面
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void share(String params);

    /**
     * 玩家输入兑换码
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void giftCode(String params);

    /**
     * 当前activity onPause时，调用此方法
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void activityOnPause(String params);

    /**
     * 当前activity onResume时，调用此方法
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void activityOnResume(String params);

    /**
     * 当前activity onStop时，调用此方法
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void activityOnStop(String params);

    /**
     * 退出游戏
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void exitGame(String params);

    /**
     * 当前activity onDestory时，调用此方法
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void activityOnDestory(String params);

    /**
     * 补丁下载结束 成功
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void downloadSuccess(String params);

    /**
     * 补丁下载结束 失败
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void downloadFail(String params);

    /**
     * 当前activity onReStart时，调用此方法
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void activityOnRestart(String params);

    /**
     * 当前activity onStart时，调用此方法
     * @params 预留参数
     * 需要SDK提供
     */
    public abstract void activityOnStart(String params);

    /**
     * Ignores its argument and the SIM and uses only the default locale. If the country text
     * splits on "-" into exactly two parts, the second part is kept; otherwise the text is used
     * whole. A US English locale sends "getAreaCodeSuccess|US|en" to the native side through
     * callCFunc.
     */
    public void getAreaCode(String s){
        String countryCode  = Locale.getDefault().getCountry();
        String language     = Locale.getDefault().getLanguage();
        String[] temp       = countryCode.split("-");
        if(temp.length == 2){
            countryCode = temp[1];
        }
        Cocos2dxHelper.callCFunc("getAreaCodeSuccess|" + countryCode.toUpperCase() + "|" + language.toLowerCase());
    }
    /**
     * Of these hooks, findPrice, shareLink, sharePic, refreshRole, onLevelUp (via TRACK_LEVEL) and
     * showSdkExitGame can be reached from runFunByType. trackEvent, payOk and palyerUpgrade have
     * no case there, nor do downloadSuccess and downloadFail, so they run only when called
     * directly.
     */
    public abstract void findPrice(String prams);
    public abstract void trackEvent(String params);
    public abstract void shareLink(String params);
    public abstract void sharePic(String params);
    public abstract void payOk(String params);
    public abstract void palyerUpgrade(String params);

    /**
     * Android activity callbacks are not dispatched by callFun; they take the raw Android values
     * and must be invoked directly.
     */
    public abstract void activityOnResult(int requestCode, int resultCode, Intent data);
    public abstract void bindAccount(String params);
    public abstract void inviteFriends(String params);

    public abstract void onNewIntent(Intent newIntent);
    
    public abstract void refreshRole(String params);
    public abstract void onLevelUp(String params);
    public abstract void showSdkExitGame(String params);
    
    /**
     * 需要客户端提供
     */
    public String getString(int id) {
        // Reads from the shared activity, so it throws NullPointerException before setContext has
        // run.
        return activity.getString(id);
    }
    
    /**
     * Unlike the abstract hooks, this and switchAccount have empty default bodies, so adapters
     * need not implement them; runFunByType still dispatches both.
     */
    public void receiveProductSuccess(String params){
    	;//do nothing
    }
    
    public void switchAccount(String params) {
        // do nothing
    }

    /**
     * With an activity, runOnUiThread runs the dispatch at once if already on the UI thread and
     * posts it otherwise. Without an activity, the dispatch runs synchronously on the calling
     * thread. The parameters are final so the Runnable can capture them.
     */
    public void callFun(final int type, final String params){
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runFunByType(type, params);
                }
            });
        } else {
            runFunByType(type, params);
        }
    }

    /**
     * 根据类型进行相应的操作
     * @param type
     * @param params
     */
    private void runFunByType(final int type, final String params) {
        // A type with no matching case is silently ignored.
        switch(type){
            case Common.SDK_SHOW_USER_CENTER:
                showUserCenter(params);
                break;
            case Common.SDK_SHOW_WIDGET:
                showWidget(params);
                break;
            case Common.SDK_HIDE_WIDGET:
                hideWidget(params);
                break;
            case Common.SDK_ACTIVITY_ONPAUSE:
                // The listener is disabled before the subclass pauses, so rotation is not applied
                // while the activity is paused. Resume re-enables it only where the sensor can
                // detect orientation, and destroy disables it as well.
                if (orientationListener != null) {
                    orientationListener.disable();
                }
                activityOnPause(params);
                break;
            case Common.SDK_ACTIVITY_ONRESUME:
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
                activityOnResume(params);
                break;
            case Common.SDK_SHARE:
                share(params);
                break;
            case Common.SDK_GIFT_CODE:
                giftCode(params);
                break;
            case Common.SDK_ACTIVITY_ONSTOP:
                activityOnStop(params);
                break;
            case Common.SDK_ACTIVITY_ONDESTORY:
                if (orientationListener != null) {
                    orientationListener.disable();
                }
                activityOnDestory(params);
                break;
            case Common.SDK_ACTIVITY_ONRESTART:
                activityOnRestart(params);
                break;
            case Common.SDK_ACTIVITY_ONSTART:
                activityOnStart(params);
                break;
            case Common.SDK_AREA_CODE:
                getAreaCode(params);
                break;
            case Common.SDK_LOGIN:
                doLogin(params);
                // In debug mode a long toast marks the build as test mode after the login hook
                // runs. The activity check keeps the toast from running before setContext.
                if (Common.SDK_LOGIN == type && Common.getDebug() && activity != null) {
                    Toast.makeText(activity, "测试模式(TEST MODE)", Toast.LENGTH_LONG).show();
                }
                break;
            case Common.SDK_SELECT_SERVER:
                selectServer(params);
                break;
            case Common.SDK_FIND_PRICE:
                findPrice(params);
                break;
            case Common.SDK_PAY:
                doPayment(params);
                break;
            case Common.SDK_RECEIVE_PRODUCT_SUCCESS:
                receiveProductSuccess(params);
                break;
            case Common.SDK_SHARE_LINK:
                shareLink(params);
                break;
            case Common.SDK_SHARE_PIC:
                sharePic(params);
                break;
            case Common.SDK_INVITE_FRIENDS:
                inviteFriends(params);
                break;
            case Common.SDK_BIND_ACCOUNT:
                bindAccount(params);
                break;
            case Common.SDK_SWITCH_ACCOUNT:
                switchAccount(params);
                break;
            case Common.SDK_LOGOUT:
                doLogout(params);
                break;
            case Common.SDK_SHOW_SDK_EXIT_GAME:
                showSdkExitGame(params);
                break;
            case Common.SDK_REFRESH_ROLE:
                refreshRole(params);
                break;
            case Common.SDK_EXIT_GAME:
                exitGame(params);
                break;
            case Common.TRACK_LEVEL:
                onLevelUp(params);
                break;
        }
    }

    /**
     * Debug-only helper; any exception from Toast, such as one caused by a null context, is
     * printed instead of thrown.
     */
    public static void showToast(String msg) {
        if (Common.getDebug()) {
            try {
                Toast.makeText(AbstractSdk.context, msg, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
}
