/*
 * Base of the analytics events: a subclass names its type and builds its JSON, mostly from
 * createBaseJson. The context is held weakly, so a queued event never keeps it alive.
 */
package com.cocos.analytics.a;

import android.content.Context;

import com.cocos.analytics.c.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent {
	protected final WeakReference<Context> contextRef;

	public BaseEvent(Context context) {
		this.contextRef = new WeakReference<>(context);
	}

	public abstract String getType();

	public abstract JSONObject toJson();

	/**
	 * The type and the time the event was made, in whole seconds since the epoch.
	 */
	protected JSONObject createBaseJson() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("type", getType());
			// Long division drops the milliseconds: 2500 ms gives 2.
			ret.put("time", System.currentTimeMillis() / 1000);
		} catch (JSONException exception) {
			Logger.logException(exception);
		}
		return ret;
	}
}
