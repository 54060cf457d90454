/*
 * Stand-in for the TV board middleware's HDMI CEC functions. The devices on the bus are read from
 * a small data file (stubs/cec.txt, or the file named by the system property atv.cec). Selecting a
 * device makes it the active source, which the player listeners hear as onSelectSource with the
 * source id of its HDMI port; remote keys go to the selected device while its port is shown.
 */
package com.selnelor.android.tvapi.impl;

import android.view.KeyEvent;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.listener.OnPlayerListener;
import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class CecImpl {
	/** The keys a playback device takes from the TV's remote. */
	private static final int[] UI_KEYS = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
			KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP,
			KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
			KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD};

	private static CecImpl sInstance;

	private final ArrayList<HdmiCecDeviceInfo> mDevices = new ArrayList<HdmiCecDeviceInfo>();
	private boolean mEnable = true;
	private HdmiCecDeviceInfo mSelected;

	public static synchronized CecImpl getInstance() {
		if (sInstance == null) {
			sInstance = new CecImpl();
		}
		return sInstance;
	}

	public static synchronized void reset() {
		sInstance = new CecImpl();
	}

	/** Each line of the file: logical address, source id of the HDMI port, OSD name (# comments). */
	private CecImpl() {
		try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("atv.cec", "stubs/cec.txt")))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] parts = line.trim().split("\\s+", 3);
				if (parts.length == 3 && !parts[0].startsWith("#")) {
					mDevices.add(new HdmiCecDeviceInfo(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts[2]));
				}
			}
		} catch (IOException e) {
			// nothing on the bus
		}
	}

	public synchronized ArrayList<HdmiCecDeviceInfo> getDeviceList() {
		return mEnable ? new ArrayList<HdmiCecDeviceInfo>(mDevices) : new ArrayList<HdmiCecDeviceInfo>();
	}

	public synchronized boolean isCECEnable() {
		return mEnable;
	}

	/** Selects the device; it answers by becoming the active source. */
	public int selectDevice(int logicAddr) {
		synchronized (this) {
			mSelected = null;
			for (HdmiCecDeviceInfo device : mDevices) {
				if (device.getLogicAddr() == logicAddr) {
					mSelected = device;
				}
			}
			if (!mEnable || mSelected == null) {
				return -1;
			}
		}
		activeSource(logicAddr);
		return 0;
	}

	/** The device tells the bus it is the active source (as one-touch play does). */
	public void activeSource(int logicAddr) {
		for (HdmiCecDeviceInfo device : getDeviceList()) {
			if (device.getLogicAddr() == logicAddr) {
				final int port = device.getHdmiDevPort();
				HitvManager.getInstance().fire(HitvManager.EVENT_CEC_SELECT_SOURCE, l -> ((OnPlayerListener) l).onSelectSource(port));
			}
		}
	}

	/**
	 * Sends a remote key to the selected device while its port is the current source; true when
	 * the device took it.
	 */
	public boolean setUICommand(int keyCode) {
		int source = SourceManagerImpl.getInstance().getCurSourceId();
		synchronized (this) {
			if (!mEnable || mSelected == null || mSelected.getHdmiDevPort() != source) {
				return false;
			}
			for (int key : UI_KEYS) {
				if (key == keyCode) {
					return true;
				}
			}
			return false;
		}
	}
}
