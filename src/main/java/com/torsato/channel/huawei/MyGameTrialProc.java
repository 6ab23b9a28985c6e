/*
 * Handles the HMS game trial callbacks for one activity. When trial time runs out, it shows the
 * timeout message as a toast through Lifecycle. When the real-name check fails, it shows the same
 * message in a dialog the player cannot cancel. Each step first checks that the activity is still
 * present and not finishing.
 */
package com.torsato.channel.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.huawei.hms.jos.games.player.GameTrialProcess;

public class MyGameTrialProc implements GameTrialProcess {

    private static final String logTag = Sdk.logPrefix + "MyGameTrialProc";
    Activity activity;
    /**
     * Holds the last dialog shown, so a new one can replace it.
     */
    AlertDialog dialog;
    /**
     * Shared by the timeout toast and the real-name dialog.
     */
    public static String TRIAL_TIMEOUT_MESSAGE = "您的游客时长已结束, 请点击浮标进入[华为账号-个人信息-实名认证]页面进行实名认证 ";

    public MyGameTrialProc(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrialTimeout() {
        Log.i(logTag, "pause game");
        if((activity==null)||activity.isFinishing()){
            return;
        }
        Lifecycle.getInstance().showToast(activity, TRIAL_TIMEOUT_MESSAGE);
    }

    @Override
    public void onCheckRealNameResult(boolean hasRealNamed) {
        if (hasRealNamed) {
            resumeGame();
        } else {
            showRealNameDialog();
        }
    }

    private void resumeGame() {
        Log.i(logTag, "resume game");
        if((activity==null)||activity.isFinishing()){
            return;
        }
    }

    private void showRealNameDialog() {
        Log.i(logTag, "not real name");
        if((activity==null)||activity.isFinishing()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses the previous dialog first, so repeated failed checks keep at most one
                // dialog on screen.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Non-cancelable, so back presses and outside touches do not close it; only a
                // later call here dismisses it.
                dialog = new AlertDialog.Builder(activity)
                        .setTitle("温馨提示：")
                        .setMessage(MyGameTrialProc.TRIAL_TIMEOUT_MESSAGE)
                        .setCancelable(false)
                        .create();
                dialog.show();
            }
        });
    }

}
