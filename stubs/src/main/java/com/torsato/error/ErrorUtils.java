/** Stand-in for the channel-aggregator SDK's error helper (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.error;

import android.util.Log;

public class ErrorUtils {
    private static final String TAG = "torsato";

    public static void printExceptionInfo(Exception e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
