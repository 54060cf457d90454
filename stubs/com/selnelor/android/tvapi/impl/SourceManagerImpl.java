/*
 * Stand-in for the TV board middleware's SourceManagerImpl: the current input source, its
 * signal, timing, teletext and captions. ATV has a signal when a station of the antenna is at the
 * tuner's frequency; the other sources have one unless they are listed as without signal
 * (setSignal, or the system property atv.nosignal, e.g. "6,11"). Changes reach the player
 * listeners.
 */
package com.selnelor.android.tvapi.impl;

import android.view.SurfaceHolder;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.listener.OnPlayerListener;
import com.selnelor.android.tvapi.vo.TimingInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SourceManagerImpl {
	public static final int SIGSTAT_SUPPORT = 0;
	public static final int SIGSTAT_NOSIGNAL = 1;
	private static final int SOURCE_ATV = 0;

	private static SourceManagerImpl sInstance;

	private final Set<Integer> mNoSignal = new HashSet<Integer>();
	private int mCurSource = SOURCE_ATV;
	/** The board plays its current source from power-on. */
	private boolean mPlaying = true;
	private int mLastStatus = -1;
	private TimingInfo mTiming = new TimingInfo(1920, 1080, 60, false, 0, 0);
	private int mCcEnable;
	private boolean mCcVisible;
	private boolean mTtxVisible;

	public static synchronized SourceManagerImpl getInstance() {
		if (sInstance == null) {
			sInstance = new SourceManagerImpl();
		}
		return sInstance;
	}

	public static synchronized void reset() {
		sInstance = new SourceManagerImpl();
	}

	private SourceManagerImpl() {
		for (String id : System.getProperty("atv.nosignal", "").split(",")) {
			if (!id.trim().isEmpty()) {
				mNoSignal.add(Integer.parseInt(id.trim()));
			}
		}
	}

	public synchronized int getCurSourceId() {
		return mCurSource;
	}

	public int getCurSourceId(int window) {
		return getCurSourceId();
	}

	public int selectSource(int source, int window) {
		synchronized (this) {
			mCurSource = source;
			mPlaying = true;
			mTtxVisible = false;
		}
		HitvManager.getInstance().fire(HitvManager.EVENT_SELECT_SOURCE_COMPLETE,
				l -> ((OnPlayerListener) l).onSelectSourceComplete(source, window, 0));
		if (source == SOURCE_ATV) {
			AtvChannelImpl atv = AtvChannelImpl.getInstance();
			atv.selectProg(atv.getCurProgNumber());
		} else {
			programChanged();
		}
		return 0;
	}

	public synchronized int deselectSource(int source, boolean exit) {
		if (source == mCurSource) {
			mPlaying = false;
			mTtxVisible = false;
			mLastStatus = -1;
		}
		return 0;
	}

	/** Whether the source has a signal now. */
	public boolean hasSignal(int source) {
		if (source == SOURCE_ATV) {
			return AtvChannelImpl.getInstance().currentStation() != null;
		}
		synchronized (this) {
			return !mNoSignal.contains(source);
		}
	}

	public int getSignalStatus() {
		int source;
		synchronized (this) {
			if (!mPlaying) {
				return SIGSTAT_NOSIGNAL;
			}
			source = mCurSource;
		}
		return hasSignal(source) ? SIGSTAT_SUPPORT : SIGSTAT_NOSIGNAL;
	}

	/**
	 * Plugs a cable into the source, or pulls it out (what the board detects); the listeners hear
	 * of it, and of the signal when it is the current source.
	 */
	public void setSignal(int source, boolean present) {
		synchronized (this) {
			if (present) {
				mNoSignal.remove(source);
			} else {
				mNoSignal.add(source);
			}
		}
		final ArrayList<Integer> sources = new ArrayList<Integer>();
		sources.add(source);
		if (present) {
			HitvManager.getInstance().fire(HitvManager.EVENT_SRC_PLUGIN, l -> ((OnPlayerListener) l).onSrcDetectPlugin(sources));
		} else {
			HitvManager.getInstance().fire(HitvManager.EVENT_SRC_PLUGOUT, l -> ((OnPlayerListener) l).onSrcDetectPlugout(sources));
		}
		if (source == getCurSourceId()) {
			tunerChanged();
		}
	}

	public TimingInfo getTimingInfo() {
		if (getSignalStatus() != SIGSTAT_SUPPORT) {
			return new TimingInfo(0, 0, 0, false, 0, 0);
		}
		int source = getCurSourceId();
		if (source <= 5) {
			return new TimingInfo(720, 576, 50, true, 0, 0);
		}
		synchronized (this) {
			return mTiming;
		}
	}

	/** A programme or source was selected: the listeners hear of signal, timing and lock. */
	void programChanged() {
		final int status = getSignalStatus();
		synchronized (this) {
			mLastStatus = status;
		}
		report(status);
	}

	/** The tuner moved or a cable changed: the listeners hear of the signal when it changed. */
	void tunerChanged() {
		final int status = getSignalStatus();
		synchronized (this) {
			if (!mPlaying || status == mLastStatus) {
				return;
			}
			mLastStatus = status;
		}
		report(status);
	}

	private void report(final int status) {
		HitvManager manager = HitvManager.getInstance();
		manager.fire(HitvManager.EVENT_SIGNAL_STATUS, l -> ((OnPlayerListener) l).onSignalStatus(status));
		if (status == SIGSTAT_SUPPORT) {
			final TimingInfo timing = getTimingInfo();
			manager.fire(HitvManager.EVENT_TIMING_CHANGED, l -> ((OnPlayerListener) l).onTimmingChanged(timing));
		}
		if (getCurSourceId() == SOURCE_ATV) {
			final ArrayList<Integer> locked = SystemSettingImpl.getInstance().isCurrentLocked();
			manager.fire(HitvManager.EVENT_PLAY_LOCK, l -> ((OnPlayerListener) l).onPlayLock(locked));
		}
	}

	/** Rating of what the current ATV station sends: vchip type, rate, tv rate ({-1, 0, 0}: none). */
	public ArrayList<Integer> getCcVchipInfo() {
		ArrayList<Integer> info = new ArrayList<Integer>();
		AtvChannelImpl.Station station = getCurSourceId() == SOURCE_ATV && getSignalStatus() == SIGSTAT_SUPPORT
				? AtvChannelImpl.getInstance().currentStation() : null;
		int[] rating = station == null || station.rating == null ? new int[] {-1, 0, 0} : station.rating;
		for (int value : rating) {
			info.add(value);
		}
		return info;
	}

	public synchronized int setCcEnable(int enable) {
		mCcEnable = enable;
		return 0;
	}

	public synchronized int getCcEnable() {
		return mCcEnable;
	}

	public synchronized int showCc(boolean show) {
		mCcVisible = show;
		return 0;
	}

	public synchronized boolean isCcVisible() {
		return mCcVisible;
	}

	/** Teletext shows only on ATV with a signal: 0, else -1. */
	public int showTTX(boolean show) {
		boolean available = getCurSourceId() == SOURCE_ATV && getSignalStatus() == SIGSTAT_SUPPORT;
		synchronized (this) {
			if (show && !available) {
				return -1;
			}
			mTtxVisible = show;
			return 0;
		}
	}

	public synchronized boolean isTTXVisible() {
		return mTtxVisible;
	}

	/** Teletext draws on the holder's surface (nothing to draw here). */
	public int setTTXSurface(SurfaceHolder holder) {
		return 0;
	}

	/** The video fills the screen (it always does here). */
	public int setFullVideoWindow() {
		return 0;
	}
}
