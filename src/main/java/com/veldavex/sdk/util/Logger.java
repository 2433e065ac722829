/*
 * Writes messages to the Android log under a fixed tag. It formats printf-style arguments and
 * appends stack traces for throwables. Debug messages are dropped unless debugEnabled is set, and
 * nothing prints while enabled is false.
 */
package com.veldavex.sdk.util;

import android.util.Log;

public final class Logger {

    private static volatile boolean enabled = true;
    private static volatile boolean debugEnabled = false;

    public static void logDebug(String messageWithParams, Object... params) {
        if (debugEnabled) {
            printLog(Log.DEBUG, null, messageWithParams, params);
        }
    }

    public static void logThrowable(Throwable throwable) {
        printLog(Log.ERROR, throwable, null);
    }

    public static void logError(String messageWithParams, Object... params) {
        printLog(Log.ERROR, null, messageWithParams, params);
    }

    private static void printLog(int level, Throwable throwable, String messageWithParams, Object... params) {
        if (!enabled) {
            return;
        }
        // Formatting is skipped when there are no arguments, so a message containing % and no
        // params is printed as is.
        if (params.length > 0) {
            messageWithParams = String.format(messageWithParams, params);
        }
        String message;
        if (throwable != null) {
            // logThrowable passes no message, so the throwable's own message is used, followed by
            // its stack trace on the next line.
            if (messageWithParams == null) {
                messageWithParams = throwable.getMessage();
            }
            message = String.format("%1$s\n%2$s", messageWithParams, Log.getStackTraceString(throwable));
        } else {
            message = messageWithParams;
        }
        Log.println(level, "VeldaVex SDK", message);
    }
}
