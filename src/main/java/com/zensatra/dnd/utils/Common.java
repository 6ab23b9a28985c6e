/*
 * Holds process-wide constants and a debug switch: log tags for android.util.Log, names of
 * script-side callback functions, integer command codes, and mission state codes. The TRACK_ codes
 * are the type values that AbstractTrackingSdk.runFunByType switches on, and the MISSION_ codes
 * are compared with the second field of a mission tracking string. The debug flag starts false
 * and, once setDebug(true) is called, enables the conditional dlog and dlogActivity output, while
 * the plain log methods always write. All members are static, so one flag is shared by every
 * caller.
 */
package com.zensatra.dnd.utils;

import android.util.Log;

public class Common {

    /**
     * Off by default; only setDebug changes it, and both dlog in the tracking SDK and dlogActivity
     * read it.
     */
    private static boolean debug = false;

    //log tag begin
    public static final String LOG_SDK = "DND2_SDK";
    /**
     * Tag used by every log and dlog call in AbstractTrackingSdk and its subclasses.
     */
    public static final String LOG_TRACK = "LOG_TRACK";
    public static final String LOG_ACTIVITY = "DND2_ACTIVITY";
    public static final String LOG_LUA = "LUA_LOG";
    public static final String LOG_TEMP = "DND2_TEMP";
    //log tag end

    //function name referenced by lua script begin
    public static final String GFUN_ON_LOGIN_SUCCESS = "lOnLoginSuccess";
    public static final String GFUN_GO_TO_FIRST_SCENE = "lOnGotoFirstScene";
    public static final String GFUN_BTN_BACK = "lOnBackBtnClick";
    public static final String GFUN_PAY_SUCCESS = "lOnBuySuccess";
    public static final String GFUN_FIND_PRICE_SUCCESS = "lOnFindPriceSuccess";
    public static final String GFUN_ON_PAUSE = "lOnPause";
    public static final String GFUN_ON_RESUME = "lOnResume";
    public static final String GFUN_SHOW_EXIT_GAME_DIALOG = "lOnShowExitGameDialog";
    public static final String GFUN_ON_GET_PLAYER_IS_REALNAME = "lOnGetPlayerIsRealName";
    public static final String GFUN_TRIM_MEMORY = "lOnLowGc";	
    //function name referenced by lua script end

    //sdk types responding to JAVA corporations begin
    //ACTIVITY:
    public static final int SDK_SHARE = 10;
    public static final int SDK_ACTIVITY_ONSTOP = 14;
    public static final int SDK_ACTIVITY_ONDESTORY = 15;
    public static final int SDK_SHOW_USER_CENTER = 3;
    public static final int SDK_SHOW_WIDGET = 4;
    public static final int SDK_HIDE_WIDGET = 7;
    public static final int SDK_ACTIVITY_ONPAUSE = 8;
    public static final int SDK_ACTIVITY_ONRESUME = 9;
    public static final int SDK_ACTIVITY_ONRESTART = 17;
    public static final int SDK_ACTIVITY_ONSTART = 18;
    public static final int SDK_GIFT_CODE = 11;

    //DOWNLOAD:
    public static final int SDK_DOWNLOAD_SUCCESS = 12;
    public static final int SDK_DOWNLOAD_FAIL = 13;

    //CALL_LUA:
	public static final int SDK_EXIT_GAME = 1017;
    public static final int SDK_SHOW_SDK_EXIT_GAME = 1015;
    public static final int SDK_FIND_PRICE = 1002;
    public static final int SDK_REFRESH_ROLE = 1016;
    public static final int SDK_PAY = 1003;
    public static final int SDK_RECEIVE_PRODUCT_SUCCESS = 1004;
    public static final int SDK_SWITCH_ACCOUNT = 1009;
    public static final int SDK_LOGIN = 1000;
    public static final int SDK_LOGOUT = 1010;
    public static final int SDK_SELECT_SERVER = 1001;
    public static final int SDK_SHARE_LINK = 1005;
    public static final int SDK_SHARE_PIC = 1006;
    public static final int SDK_INVITE_FRIENDS = 1007;
    public static final int SDK_BIND_ACCOUNT = 1008;
    public static final int SDK_BTN_CLICK = 1012;

    //DATA:
    public static final int SDK_INIT_VALUE = 1011;
    public static final int SDK_AREA_CODE = 20;


    //BASIC:
    public static final int BASIC_EXITGAME_DIALOG_SHOW = 10000;
    public static final int BASIC_EXITGAME = 10001;
    public static final int BASIC_EXITGAME_DIALOG_CANCEL = 10002;
    public static final int BASIC_DELETE_OLD_RESOURCE = 10003;
    public static final int BASIC_SET_ERROR_COLLECT_API = 10005;
    public static final int BASIC_SET_REMOVE_VIDEO_ON_RESUME = 10006;    //remove video when on resume
    public static final int BASIC_REMOVE_PLAYEFFECT_CHECK = 10007;            //remove play effect when to check
    public static final int BASIC_SHOW_LOG = 999;
    //sdk types responding to java corporations end

    //track types responding to java corporations begin
    public static final int TRACK_LOGIN = 3001;
    public static final int TRACK_LEVEL = 3002;
    public static final int TRACK_PURCHACE = 3003;
    public static final int TRACK_EVENT_CUSTOM = 3004;
    /**
     * These four codes are routed to logOnActivityResume, logOnActivityPause, logOnActivityStart
     * and logOnActivityStop respectively.
     */
    public static final int TRACK_ACTIVITY_RESUME = 113;
    public static final int TRACK_ACTIVITY_PAUSE = 114;
    public static final int TRACK_ACTIVITY_ONSTART = 116;
    public static final int TRACK_ACTIVITY_ONSTOP = 117;
    public static final int TRACK_EVENT_GAIN_DIAMOND = 3005;
    public static final int TRACK_EVENT_MISSION = 3006;
    public static final int TREACK_FB_EVENT = 4001;


    public final static String ANDROID_CALL_LUA = "ANDROID_CALL_LUA";


    /**
     * Compared with the integer parsed from the second mission field; the byte widens to int, so
     * "m1|2|timeout" reports a failure with cause timeout.
     */
    public final static byte MISSION_BEGIN = 0;
    public final static byte MISSION_SUCCESS = 1;
    public final static byte MISSION_FAIL = 2;

    //track types responding to java corporations end

    public static final int TREACK_TAPJOY_EVENT = 4002;

    /**
     * Affects only the debug-gated helpers; logActivity, logTemp and the tracking log method
     * ignore it.
     */
    public static void setDebug(boolean flag) {
        debug = flag;
    }

    public static boolean getDebug() {
        return debug;
    }

    /**
     * Writes at info level whatever the debug flag.
     */
    public static void logActivity(String msg) {
        Log.i(LOG_ACTIVITY, msg);
    }

    /**
     * Writes under the activity tag only while debug is true.
     */
    public static void dlogActivity(String msg) {
        if (getDebug()) {
            logActivity(msg);
        }
    }

    public static void logTemp(String msg) {
        Log.i(LOG_TEMP, msg);
    }
}
