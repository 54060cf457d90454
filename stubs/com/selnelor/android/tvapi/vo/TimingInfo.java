/*
 * Stand-in for the TV board middleware's TimingInfo: the timing of the signal on the current
 * source (size, frame rate, interlace, colour space, HDMI format).
 */
package com.selnelor.android.tvapi.vo;

public class TimingInfo {
	private int iWidth;
	private int iHeight;
	private int iFrame;
	private boolean bInterlace;
	private int iColorSpace;
	private int iHDMIFmt;

	public TimingInfo(int width, int height, int frame, boolean interlace, int colorSpace, int hdmiFmt) {
		iWidth = width;
		iHeight = height;
		iFrame = frame;
		bInterlace = interlace;
		iColorSpace = colorSpace;
		iHDMIFmt = hdmiFmt;
	}

	public int getiWidth() {
		return iWidth;
	}

	public int getiHeight() {
		return iHeight;
	}

	public int getiFrame() {
		return iFrame;
	}

	public boolean isbInterlace() {
		return bInterlace;
	}

	public int getiColorSpace() {
		return iColorSpace;
	}

	public int getiHDMIFmt() {
		return iHDMIFmt;
	}

	@Override
	public String toString() {
		return iWidth + "x" + iHeight + (bInterlace ? "i" : "p") + "@" + iFrame;
	}
}
