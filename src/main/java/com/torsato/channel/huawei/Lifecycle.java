/*
 * Connects the host activity's lifecycle to the HMS game SDK. HMSAgent is initialised at
 * application start and the application is bound to HMS in onCreate. The Sdk game session starts
 * in onStart and ends in onStop, and the game float window is shown in onResume and hidden in
 * onPause. On resume, when TorsaTo holds no channel message yet, an install track id is read from
 * an app market content provider and stored there. Sign-in results that arrive through
 * onActivityResult are parsed and passed on to User. A single lazily created instance is reached
 * through getInstance.
 */
package com.torsato.channel.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.torsato.TorsaTo;
import com.torsato.base.ILifecycleBase;
import com.torsato.error.ErrorUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;

import org.json.JSONException;
import org.json.JSONObject;

public class Lifecycle implements ILifecycleBase {

    public static String logTag = Sdk.logPrefix + "lifecycle";

    /**
     * Column indices into the row returned by the content provider; index 3 is never read.
     */
    private static final int REFERRER_COLUMN = 0;
    private static final int ENTER_TIME_COLUMN = 1;
    private static final int DOWNLOAD_TIME_COLUMN = 2;
    private static final int TRACK_ID_COLUMN = 4;
    /**
     * The content provider queried by getTrackId, with the package name as its only selection
     * argument.
     */
    public static final String appGalleryUri = "content://com.huawei.appmarket.commondata/item/5";

    @Override
    public void onApplicationInit(Context context) {
        Log.d(logTag, "onApplicationInit");
        try {
            // The cast assumes the context given here is the Application itself. Any exception,
            // including a failed cast, is caught and logged, so a failed init does not stop
            // application start-up.
            HMSAgent.init((Application) context);
        }catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(logTag, "onCreate");
        HuaweiMobileServicesUtil.setApplication(activity.getApplication());

    }

