/*
 * Sends error logs under one fixed tag; the private constructor leaves only the static method.
 */
package com.milavex.sdk.util;

import android.util.Log;

/** Logging for the com.milavex views. */
public final class LogUtil {
    private static final String TAG = "milavex";

    private LogUtil() {
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
