/*
 * Keeps one agent in static state and turns the app's lifecycle into EventUploader work: onResume
 * stamps the session start and starts heartbeats, onPause queues a ViewEvent and stops them, and
 * onDestroy ends the uploader. init must run before any of these, because they read the context
 * and uploader it sets.
 */
package com.cocos.analytics;

import android.content.Context;

import com.cocos.analytics.a.ViewEvent;
import com.cocos.analytics.b.EventUploader;
import com.cocos.analytics.c.PrefsHelper;

/**
 * Entry point of the analytics SDK: the app calls init once, then hands on its resume, pause and
 * destroy.
 */
public final class CAAgent {
	private static final CAAgent instance = new CAAgent();
	private static boolean inited = false;
	private Context context = null;
	private String serverUrl = null;
	private EventUploader uploader = null;

	public static CAAgent sharedInstance() {
		return instance;
	}

	public static boolean isInited() {
		return inited;
	}

	public Context getContext() {
		return context;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public static void init(Context context, String serverUrl) {
		// The application context is kept, since the agent outlives any one activity.
		instance.context = context.getApplicationContext();
		instance.serverUrl = serverUrl;
		// A later init replaces the uploader. UploadTask reads serverUrl at send time, so later
		// uploads go to the new URL.
		instance.uploader = new EventUploader();
		inited = true;
	}

	/**
	 * A new session starts here: its start, in whole seconds, is what the view event reads.
	 */
	public static void onResume() {
		new PrefsHelper(instance.context).saveLong("session_save_time", System.currentTimeMillis() / 1000);
		instance.uploader.startHeartbeat();
	}

	public static void onPause() {
		instance.uploader.addEvent(new ViewEvent(instance.context));
		instance.uploader.stopHeartbeat();
	}

	public static void onDestroy() {
		instance.uploader.destroy();
	}
}
