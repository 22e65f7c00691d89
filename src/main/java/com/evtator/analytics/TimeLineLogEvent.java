/*
 * Timeline event with an extra key. A null key keeps the empty default, and KEY is written to the
 * JSON only when the key is non-empty.
 */
package com.evtator.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeLineLogEvent extends LogEvent {

	public TimeLineLogEvent(String category, String action, String key,
			String label, String lastLabel) {
		super(category, action, label, lastLabel);
		if (key != null) {
			this.key = key;
		}
	}

	String key = "";

	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObject = super.toJsonObject();
		if (key.length() > 0) {
			jsonObject.putOpt("KEY", key);
		}
		return jsonObject;
	}

}
