/*
 * Stand-in for the TV board middleware's audio functions: sound mode, NICAM mode and SPDIF output.
 */
package com.selnelor.android.tvapi.impl;

public class AudioImpl {
	private static AudioImpl sInstance;

	private int mSoundMode;
	private int mSpdifOutput;
	private int mNicamMode;

	public static synchronized AudioImpl getInstance() {
		if (sInstance == null) {
			sInstance = new AudioImpl();
		}
		return sInstance;
	}

	public static synchronized void reset() {
		sInstance = new AudioImpl();
	}

	public synchronized int getSoundMode() {
		return mSoundMode;
	}

	public synchronized int setNicamMode(int mode) {
		mNicamMode = mode;
		return 0;
	}

	public synchronized int getNicamMode() {
		return mNicamMode;
	}

	public synchronized int getSPDIFOutput() {
		return mSpdifOutput;
	}
}
