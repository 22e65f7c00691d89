package com.alsabex.zeroflowshare.domain;

import android.graphics.Bitmap;

/**
 * One file that was shared or picked for sharing: a row of the share history table
 * (ShareHistoryDao), or an entry of the lists to send and receive.
 */
public class ShareHistoryBean {

	private long id;
	private String name;
	private String path;
	/** The file's size in bytes. */
	private long length;
	/** When it was shared, as ShareHistoryDao stores it. */
	private String date;
	/** "1" for a file received, "2" for a file sent. */
	private String flag;
	private Bitmap icon;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
