/*
 * Stand-in for the TV board middleware's HdmiCecDeviceInfo: a device found on the HDMI CEC bus
 * (logical address, the source id of its HDMI port, its OSD name).
 */
package com.selnelor.android.tvapi.vo;

public class HdmiCecDeviceInfo {
	private int logicAddr;
	private int hdmiDevPort;
	private String osdName;

	public HdmiCecDeviceInfo(int logicAddr, int hdmiDevPort, String osdName) {
		this.logicAddr = logicAddr;
		this.hdmiDevPort = hdmiDevPort;
		this.osdName = osdName;
	}

	public int getLogicAddr() {
		return logicAddr;
	}

	public int getHdmiDevPort() {
		return hdmiDevPort;
	}

	public String getosdName() {
		return osdName;
	}
}
