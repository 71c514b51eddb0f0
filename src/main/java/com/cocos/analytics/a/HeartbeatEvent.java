/*
 * The heartbeat event's JSON is only the base fields: type "heartbeat" and the time in seconds.
 */
package com.cocos.analytics.a;

import android.content.Context;

import org.json.JSONObject;

public final class HeartbeatEvent extends BaseEvent {

	public HeartbeatEvent(Context context) {
		super(context);
	}

	@Override
	public String getType()	{
		return "heartbeat";
	}

	@Override
	public JSONObject toJson() {
		return createBaseJson();
	}
}
