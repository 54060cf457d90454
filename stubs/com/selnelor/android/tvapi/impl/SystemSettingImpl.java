/*
 * Stand-in for the TV board middleware's system settings: country, blue screen, the parental
 * lock lists, the password states and whether the current programme is locked. A programme is
 * locked when the rating the current station sends is blocked by the parental lock lists and the
 * programme password (state 2) was not given.
 */
package com.selnelor.android.tvapi.impl;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.listener.OnPlayerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SystemSettingImpl {
	/** Group 1: US TV, index 0 the level, then 6 flags (ALL, D, L, S, V, FV) for each of 8 levels. */
	private static final int US_TV_SIZE = 49;
	/** Groups 2 and 3: Canada English and French, the first locked rating (past the last: none). */
	private static final int ENGLISH_NONE = 7;
	private static final int FRENCH_NONE = 6;
	private static final int PWD_PROGRAM = 2;

	private static SystemSettingImpl sInstance;

	private int mCountry;
	private boolean mScreenBlue;
	private final Map<Integer, ArrayList<Integer>> mParentLock = new HashMap<Integer, ArrayList<Integer>>();
	private final Map<Integer, Boolean> mPwdStatus = new HashMap<Integer, Boolean>();

	public static synchronized SystemSettingImpl getInstance() {
		if (sInstance == null) {
			sInstance = new SystemSettingImpl();
		}
		return sInstance;
	}

	public static synchronized void reset() {
		sInstance = new SystemSettingImpl();
	}

	private SystemSettingImpl() {
		defaults();
	}

	private synchronized void defaults() {
		mCountry = 0;
		mScreenBlue = false;
		mParentLock.put(1, new ArrayList<Integer>(Collections.nCopies(US_TV_SIZE, 0)));
		mParentLock.put(2, new ArrayList<Integer>(Collections.singletonList(ENGLISH_NONE)));
		mParentLock.put(3, new ArrayList<Integer>(Collections.singletonList(FRENCH_NONE)));
		mPwdStatus.clear();
	}

	/** Puts the user settings of the board back to their defaults. */
	public int restoreDefault() {
		defaults();
		PictureImpl.reset();
		AudioImpl.reset();
		return 0;
	}

	/** 0: a PAL country; others use NTSC channel numbers. */
	public synchronized int getCountry() {
		return mCountry;
	}

	public synchronized int setCountry(int country) {
		mCountry = country;
		return 0;
	}

	public synchronized boolean isScreenBlueEnable() {
		return mScreenBlue;
	}

	public synchronized ArrayList<Integer> getParentLock(int group) {
		return new ArrayList<Integer>(mParentLock.get(group));
	}

	/** Stores the group's list; the player hears whether the current programme is locked now. */
	public int setParentLock(int group, ArrayList<Integer> list) {
		synchronized (this) {
			mParentLock.put(group, new ArrayList<Integer>(list));
		}
		if (SourceManagerImpl.getInstance().getCurSourceId() == 0) {
			final ArrayList<Integer> locked = isCurrentLocked();
			HitvManager.getInstance().fire(HitvManager.EVENT_PLAY_LOCK, l -> ((OnPlayerListener) l).onPlayLock(locked));
		}
		return 0;
	}

	public synchronized boolean getPwdSatus(int type) {
		Boolean status = mPwdStatus.get(type);
		return status != null && status;
	}

	public synchronized int setPwdSatus(int type, boolean status) {
		mPwdStatus.put(type, status);
		return 0;
	}

	/**
	 * {US TV, Canada English, Canada French}: 1 where that rating system blocks what the current
	 * station sends.
	 */
	public ArrayList<Integer> isCurrentLocked() {
		ArrayList<Integer> rating = SourceManagerImpl.getInstance().getCcVchipInfo();
		ArrayList<Integer> locked = new ArrayList<Integer>(Collections.nCopies(3, 0));
		int type = rating.get(0);
		int rate = rating.get(1);
		int tvRate = rating.get(2);
		synchronized (this) {
			if (getPwdSatus(PWD_PROGRAM)) {
				return locked;
			}
			if (type == 1 && rate >= 0 && rate < 8) {
				ArrayList<Integer> us = mParentLock.get(1);
				int block = 6 * rate + 1;
				boolean all = us.get(block) == 1;
				boolean content = tvRate > 0 && tvRate < 6 && us.get(block + tvRate) == 1;
				locked.set(0, all || content ? 1 : 0);
			} else if (type == 3) {
				locked.set(1, rate >= mParentLock.get(2).get(0) ? 1 : 0);
			} else if (type == 7) {
				locked.set(2, rate >= mParentLock.get(3).get(0) ? 1 : 0);
			}
		}
		return locked;
	}
}
