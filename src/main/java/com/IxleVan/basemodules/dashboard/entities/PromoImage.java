/*
 * Process-wide holder for the current promotion. getInstance creates it lazily, while newInstance
 * always replaces it. Every construction resets the static dateShown, downloaded and isShownOnce,
 * so a new promo starts unshown and stamped with the current time. The instance fields keep the
 * promo's id, action and url.
 */
package com.IxleVan.basemodules.dashboard.entities;

public class PromoImage {

	public static PromoImage _self;

	public static long dateShown;

	/**
	 * volatile so that a write from one thread is visible to reads on other threads.
	 */
	public static volatile boolean downloaded;

	public static volatile boolean isShownOnce;

	private String action;
	private String id;
	private String url;

	private PromoImage() {
		dateShown = System.currentTimeMillis();
		downloaded = false;
		isShownOnce = false;
	}

	public static PromoImage getInstance() {

		if (_self == null) {
			_self = new PromoImage();
		}

		return _self;
	}

	/**
	 * Called by the promotions fetch on each successful parse, which discards the earlier promo
	 * and its flags.
	 */
	public static PromoImage newInstance() {

		_self = new PromoImage();

		return _self;
	}

	public String getAction() {
		return action;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
