/*
 * Builds the JSON for a "view" event on top of the shared base fields, with action "background"
 * and start and end times in Unix seconds.
 */
package com.cocos.analytics.a;

import android.content.Context;

import com.cocos.analytics.c.Logger;
import com.cocos.analytics.c.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewEvent extends BaseEvent {

	public ViewEvent(Context context) {
		super(context);
	}

	@Override
	public String getType()	{
		return "view";
	}

	@Override
	public JSONObject toJson() {
		JSONObject ret = createBaseJson();

		long timestamp = System.currentTimeMillis() / 1000;
		// start is read through PrefsHelper under session_save_time, with the current second
		// passed as the fallback argument.
		long start = new PrefsHelper(contextRef.get()).getOrSaveLong("session_save_time", timestamp);
		try {
			ret.put("action", "background");
			ret.put("start", start);
			ret.put("end", System.currentTimeMillis() / 1000);
		} catch (JSONException exception){
			Logger.logException(exception);
		}

		return ret;
	}
}
