/*
 * Static android.util.Log wrappers under one tag; an exception is logged at error level with its
 * stack trace.
 */
package com.cocos.analytics.c;

import android.util.Log;

public final class Logger {
	private static final String TAG = "CocosAnalytics";

	public static void logInfo(String message) {
		Log.i(TAG, message);
	}

	public static void logWarning(String message) {
		Log.w(TAG, message);
	}

	public static void logException(Exception exception) {
		Log.e(TAG, exception.toString(), exception);
	}
}
