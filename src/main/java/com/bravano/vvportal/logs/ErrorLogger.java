/*
 * Logs a throwable with its stack trace at error level; String.valueOf turns a null message into
 * "null".
 */
package com.bravano.vvportal.logs;

import android.util.Log;

public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
