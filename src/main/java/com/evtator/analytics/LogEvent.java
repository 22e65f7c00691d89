/*
 * Base record for one analytics event. The constructor captures the device IMEI, the current time,
 * the channel and a stored root flag from the running app. Subclasses extend the JSON that
 * toJsonObject builds with their own fields.
 */
package com.evtator.analytics;

import com.evtator.ZdsApp;
import com.evtator.constant.EventConstant;
import com.evtator.util.DateUtil;
import com.evtator.util.PreferenceUitl;
import com.evtator.util.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class LogEvent implements EventConstant {
	public String imei;
	public String dt;
	public String channel;
	// optional
	public String category;
	public String action;
	public String label;
	public String lastLabel;
	public boolean hasRoot;

	/**
	 * Every field is read here, so DATE_TIME records when the event object was created, not when
	 * it is serialized.
	 */
	public LogEvent(String category, String action, String label,
			String lastLabel) {
		imei = ZdsApp.get().getDfeApi().getImei();
		dt = DateUtil.getInstance().getString(new Date(),
				"yyyy-MM-dd HH:mm:ss");
		channel = Utils.getChn(ZdsApp.get().getContext());
		this.category = category;
		this.action = action;
		this.label = label;
		this.lastLabel = lastLabel;
		hasRoot=PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("HASROOT", false);
	}

	/**
	 * putOpt skips null values, so optional fields left null, such as lastLabel, are absent from
	 * the JSON.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.putOpt("IMEI", imei);
		jsonObject.putOpt("HASROOT", hasRoot);
		jsonObject.putOpt("DATE_TIME", dt);
		jsonObject.putOpt("CHANNEL", channel);
		jsonObject.putOpt("CATEGORY", category);
		jsonObject.putOpt("ACTION", action);
		jsonObject.putOpt("LABEL", label);
		jsonObject.putOpt("LAST_LABEL", lastLabel);
		return jsonObject;
	}
}
