/*
 * Stand-in for the TV board middleware's ChannelScanInfo: the progress of a running scan.
 */
package com.selnelor.android.tvapi.vo;

public class ChannelScanInfo {
	private int currFreq;
	private int progress;
	private int foundCount;

	public ChannelScanInfo(int currFreq, int progress, int foundCount) {
		this.currFreq = currFreq;
		this.progress = progress;
		this.foundCount = foundCount;
	}

	/** Frequency the tuner is on, in kHz. */
	public int getCurrFreq() {
		return currFreq;
	}

	/** Percent of the scan range done, 0..100. */
	public int getProgress() {
		return progress;
	}

	/** Stations found so far in this scan. */
	public int getFoundCount() {
		return foundCount;
	}
}
