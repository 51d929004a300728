/*
 * Thin Log wrapper that puts every SDK message under one tag, taking the throwable first in the
 * warning and error helpers.
 */
package com.quatavan.android.utils;

import android.util.Log;

public class YWLogger {
    private static final String TAG = "QuataVanSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(Throwable e, String msg) {
        Log.w(TAG, msg, e);
    }

    public static void e(Throwable e, String msg) {
        Log.e(TAG, msg, e);
    }
}
