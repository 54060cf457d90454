/*
 * Static calls that fetch the audio object from the HitvManager singleton on every use and return
 * its results unchanged. The NICAM mode values line up with the rows of
 * InterfaceValueMaps.audio_nicam_mode.
 */
package com.selnelor.atv.interfaces;

import com.selnelor.android.tvapi.HitvManager;

/**
 * Audio functions, passed on to the middleware.
 */
public class AudioInterface {
	public static int getSoundMode() {
		return HitvManager.getInstance().getAudio().getSoundMode();
	}

	public static int setNicamMode(int mode) {
		return HitvManager.getInstance().getAudio().setNicamMode(mode);
	}

	public static int getNicamMode() {
		return HitvManager.getInstance().getAudio().getNicamMode();
	}

	public static int getSPDIFOutput() {
		return HitvManager.getInstance().getAudio().getSPDIFOutput();
	}
}
