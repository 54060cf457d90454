/*
 * Static calls to the system settings object of the HitvManager singleton, fetched anew on each
 * call. Parental lock entries are passed as integer lists, one list per group, and password status
 * is read and written per type. Each result is returned as the middleware gives it.
 */
package com.selnelor.atv.interfaces;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.SystemSettingImpl;

import java.util.ArrayList;

/**
 * Country, parental lock and passwords, passed on to the middleware's system settings.
 */
public class SystemSettingInterface {
	private static SystemSettingImpl setting() {
		return HitvManager.getInstance().getSystemSetting();
	}

	public static int getCountry() {
		return setting().getCountry();
	}

	public static boolean isScreenBlueEnable() {
		return setting().isScreenBlueEnable();
	}

	public static ArrayList<Integer> getParentLock(int group) {
		return setting().getParentLock(group);
	}

	public static int setParentLock(int group, ArrayList<Integer> list) {
		return setting().setParentLock(group, list);
	}

	public static boolean getPwdSatus(int type) {
		return setting().getPwdSatus(type);
	}

	public static int setPwdSatus(int type, boolean status) {
		return setting().setPwdSatus(type, status);
	}

	/**
	 * Returns a list rather than a flag, exactly as the middleware builds it.
	 */
	public static ArrayList<Integer> isCurrentLocked() {
		return setting().isCurrentLocked();
	}
}
