/*
 * Stand-in for the TV board middleware's TvProgram: one stored analog programme (number, name,
 * frequency in kHz) and its channel attributes.
 */
package com.selnelor.android.tvapi.vo;

public class TvProgram {
	private int iId;
	private String strName = "";
	private long lFreq;
	private ChannelAttr stChannelAttr = new ChannelAttr();

	public TvProgram() {
	}

	public TvProgram(TvProgram other) {
		iId = other.iId;
		strName = other.strName;
		lFreq = other.lFreq;
		stChannelAttr = new ChannelAttr(other.stChannelAttr);
	}

	public int getiId() {
		return iId;
	}

	public void setiId(int iId) {
		this.iId = iId;
	}

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public long getlFreq() {
		return lFreq;
	}

	public void setlFreq(long lFreq) {
		this.lFreq = lFreq;
	}

	public ChannelAttr getStChannelAttr() {
		return stChannelAttr;
	}

	/**
	 * Attributes of a programme: skipped by programme up/down, favourite, audio and colour system.
	 */
	public static class ChannelAttr {
		private boolean bSkip;
		private boolean bFavorite;
		private int iAudioSys;
		private int iColorSys;

		public ChannelAttr() {
		}

		public ChannelAttr(ChannelAttr other) {
			bSkip = other.bSkip;
			bFavorite = other.bFavorite;
			iAudioSys = other.iAudioSys;
			iColorSys = other.iColorSys;
		}

		public boolean isbSkip() {
			return bSkip;
		}

		public void setbSkip(boolean bSkip) {
			this.bSkip = bSkip;
		}

		public boolean isbFavorite() {
			return bFavorite;
		}

		public void setbFavorite(boolean bFavorite) {
			this.bFavorite = bFavorite;
		}

		public int getiAudioSys() {
			return iAudioSys;
		}

		public void setiAudioSys(int iAudioSys) {
			this.iAudioSys = iAudioSys;
		}

		public int getiColorSys() {
			return iColorSys;
		}

		public void setiColorSys(int iColorSys) {
			this.iColorSys = iColorSys;
		}
	}
}
