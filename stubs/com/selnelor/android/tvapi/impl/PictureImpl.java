/*
 * Stand-in for the TV board middleware's picture functions: backlight, freeze, aspect, the colour
 * system of the AV input, 3D mode and the VGA auto adjust. The auto adjust answers the player
 * listeners after a while: success when the current source is a VGA input with a signal.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Handler;
import android.os.Looper;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.listener.OnPlayerListener;

public class PictureImpl {
	private static final int ADJUST_MS = 1500;

	private static PictureImpl sInstance;

	private boolean mBacklightOn = true;
	private int mBacklight = 100;
	private boolean mFreeze;
	private int mAspect;
	private int mColorSystem;
	private int m3dMode;

	public static synchronized PictureImpl getInstance() {
		if (sInstance == null) {
			sInstance = new PictureImpl();
		}
		return sInstance;
	}

	public static synchronized void reset() {
		sInstance = new PictureImpl();
	}

	public synchronized int enableBacklight(boolean enable) {
		mBacklightOn = enable;
		return 0;
	}

	public synchronized int setBacklight(int value) {
		mBacklight = value;
		return 0;
	}

	public synchronized int getBacklight() {
		return mBacklight;
	}

	public synchronized int enableFreeze(boolean enable) {
		mFreeze = enable;
		return 0;
	}

	public synchronized boolean isFreezeEnable() {
		return mFreeze;
	}

	public synchronized int setAspect(int aspect, boolean save) {
		mAspect = aspect;
		return 0;
	}

	public synchronized int getAspect() {
		return mAspect;
	}

	/** Colour system found on the AV input: 0 auto, 1 PAL, 2 NTSC, 3 SECAM ... */
	public synchronized int getColorSystem() {
		return mColorSystem;
	}

	public synchronized int get3dMode() {
		return m3dMode;
	}

	public int autoAdjust() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				SourceManagerImpl source = SourceManagerImpl.getInstance();
				int sourceId = source.getCurSourceId();
				final int status = (sourceId == 6 || sourceId == 7) && source.getSignalStatus() == 0 ? 1 : 0;
				HitvManager.getInstance().fire(HitvManager.EVENT_PC_AUTO_ADJUST, l -> ((OnPlayerListener) l).onPCAutoAdjustStatus(status));
			}
		}, ADJUST_MS);
		return 0;
	}
}
