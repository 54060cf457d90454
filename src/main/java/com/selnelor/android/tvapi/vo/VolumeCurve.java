package com.selnelor.android.tvapi.vo;

/**
 * Volume curve: control points and their matching volume values.
 */
public class VolumeCurve {

	public static enum HI_MW_AUDIO_CHANNEL_E {
		HI_MW_AUDIO_CHANNEL_SPEAKER, /*
									 * AOUT port,connect to speaker
									 */
		HI_MW_AUDIO_CHANNEL_HEADPHONE, /*
										 * AOUT port,connect to HP
										 */
		HI_MW_AUDIO_CHANNEL_BLUETOOTH,
		HI_MW_AUDIO_CHANNEL_ARC,
		HI_MW_AUDIO_CHANNEL_SPDIF,
		HI_MW_AUDIO_CHANNEL_AVOUT,
		HI_MW_AUDIO_CHANNEL_24G,
		HI_MW_AUDIO_CHANNEL_HORN,
		HI_MW_AUDIO_CHANNEL_BUTT;
	}



	/**
	 * Setters keep the caller's array reference and getters hand back that same array, so editing
	 * an array afterwards changes this curve.
	 */
	private int[] volumeCtrl;
	private double[] volumeVal;



	public int[] getVolumeCtrl() {
		return volumeCtrl;
	}

	public void setVolumeCtrl(int[] volumeCtrl) {
		this.volumeCtrl = volumeCtrl;
	}

	public double[] getVolumeVal() {
		return volumeVal;
	}

	public void setVolumeVal(double[] volumeVal) {
		this.volumeVal = volumeVal;
	}

}
