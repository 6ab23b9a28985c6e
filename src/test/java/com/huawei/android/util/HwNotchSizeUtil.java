/*
 * Replaces the Huawei notch query in tests; hasNotchInScreen returns the static notch flag, which
 * is false unless a test sets it.
 */
package com.huawei.android.util;

/** Test double for Huawei's notch query, which exists only on Huawei devices. */
public class HwNotchSizeUtil {

    public static boolean notch = false;

    public static boolean hasNotchInScreen() {
        return notch;
    }
}
