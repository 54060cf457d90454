/*
 * Static calls that fetch the CEC object from the HitvManager singleton each time and return its
 * answers as they come. selectDevice takes a logical address, and setUICommand takes a key code
 * and reports its result as a boolean.
 */
package com.selnelor.atv.interfaces;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;

import java.util.ArrayList;

/**
 * HDMI CEC functions, passed on to the middleware.
 */
public class CECInterface {
	public static boolean isCECEnable() {
		return HitvManager.getInstance().getCec().isCECEnable();
	}

	public static ArrayList<HdmiCecDeviceInfo> getDeviceList() {
		return HitvManager.getInstance().getCec().getDeviceList();
	}

	public static int selectDevice(int logicAddr) {
		return HitvManager.getInstance().getCec().selectDevice(logicAddr);
	}

	public static boolean setUICommand(int keyCode) {
		return HitvManager.getInstance().getCec().setUICommand(keyCode);
	}
}
