package com.evtator.provider;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.evtator.softcontrol.domain.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The running processes for the task manager.
 */
public class TaskInfoProvider {

	private TaskInfoProvider() {
	}

	/**
	 * One TaskInfo per running process, named by its package's label; a process whose package is
	 * unknown keeps its process name and counts as a system task.
	 */
	public static List<TaskInfo> getTaskInfos(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return taskInfos;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			String packname = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0]
					: process.processName;
			Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[] { process.pid });
			long memsize = mem != null && mem.length > 0 ? mem[0].getTotalPrivateDirty() * 1024L : 0;
			String name = process.processName;
			android.graphics.drawable.Drawable icon = pm.getDefaultActivityIcon();
			boolean userTask = false;
			try {
				ApplicationInfo info = pm.getApplicationInfo(packname, 0);
				name = info.loadLabel(pm).toString();
				icon = info.loadIcon(pm);
				userTask = (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
			} catch (PackageManager.NameNotFoundException e) {
			}
			taskInfos.add(new TaskInfo(packname, name, icon, memsize, userTask));
		}
		return taskInfos;
	}
}
