/*
 * Click event whose JSON gains an EXT_INFO object only after a caller has put entries into
 * extInfo, so events without extras carry just the base fields.
 */
package com.evtator.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class OnClickLogEvent extends LogEvent {
	public OnClickLogEvent(String category, String action, String label,
			String lastLabel) {
		super(category, action, label, lastLabel);
	}

	public JSONObject extInfo = new JSONObject();

	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObject = super.toJsonObject();
		if (extInfo.length() > 0) {
			jsonObject.putOpt("EXT_INFO", extInfo);
		}
		return jsonObject;
	}
}
