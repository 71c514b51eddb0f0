/*
 * Reads and writes longs in the app-private "cocos_analytics" preferences; CAAgent stores each
 * session's start there.
 */
package com.cocos.analytics.c;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
	private final SharedPreferences prefs;

	public PrefsHelper(Context context) {
		this.prefs = context.getSharedPreferences("cocos_analytics", Context.MODE_PRIVATE);
	}

	/**
	 * The stored value of key, or value when none is stored yet, which is then stored.
	 */
	public long getOrSaveLong(String key, long value) {
		// contains is checked because getLong alone can't tell a stored value from the default.
		if (prefs.contains(key))
			return prefs.getLong(key, value);
		saveLong(key, value);
		return value;
	}

	public void saveLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}
}
