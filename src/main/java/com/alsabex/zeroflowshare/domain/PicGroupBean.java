package com.alsabex.zeroflowshare.domain;

import android.graphics.Bitmap;

/**
 * A folder of pictures in the picture picker: its path (or ResourceUtil.MOBILE_PIC for the phone's
 * album), how many pictures it holds, and the thumbnail shown for it.
 */
public class PicGroupBean {

	private final Bitmap b;
	private final String groupName;
	private final int count;

	public PicGroupBean(Bitmap b, String groupName, int count) {
		this.b = b;
		this.groupName = groupName;
		this.count = count;
	}

	public Bitmap getB() {
		return b;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getCount() {
		return count;
	}
}
