/*
 * Static bridge between the Cocos2d-x engine and Android. setContext must run first, because most
 * methods use the stored activity or context. The native side calls callFun with a type code from
 * Common, and some of those codes set flags that other classes read back through the getters.
 * Outgoing messages reach the script side through Cocos2dxHelper.callCFunc as pipe-separated
 * strings. A resume timestamp briefly blocks sound after the app returns.
 */
package com.zensatra.dnd;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.zensatra.dnd.error.ErrorHelper;
import com.zensatra.dnd.utils.Common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AndroidHelper {

    /**
     * Milliseconds after the last resume during which checkCanPlaySound returns false.
     */
    private static final int LIMIT_RESUME_SOUND_TIME = 3000;

    /**
     * Set only by setContext; methods that use it throw NullPointerException if setContext has not
     * run yet.
     */
    private static Activity activity;

    private static Context context;

    /**
     * Besides storing the context, it keeps the screen on, stores the OS release string under
     * "sys_version" in engine storage and hides the system bars.
     */
    public static void setContext(Context context) {
        AndroidHelper.context = context;
        // The cast throws ClassCastException unless the given context is an Activity.
        activity = (Activity) context;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Cocos2dxHelper.setStringForKey("sys_version", android.os.Build.VERSION.RELEASE);
        hideBottomUIMenu();
    }

    /**
     * Read by dnd.onResume through isRemoveVideoView. It starts true and only callFun can set it
     * to false; nothing here sets it back.
     */
    private static boolean removeVideoView = true;

    /**
     * 私有临时UUID
     */
    public static String getSelfUUID() {
        // The id is persisted under "SELF_UUID_KEY". A missing or blank value is replaced by a
        // random UUID with "java" appended, and that value is stored so later calls return the
        // same id.
        String uuid = Cocos2dxHelper.getStringForKey("SELF_UUID_KEY", "");
        if (uuid == null || uuid.trim().equals("")) {
            uuid = java.util.UUID.randomUUID().toString().trim() + "java";
            Cocos2dxHelper.setStringForKey("SELF_UUID_KEY", uuid);
        }

        return uuid;
    }

    public static void delayHideBottomUIMenu(final long delayTime) {
        if (activity != null) {
            // The no-argument Handler binds to the calling thread's Looper, so the delayed hide
            // runs on that thread and this must be called from a thread that has one.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    hideBottomUIMenu();
                }
            }, delayTime);
        }
    }

    /**
     * this method is used to hide the bottom UI. and some other ui
     */
    protected static void hideBottomUIMenu() {
        Log.i("DND2_SDK", "hideBottomUIMenu " + android.os.Build.VERSION.SDK_INT);
        //隐藏虚拟按键，并且全屏
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) { // lower api
            // Between HONEYCOMB and KITKAT, both exclusive, the bars are hidden without the sticky
            // flag, so the first touch brings them back. At HONEYCOMB and below nothing is
            // changed.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again
            // without further calls.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 检测包名是否安装
     *
     * @param packageName
     * @return
     */
    public static boolean checkAppAvailable(String packageName) {
        // Scans every installed package and compares names exactly; a null list gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean setPrices = false;
    private static String shopPrices = null;
    private static boolean buySuccess = false;
    private static String buySuccessResult = null;

    /**
     * Sends prices only when a price string exists and setPrices is true, then clears setPrices so
     * the same list is delivered once.
     */
    public static void runSetPricesToLua() {
        if (shopPrices != null && setPrices) {
            log("runSetPricesToLua()");
            // The message format is "getPriceSuccess|" followed by the raw price string.
            Cocos2dxHelper.callCFunc("getPriceSuccess|" + shopPrices);
            setPrices = false;
        }
    }

    /**
     * callExitDialog is a request flag polled through isCallExitDialog and reset through
     * setCallExitDialog. isOpenExitDialog blocks a second request until exitGameDialogCancel
     * clears it.
     */
    private static boolean callExitDialog = false;
    private static boolean isOpenExitDialog = false;

    public static void showExitGameDialog() {
        // The cast requires the activity to be dnd. While a web view exists the request is
        // ignored.
        boolean isWebViewOpen = ((dnd) activity).webViewIsVisable();
        if (!isWebViewOpen) {
            if (!isOpenExitDialog) {
                isOpenExitDialog = true;
                callExitDialog = true;
            }
        }
    }

    public static void exitGame() {
        activity.finish();
        // Killing the process after finish ends the native engine and all static state, so nothing
        // survives into a later launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void exitGameDialogCancel() {
        log("exitGameDialogCancel");
        isOpenExitDialog = false;
    }

    public static void showLog(String log) {
        log(log);
    }

    /**
     * 删除指定目录的文件夹和文件
     *
     * @param tempPath
     */
    public static void deleteOldResource(String tempPath) {
        log("deleteOldResource path : " + tempPath);
        // Accepts a file or a directory; the outcome is only logged, never returned.
        File file = new File(tempPath);
        if (file.exists()) {
            log("deleteOldResource file Exist ! ");
            boolean deleted = delete(file);
            if (deleted) {
                log("deleteOldResource file delete success  ! ");
            } else {
                log("deleteOldResource file delete fail  ! ");
            }
        } else {
            log("deleteOldResource file not Exist ! ");
        }
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if the file or directory itself was deleted.
     */
    private static boolean delete(File dir) {
        // Children are removed depth-first so the directory is empty by the time its own delete
        // runs, since File.delete fails on a non-empty directory. The result reflects only the
        // top-level entry; failures on children are not reported.
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                //递归删除目录中的子目录下
                for (File file : children) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        delete(file);
                    }
                }
            }
            return dir.delete();
        }

        return false;
    }

    private static boolean removePlayEffectCheck = false;

    /**
     * Unknown type codes are ignored. The two flag cases call trim on param, so param must be
     * non-null for them.
     */
    public static void callFun(int type, String param) {
        log(" type = " + type);
        switch (type) {
            case Common.BASIC_SHOW_LOG:
                showLog(param);
                break;
            case Common.BASIC_EXITGAME_DIALOG_SHOW:
                showExitGameDialog();
                break;
            case Common.BASIC_EXITGAME:
                exitGame();
                break;
            case Common.BASIC_EXITGAME_DIALOG_CANCEL:
                exitGameDialogCancel();
                break;
            case Common.BASIC_DELETE_OLD_RESOURCE:
                deleteOldResource(param);
                break;
            case Common.BASIC_SET_ERROR_COLLECT_API:
                ErrorHelper.setErrorCollectApi(param);
                break;
            case Common.BASIC_SET_REMOVE_VIDEO_ON_RESUME:
                // Only the exact text "NOT_REMOVE" after trimming disables removal; any other
                // value leaves the flag unchanged.
                if (param.trim().equals("NOT_REMOVE")) {
                    removeVideoView = false;
                }
                break;
            case Common.BASIC_REMOVE_PLAYEFFECT_CHECK:
                // The flag is turned on only when param, after trimming, equals its own case name.
                if (param.trim().equals("BASIC_REMOVE_PLAYEFFECT_CHECK")) {
                    removePlayEffectCheck = true;
                }
                break;
            default:
                break;
        }
    }

    public static boolean isCallExitDialog() {
        return callExitDialog;
    }

    public static void setCallExitDialog(boolean callExitDialog) {
        AndroidHelper.callExitDialog = callExitDialog;
    }

    public static boolean isRemoveVideoView() {
        return removeVideoView;
    }


    /**
     * <p>
     * 获取错误的info
     *
     * @param exception
     * @return
     */
    public static String showError(Exception exception) {
        // Fallback text returned if writing the stack trace fails.
        String back = "bad getErrorInfoFromException";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Writes the full stack trace, including causes, into the in-memory writer.
            exception.printStackTrace(pw);
            back = sw.toString();
        } catch (Exception e2) {
        }
        return back;
    }

    public static boolean isRemovePlayEffectCheck() {
        return removePlayEffectCheck;
    }

    /**
     * 打印 输出 LUA_LOG
     *
     * @param log
     */
    public static void log(String log) {
        Log.i("LUA_LOG", log);
    }

    public static void dlog(String log) {
        // Logs only when Common reports debug mode.
        if (Common.getDebug()) {
            log(log);
        }
    }

    /**
     * A concurrent map, because entries may be added from a different thread than the one reading
     * them. Keyed by function name, so a later queued call for the same function replaces the
     * earlier one.
     */
    private static Map<String, String> rendererCallLuaFunMap = new ConcurrentHashMap<String, String>();

    /**
     * With needRenderer false the message is sent at once, e.g. callLua("f", 1, "a") sends
     * "f|1|a". With true, only the argument part "|1|a" is stored under "f". A null params array
     * adds nothing, and a null element is appended as "null".
     */
    private static void callLua(final String funStr, final boolean needRenderer, final Object... params) {
        StringBuffer buffer = new StringBuffer();
        if (!needRenderer) {
            buffer.append(funStr);
        }
        if (params != null) {
            for (Object o : params) {
                buffer.append("|").append(o);
            }
        }
        if (needRenderer) {
            rendererCallLuaFunMap.put(funStr, buffer.toString());
        } else {
            Cocos2dxHelper.callCFunc(buffer.toString());
        }
    }


    /**
     * The public overload always sends immediately and never queues.
     */
    public static void callLua(final String funStr, final Object... params) {
        callLua(funStr, false, params);
    }

    private static long preResumeTime = 0;

    public static void refreshResumeTime() {
        preResumeTime = System.currentTimeMillis();
    }

    /**
     * The check is strictly greater than: after a resume at t=10000, t=13000 gives 3000 and false,
     * while t=13001 gives true. Because preResumeTime starts at 0, calls before any resume return
     * true.
     */
    public static boolean checkCanPlaySound() {
        long now = System.currentTimeMillis();
        long interval = now - preResumeTime;
        if (interval > LIMIT_RESUME_SOUND_TIME) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns null if the asset cannot be opened or decoding fails; IOException is only printed.
     */
    public static Bitmap getAssetsPic(String path) {
        Bitmap bm = null;
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(path);
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Looks for the process whose name equals the package name. It returns true when that
     * process's importance is anything other than IMPORTANCE_FOREGROUND, and false when no
     * matching process is found.
     */
    public static boolean isBackground(Context context) {
        boolean isBackground = false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    //后台运行
                    isBackground = true;
                } else {
                    //处于前台
                    isBackground = false;
                }
                return isBackground;
            }
        }
        return isBackground;
    }
}
