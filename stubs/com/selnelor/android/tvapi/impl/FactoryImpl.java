/*
 * Stand-in for the TV board middleware's factory functions: NVM reset and the board shell. The
 * shell knows echo TEXT > FILE and cat FILE on the board's files, kept in memory.
 */
package com.selnelor.android.tvapi.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FactoryImpl {
	private static final Pattern ECHO = Pattern.compile("echo (.*) > (\\S+)");
	private static final Pattern CAT = Pattern.compile("cat (\\S+)");

	private static FactoryImpl sInstance;

	private final Map<String, String> mFiles = new HashMap<String, String>();

	public static synchronized FactoryImpl getInstance() {
		if (sInstance == null) {
			sInstance = new FactoryImpl();
		}
		return sInstance;
	}

	public static synchronized void reset() {
		sInstance = new FactoryImpl();
	}

	/** Writes the user settings' defaults back into the board's NVM. */
	public int resetNVM() {
		return SystemSettingImpl.getInstance().restoreDefault();
	}

	public synchronized String shellExcute(String command) {
		Matcher echo = ECHO.matcher(command);
		if (echo.matches()) {
			mFiles.put(echo.group(2), echo.group(1));
			return "";
		}
		Matcher cat = CAT.matcher(command);
		if (cat.matches() && mFiles.containsKey(cat.group(1))) {
			return mFiles.get(cat.group(1));
		}
		return "";
	}
}
