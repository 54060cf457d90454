/*
 * Stand-in for the TV board middleware's CusRtcTime: a time of the board's real-time clock.
 */
package com.selnelor.android.tvapi.vo;

public class CusRtcTime {
	private int rtcYear;
	private int rtcMonth;
	private int rtcDate;
	private int rtcWeek;
	private int rtcHour;
	private int rtcMinute;
	private int rtcSec;

	public int getRtcYear() {
		return rtcYear;
	}

	public void setRtcYear(int rtcYear) {
		this.rtcYear = rtcYear;
	}

	public int getRtcMonth() {
		return rtcMonth;
	}

	public void setRtcMonth(int rtcMonth) {
		this.rtcMonth = rtcMonth;
	}

	public int getRtcDate() {
		return rtcDate;
	}

	public void setRtcDate(int rtcDate) {
		this.rtcDate = rtcDate;
	}

	public int getRtcWeek() {
		return rtcWeek;
	}

	public void setRtcWeek(int rtcWeek) {
		this.rtcWeek = rtcWeek;
	}

	public int getRtcHour() {
		return rtcHour;
	}

	public void setRtcHour(int rtcHour) {
		this.rtcHour = rtcHour;
	}

	public int getRtcMinute() {
		return rtcMinute;
	}

	public void setRtcMinute(int rtcMinute) {
		this.rtcMinute = rtcMinute;
	}

	public int getRtcSec() {
		return rtcSec;
	}

	public void setRtcSec(int rtcSec) {
		this.rtcSec = rtcSec;
	}
}
