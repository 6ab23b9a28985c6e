/** Stand-in for the channel-aggregator SDK's channel plug-in lifecycle part (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ILifecycleBase {
    void onApplicationInit(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