    @Override
    public void onStart(Activity activity) {
        Log.d(logTag, "onStart");
        // Paired with gameEnd in onStop, so each visible period of the activity is wrapped by one
        // begin/end call.
        Sdk.getInstance().gameBegin(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(logTag, "onResume");
        // The provider is queried only while no channel message is stored. If the provider yields
        // an empty id, nothing useful is cached and the query runs again on every resume.
        String storedTrackId = TorsaTo.getInstance().getChannelMsg();
        if(TextUtils.isEmpty(storedTrackId)){
            final String trackId = getTrackId(activity.getPackageName(), activity);
            TorsaTo.getInstance().setChannelMsg(trackId);
        }else {
            Log.e(logTag, "trackId = " + storedTrackId);
        }
        // Shown on every resume and hidden again in onPause.
        Games.getBuoyClient(activity).showFloatWindow();
    }

    /**
     * 获取渠道推广相关信息
     */
    private String getTrackId(String packageName, Activity activity) {
        Uri uri = Uri.parse(appGalleryUri);
        ContentResolver contentResolver = activity.getContentResolver();
        String[] selectionArgs = new String[1];
        selectionArgs[0] = packageName;
        Cursor cursor = null;
        String trackId = "";
        try {
            // A null projection returns every column, and the column layout is then checked below.
            cursor = contentResolver.query(uri, null, null, selectionArgs,
                    null);
            // A cursor with no rows (e.g. the app was not installed through App Gallery) leaves
            // the id empty.
            if (cursor != null && cursor.moveToFirst()) {
                Log.e(logTag, "getTrackId==> packageName = " + packageName);
                // The column count decides where the id comes from. With 5 or more columns, the
                // track id is column 4. With 3 or 4 columns, the referrer in column 0 is used
                // instead. With fewer than 3 columns, the id stays empty. For example, a 3-column
                // row returns its referrer string.
                if (cursor.getColumnCount() > TRACK_ID_COLUMN) {
                    Log.d(logTag, "getTrackId==> referrer = " + cursor.getString(REFERRER_COLUMN));
                    Log.d(logTag, "getTrackId==> enter app gallery time =" + cursor.getString(ENTER_TIME_COLUMN));
                    Log.d(logTag, "getTrackId==> download time =" + cursor.getString(DOWNLOAD_TIME_COLUMN));
                    Log.d(logTag, "getTrackId==> track id = " + cursor.getString(TRACK_ID_COLUMN));
                    trackId = cursor.getString(TRACK_ID_COLUMN);
                } else if (cursor.getColumnCount() > DOWNLOAD_TIME_COLUMN) {
                    trackId = cursor.getString(REFERRER_COLUMN);
                    Log.d(logTag, "getTrackId==> referrer = " + cursor.getString(REFERRER_COLUMN));
                    Log.d(logTag, "getTrackId==> enter app gallery time =" + cursor.getString(ENTER_TIME_COLUMN));
                    Log.d(logTag, "getTrackId==> download time =" + cursor.getString(DOWNLOAD_TIME_COLUMN));
                } else {
                    Log.d(logTag, "app gallery not support");
                }
            }
        }finally {
            // Runs even if the query or getString throws, so the cursor is always released.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The id is parsed as JSON only for logging; the raw string is returned whether or not it
        // parses. A missing key or invalid JSON raises JSONException, which is caught here.
        if (!TextUtils.isEmpty(trackId)) {
            try {
                JSONObject obj = new JSONObject(trackId);
                Log.d(logTag, "getTrackId==> json channel id=" + obj.getString("channel"));
                Log.d(logTag, "getTrackId==> json callback=" + obj.get("callback"));
                Log.d(logTag, "getTrackId==> json taskid=" + obj.get("taskid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(logTag, "getTrackId==> trackId = " + trackId);
        return  trackId;
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(logTag, "onPause");
        //游戏退后台后，隐藏浮标
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(logTag, "onStop");
        Sdk.getInstance().gameEnd(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(logTag, "onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(logTag, "onRestart");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(logTag, "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult requestCode:" + requestCode);
        // Only the sign-in request code is handled; any other result is only logged.
        if (User.REQUEST_CODE_SIGN_IN == requestCode) {
            handleSignInResult(data, activity);
        }
    }

    private void handleSignInResult(Intent data, Activity activity) {
        if (data == null) {
            Log.e(logTag, "signIn inetnt is null");
            return;
        }
        // The sign-in result arrives as a JSON string in this extra; a null intent or an empty
        // extra returns early without notifying User.
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.e(logTag, "SignIn result is empty");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult()
            .fromJson(jsonSignInResult);
            // Status code 0 marks success. The account is stored in SignInCenter before the
            // current-player lookup is started.
            if (0 == signInResult.getStatus().getStatusCode()) {
                //登录成功，获取用户帐号信息
                Log.e(logTag, "Sign in success.");
                Log.e(logTag, "Sign in result: " + signInResult.toJson());
                User.SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                User.getInstance().getCurrentPlayer(activity);

            } else {
                //登录失败
                int statusCode = signInResult.getStatus().getStatusCode();
                // The failing status code is passed to User with a fixed prefix, for example
                // "====>2001".
                User.getInstance().loginFailed("====>"+statusCode);
                Log.e(logTag, "Sign in failed: " + statusCode);
            }
        } catch (JSONException e) {
            // A result that cannot be parsed is only logged, with no call into User.
            Log.e(logTag, "Failed to convert json from signInResult.");
        }
    }

    /**
     * Posts the toast to the UI thread, so it can be called from any thread. An empty message or a
     * null activity shows nothing, and any exception is swallowed.
     */
    public void showToast(final Activity activity, final String msg) {
        try {
            Log.d(logTag, "showToast msg:" + msg);
            if (!TextUtils.isEmpty(msg) && null != activity) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each creating one.
     */
    public static Lifecycle getInstance() {
        if (null == instance) {
            synchronized (Lifecycle.class) {
                if (null == instance) {
                    instance = new Lifecycle();
                }
            }
        }
        return instance;
    }

    /**
     * Volatile so that a thread passing the first unlocked check sees a fully constructed
     * instance.
     */
    private static volatile Lifecycle instance;

    private Lifecycle() {
    }
}
