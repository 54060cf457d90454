/*
 * Static pass-throughs to the analog channel object from the HitvManager singleton. Every method
 * fetches that object again through getAtvChannelManager rather than caching it, and returns the
 * middleware's result code or value unchanged. AutoScanLogic reads getMinTuneFreq and
 * getMaxTuneFreq to size its progress bar, starts a scan with autoScan and calls exitScan when the
 * user confirms stopping it.
 */
package com.selnelor.atv.interfaces;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.vo.TvProgram;

/**
 * The analog tuner and its programmes, passed on to the middleware's AtvChannelImpl.
 */
public class ATVChannelInterface {
	/**
	 * Public so that callers can reach members of AtvChannelImpl that have no wrapper here.
	 */
	public static AtvChannelImpl getAtvChannelManager() {
		return HitvManager.getInstance().getAtvChannel();
	}

	public static int getAvailProgCount() {
		return getAtvChannelManager().getAvailProgCount();
	}

	public static int getCurProgNumber() {
		return getAtvChannelManager().getCurProgNumber();
	}

	public static int selectProg(int progId) {
		return getAtvChannelManager().selectProg(progId);
	}

	public static TvProgram getProgInfo(int progId) {
		return getAtvChannelManager().getProgInfo(progId);
	}

	public static String getProgName(int progId) {
		return getAtvChannelManager().getProgName(progId);
	}

	public static boolean getTunerMode() {
		return getAtvChannelManager().getTunerMode();
	}

	public static int getCurrentFrequency() {
		return getAtvChannelManager().getCurrentFrequency();
	}

	public static int getMinTuneFreq() {
		return getAtvChannelManager().getMinTuneFreq();
	}

	public static int getMaxTuneFreq() {
		return getAtvChannelManager().getMaxTuneFreq();
	}

	/**
	 * Takes a long, while the frequency getters here return an int.
	 */
	public static int getCurBand(long freq) {
		return getAtvChannelManager().getCurBand(freq);
	}

	public static int fineTune(int step) {
		return getAtvChannelManager().fineTune(step);
	}

	public static int enableAFT(boolean enable) {
		return getAtvChannelManager().enableAFT(enable);
	}

	public static int getCurrentColorSystem() {
		return getAtvChannelManager().getCurrentColorSystem();
	}

	public static int setColorSystem(int colorSystem) {
		return getAtvChannelManager().setColorSystem(colorSystem);
	}

	public static int getCurrentAudioSystem() {
		return getAtvChannelManager().getCurrentAudioSystem();
	}

	public static int setAudioSystem(int audioSystem) {
		return getAtvChannelManager().setAudioSystem(audioSystem);
	}

	public static int manualScan(long freq, int endFreq, boolean up) {
		return getAtvChannelManager().manualScan(freq, endFreq, up);
	}

	public static int autoScan() {
		return getAtvChannelManager().autoScan();
	}

	public static int endManualScan() {
		return getAtvChannelManager().endManualScan();
	}

	/**
	 * AutoScanLogic calls this before it sends its finish broadcast.
	 */
	public static int exitScan() {
		return getAtvChannelManager().exitScan();
	}
}
