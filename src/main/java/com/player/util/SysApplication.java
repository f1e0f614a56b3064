package com.player.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 销毁链: every activity adds itself when created, and exit() finishes them all. The process is
 * left to the host.
 */
public class SysApplication {

	private static SysApplication instance;

	private final List<Activity> activityList = new ArrayList<Activity>();

	public synchronized static SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 退出应用: finishes every activity added, then forgets them so a later start begins anew.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
