package com.evtator.softcontrol.domain;

import android.graphics.drawable.Drawable;

/**
 * A running process in the task manager: its package, label, icon and memory, whether it is a
 * user's app (not a system one), and whether it is ticked for killing.
 */
public class TaskInfo {

	private String packname;
	private String name;
	private Drawable icon;
	/** Private memory in use, in bytes. */
	private long memsize;
	private boolean userTask;
	private boolean checked;

	public TaskInfo(String packname, String name, Drawable icon, long memsize, boolean userTask) {
		this.packname = packname;
		this.name = name;
		this.icon = icon;
		this.memsize = memsize;
		this.userTask = userTask;
	}

	public String getPackname() {
		return packname;
	}

	public String getName() {
		return name;
	}

	public Drawable getIcon() {
		return icon;
	}

	public long getMemsize() {
		return memsize;
	}

	public boolean isUserTask() {
		return userTask;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
