/*
 * Reports whether the screen has a display cutout, first through the platform API for the running
 * Android version and then through a reflective call to Huawei's notch query.
 */
package com.zensatra.dnd.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Notch (display cutout) detection for the full-screen layout.
 */
public class NochTools {

    /**
     * The system's display cutout on Android 9 and later, else Huawei's own notch query, which
     * exists only on Huawei devices and is reached by reflection.
     */
    public static boolean hasNotchScreen(Activity activity) {
        // On Android 10 and later the Display reports the cutout directly; on Android 9 it comes
        // from the decor view's root insets, which are null until the view is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (activity.getWindowManager().getDefaultDisplay().getCutout() != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
                return true;
            }
        }
        // A platform answer of no cutout still falls through to the Huawei query, so either source
        // can report a notch.
        return hasNotchInHuawei();
    }

    private static boolean hasNotchInHuawei() {
        try {
            Class<?> util = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }
}
