/*
 * Keeps one shared, static list of activities and finishes groups of them on demand. getInstance
 * creates the instance and the list together the first time it runs. Each close method finishes
 * every activity it removes, unless that activity is already finishing. The filtered methods match
 * on getLocalClassName, which gives the class name relative to the app package.
 */
package com.solvero.exejia.model;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;

public class CloseMe {
	private static CloseMe instance;
	private static LinkedList<Activity> acys;

	private CloseMe() {
	}

	public static CloseMe getInstance() {
		if (instance == null) {
			instance = new CloseMe();
			acys = new LinkedList<Activity>();
		}
		return instance;
	}

	public void Add(Activity activity) {
		acys.add(activity);
	}

	public void Remove(Activity activity) {
		acys.remove(activity);
	}

	/**
	 * 系统退出清理activity
	 */
	public void Close() {
		// poll removes the head on each pass, so the loop ends once the list is empty.
		while (acys.size() != 0) {
			Activity activity = acys.poll();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/*
	 * 关闭除登录页面以外的activity
	 */
	public void CloseExculeLogin() {
		// Removing through the iterator lets the list shrink while it is being walked, without a
		// ConcurrentModificationException.
		Iterator<Activity> iterator = acys.iterator();
		while (iterator.hasNext()) {
			Activity acy = iterator.next();
			if (!"activity.ChooseLoginActivity".equals(acy
					.getLocalClassName())&&!"activity.LoginSwitchActivity".equals(acy
							.getLocalClassName())) {
				if (!acy.isFinishing()) {
					acy.finish();
				}
				iterator.remove();
			}
		}
	}

	/**
	 * 退出二级界面到最上层
	 */
	public void CloseAcy() {
		Iterator<Activity> iterator = acys.iterator();
		while (iterator.hasNext()) {
			Activity acy = iterator.next();
			// Only MainActivity entries stay in the list.
			if (!"activity.MainActivity".equals(acy.getLocalClassName())) {
				if (!acy.isFinishing()) {
					acy.finish();
				}
				iterator.remove();
			}
		}
	}

	public void CloseName() {
		Iterator<Activity> iterator = acys.iterator();
		while (iterator.hasNext()) {
			Activity acy = iterator.next();
			// HoursubscribeActivity and MainActivity entries stay; all others are finished and
			// dropped.
			if (!"activity.HoursubscribeActivity".equals(acy
					.getLocalClassName())&&!"activity.MainActivity".equals(acy
							.getLocalClassName())) {
				if (!acy.isFinishing()) {
					acy.finish();
				}
				iterator.remove();
			}
		}
	}

	/**
	 * Returns the live list, so any change made through it affects every later call.
	 */
	public LinkedList<Activity> getAcys() {
		return acys;
	}

	public boolean QueryAcy(String equalClass) {
		Iterator<Activity> iterator = acys.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            // The "activity." prefix is added here, so QueryAcy("MainActivity") matches an
            // activity whose local class name is activity.MainActivity.
            if (("activity."+equalClass).equals(next.getLocalClassName())) {
               return true;
            }
        }
		return false;
	}
}
