/*
 * Implements the CusEx customer extension as one shared object that turns each call into a command
 * for the TV middleware. Most methods hand a command id and up to two ints to HitvManager's
 * excuteCommandSet or excuteCommandGet helpers. The others build a request Parcel themselves,
 * writing the command id first and then the arguments, and pass it with a reply Parcel to
 * HitvManager.invoke. Strings travel as a byte count followed by one int per byte. Structured
 * results such as colour temperature, RTC time and volume curves are read back from the reply in
 * the same field order they are written. Each hand-built path obtains two Parcels and recycles
 * both before it returns normally.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.CusEx;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.CusRtcTime;
import com.selnelor.android.tvapi.vo.VolumeCurve;

import java.util.Calendar;

/**
 * The constructor is private, so instances come only from getInstance; every caller shares one
 * object and the native context it captured when it was created.
 */
public class CusExImpl extends CusEx {
	private static final String TAG = "CusExImpl";
	/**
	 * When true, the two local string helpers log their results under TAG; while it is false, the
	 * condition skips the log calls entirely.
	 */
	private static final boolean DEBUG = false;

	/**
	 * Native entry point that cus_set_xxx calls directly, bypassing the Parcel command path that
	 * almost every other method uses.
	 */
	public native int CusEx_setXxxNative(int val);

	/**
	 * Native counterpart read by cus_get_xxx; like the setter, it does not go through
	 * HitvManager.invoke.
	 */
	public native int CusEx_getXxxNative();

	public native int CusEx_getAgingTimeNative();

	/**
	 * Holds the single instance; volatile means a thread that sees a non-null reference in the
	 * unlocked first check of getInstance also sees the fully constructed object.
	 */
	private static volatile CusExImpl CusExImplInstance = null;
	/**
	 * Copied from HitvManager once, when the singleton is built, and not refreshed later by any
	 * method in this class.
	 */
	private int mNativeContext;

	/**
	 * Most hand-built getters read the reply only when invoke returns this value; the two string
	 * getters test against -1 instead, so any other status counts as success for them.
	 */
	private static final int HI_SUCCESS = 0;
	private static final int HI_FAILURE = 0;

	/**
	 * Double-checked locking: the outer null test avoids taking the class lock on every call after
	 * the first, and the inner test stops two threads that both saw null from each constructing an
	 * instance.
	 */
	public static CusExImpl getInstance() {
		if (CusExImplInstance == null) {
			synchronized (CusExImpl.class) {
				if (CusExImplInstance == null) {
					CusExImplInstance = new CusExImpl();
				}
			}
		}
		return CusExImplInstance;
	}

	/**
	 * Runs once, under the class lock inside getInstance; it calls HitvManager.getInstance, so
	 * HitvManager must be usable before the first CusExImpl.getInstance call.
	 */
	private CusExImpl() {
		mNativeContext = HitvManager.getInstance().getNativeContext();
	}

	/**
	 * Base of the customer command range; each id below is this base plus an offset, for example
	 * SET_BARCODE is 0xF100 + 0x03 = 0xF103 (61699). The id is always the first int of a request,
	 * so these values must match what the receiving side expects.
	 */
	private static final int CMD_CUSTOMER_START = 0x0000f100;

	private static final int CMD_ID_EX_CUS_SET_XXX = (CMD_CUSTOMER_START + 0x01 /* 1 */);
	private static final int CMD_ID_EX_CUS_GET_XXX = (CMD_CUSTOMER_START + 0x02 /* 2 */);
	private static final int CMD_ID_EX_CUS_SET_BARCODE = (CMD_CUSTOMER_START + 0x03 /* 3 */);
	private static final int CMD_ID_EX_CUS_GET_BARCODE = (CMD_CUSTOMER_START + 0x04 /* 4 */);
	private static final int CMD_ID_EX_CUS_SET_DEVICE_ID = (CMD_CUSTOMER_START + 0x05 /* 5 */);
	private static final int CMD_ID_EX_CUS_GET_DEVICE_ID = (CMD_CUSTOMER_START + 0x06 /* 6 */);
	private static final int CMD_ID_EX_CUS_SET_SN_CODE = (CMD_CUSTOMER_START + 0x07 /* 7 */);
	private static final int CMD_ID_EX_CUS_GET_SN_CODE = (CMD_CUSTOMER_START + 0x08 /* 8 */);
	private static final int CMD_ID_EX_CUS_SET_STB_VERSION = (CMD_CUSTOMER_START + 0x09 /* 9 */);
	private static final int CMD_ID_EX_CUS_GET_STB_VERSION = (CMD_CUSTOMER_START + 0x0a /* 10 */);
	private static final int CMD_ID_EX_CUS_SET_MEMC_VERSION = (CMD_CUSTOMER_START + 0x0b /* 11 */);
	private static final int CMD_ID_EX_CUS_GET_MEMC_VERSION = (CMD_CUSTOMER_START + 0x0c /* 12 */);
	private static final int CMD_ID_EX_CUS_SET_PROJECT_ID = (CMD_CUSTOMER_START + 0x0d /* 13 */);
	private static final int CMD_ID_EX_CUS_GET_PROJECT_ID = (CMD_CUSTOMER_START + 0x0e /* 14 */);
	private static final int CMD_ID_EX_CUS_SET_BOOT_VERSION = (CMD_CUSTOMER_START + 0x0f /* 15 */);
	private static final int CMD_ID_EX_CUS_GET_BOOT_VERSION = (CMD_CUSTOMER_START + 0x10 /* 16 */);
	private static final int CMD_ID_EX_CUS_BURN_HDCP_KEY = (CMD_CUSTOMER_START + 0x12 /* 18 */);
	private static final int CMD_ID_EX_CUS_SET_AUTO_CALIBRATION = (CMD_CUSTOMER_START + 0x13 /* 19 */);
	private static final int CMD_ID_EX_CUS_SAVE_CALIBRATION = (CMD_CUSTOMER_START + 0x14 /* 20 */);
	private static final int CMD_ID_EX_CUS_GET_COLORTMEP = (CMD_CUSTOMER_START + 0x15 /* 21 */);
	private static final int CMD_ID_EX_CUS_SAVE_COLORTMEP = (CMD_CUSTOMER_START + 0x16 /* 22 */);
	private static final int CMD_ID_EX_CUS_SET_COLORTEMP_INIT = (CMD_CUSTOMER_START + 0x17 /* 23 */);
	private static final int CMD_ID_EX_CUS_GET_TCL_COLORTMEP = (CMD_CUSTOMER_START + 0x18 /* 24 */);
	private static final int CMD_ID_EX_CUS_SAVE_TCL_COLORTMEP = (CMD_CUSTOMER_START + 0x19 /* 25 */);
	private static final int CMD_ID_EX_CUS_SET_TCL_COLORTMEP = (CMD_CUSTOMER_START + 0x1a /* 26 */);
	private static final int CMD_ID_EX_CUS_SET_TCL_SERIAL_COLORTMEP = (CMD_CUSTOMER_START + 0x1b /* 27 */);
	private static final int CMD_ID_EX_CUS_GET_COMPILE_TIME = (CMD_CUSTOMER_START + 0x1c /* 28 */);
	private static final int CMD_ID_EX_CUS_SET_HDCP_KEY = (CMD_CUSTOMER_START + 0x1d /* 29 */);
	private static final int CMD_ID_EX_CUS_CHECK_RTC_FLAG = (CMD_CUSTOMER_START + 0x1e /* 30 */);

	private static final int CMD_ID_EX_CUS_SET_REALTIMEONOFF = (CMD_CUSTOMER_START + 0x1F /* 31 */);
	private static final int CMD_ID_EX_CUS_SET_REALTIMEVALUE = (CMD_CUSTOMER_START + 0x20 /* 32 */);
	private static final int CMD_ID_EX_CUS_GET_REALTIEMVALUE = (CMD_CUSTOMER_START + 0x21 /* 33 */);
	private static final int CMD_ID_EX_CUS_LED_ON = (CMD_CUSTOMER_START + 0x22 /* 34 */);
	private static final int CMD_ID_EX_CUS_LED_OFF = (CMD_CUSTOMER_START + 0x23 /* 35 */);
	private static final int CMD_ID_EX_CUS_SET_LVDS_SWAP_PORT = (CMD_CUSTOMER_START + 0x24 /* 36 */);
	private static final int CMD_ID_EX_CUS_GET_LVDS_SWAP_PORT = (CMD_CUSTOMER_START + 0x25 /* 37 */);
	private static final int CMD_ID_EX_CUS_SET_LVDS_MAP = (CMD_CUSTOMER_START + 0x26 /* 38 */);
	private static final int CMD_ID_EX_CUS_GET_LVDS_MAP = (CMD_CUSTOMER_START + 0x27 /* 39 */);
	private static final int CMD_ID_EX_CUS_SET_FLIP_TYPE_SAVE = (CMD_CUSTOMER_START + 0x28 /* 40 */);
	private static final int CMD_ID_EX_CUS_GET_FLIP_TYPE_SAVE = (CMD_CUSTOMER_START + 0x29 /* 41 */);
	private static final int CMD_ID_EX_CUS_SET_PWM_POSTIVE = (CMD_CUSTOMER_START + 0x2a /* 42 */);
	private static final int CMD_ID_EX_CUS_GET_PWM_POSTIVE = (CMD_CUSTOMER_START + 0x2b /* 43 */);

	private static final int CMD_ID_EX_CUS_SET_SLEEP_TIME = (CMD_CUSTOMER_START + 0x2c /* 44 */);
	private static final int CMD_ID_EX_CUS_GET_SLEEP_TIME = (CMD_CUSTOMER_START + 0x2d /* 45 */);
	private static final int CMD_ID_EX_CUS_UPDATE_DOXTV_PICTURE_MODE = (CMD_CUSTOMER_START + 0x2e /* 46 */);

	private static final int CMD_ID_EX_CUS_SET_P_MODE = (CMD_CUSTOMER_START + 0x2f/* 47 */);
	private static final int CMD_ID_EX_CUS_GET_P_MODE = (CMD_CUSTOMER_START + 0x30/* 48 */);
	private static final int CMD_ID_EX_CUS_SET_D_MODE = (CMD_CUSTOMER_START + 0x31/* 49 */);
	private static final int CMD_ID_EX_CUS_GET_D_MODE = (CMD_CUSTOMER_START + 0x32/* 50 */);

	private static final int CMD_ID_EX_CUS_GET_UART = (CMD_CUSTOMER_START + 0x33 /* 51 */);

	private static final int CMD_ID_EX_CUS_SET_AGING_MODE = (CMD_CUSTOMER_START + 0x34 /* 52 */);
	private static final int CMD_ID_EX_CUS_GET_AGING_MODE = (CMD_CUSTOMER_START + 0x35 /* 53 */);
	private static final int CMD_ID_EX_CUS_SET_INIT_MODE = (CMD_CUSTOMER_START + 0x36 /* 54 */);
	private static final int CMD_ID_EX_CUS_GET_INIT_MODE = (CMD_CUSTOMER_START + 0x37 /* 55 */);
	private static final int CMD_ID_EX_CUS_SET_AMP_MUTE = (CMD_CUSTOMER_START + 0x38 /* 56 */);
	private static final int CMD_ID_EX_CUS_SET_ATV_CH_PRESET = (CMD_CUSTOMER_START + 0x39 /* 57 */);

	private static final int CMD_ID_EX_CUS_UPDATE_TV_STATUS = (CMD_CUSTOMER_START + 0x3b /* 59 */);

	private static final int CMD_ID_EX_CUS_SET_GPIO_OUT = (CMD_CUSTOMER_START + 0x3c /* 60 */);
	private static final int CMD_ID_EX_CUS_GET_GPIO_IN = (CMD_CUSTOMER_START + 0x3d /* 61 */);

	private static final int CMD_ID_EX_CUS_LED_R_ON = (CMD_CUSTOMER_START + 0x3e /* 62 */);
	private static final int CMD_ID_EX_CUS_LED_R_OFF = (CMD_CUSTOMER_START + 0x3f /* 63 */);

	private static final int CMD_ID_EX_CUS_GET_PANEL_INFO = (CMD_CUSTOMER_START + 0x40 /* 64 */);

	private static final int CMD_ID_EX_CUS_SET_AGING_TIME = (CMD_CUSTOMER_START + 0x41 /* 65 */);
	private static final int CMD_ID_EX_CUS_GET_AGING_TIME = (CMD_CUSTOMER_START + 0x42 /* 66 */);

	private static final int CMD_ID_EX_CUS_SET_EXPORT_ATV_CHANNEL = (CMD_CUSTOMER_START + 0x43 /* 67 */);
	private static final int CMD_ID_EX_CUS_SET_IMPORT_ATV_CHANNEL = (CMD_CUSTOMER_START + 0x44 /* 68 */);

	private static final int CMD_ID_EX_CUS_SET_PANEL_IMG = (CMD_CUSTOMER_START + 0x45 /* 69 */);

	private static final int CMD_ID_EX_CUS_SET_PC_MODE = (CMD_CUSTOMER_START + 0x46 /* 70 */);
	private static final int CMD_ID_EX_CUS_GET_PC_MODE = (CMD_CUSTOMER_START + 0x47 /* 71 */);
	private static final int CMD_ID_EX_CUS_SET_LOGO_JPG = (CMD_CUSTOMER_START + 0x48 /* 72 */);
	private static final int CMD_ID_EX_CUS_SET_KEY_XML = (CMD_CUSTOMER_START + 0x49 /* 73 */);
	private static final int CMD_ID_EX_CUS_SET_KEYPAD_XML = (CMD_CUSTOMER_START + 0x4A /* 74 */);

	private static final int CMD_ID_EX_CUS_SET_PWM_VALUE = (CMD_CUSTOMER_START + 0x4B /* 75 */);
	private static final int CMD_ID_EX_CUS_GET_PWM_VALUE = (CMD_CUSTOMER_START + 0x4C /* 76 */);

	private static final int CMD_ID_EX_CUS_SET_LOGO_ENABLE = (CMD_CUSTOMER_START + 0x4D /* 77 */);
	private static final int CMD_ID_EX_CUS_GET_LOGO_ENABLE = (CMD_CUSTOMER_START + 0x4E /* 78 */);

	private static final int CMD_ID_EX_CUS_SET_AVC_ENABLE = (CMD_CUSTOMER_START + 0x4F /* 79 */);
	private static final int CMD_ID_EX_CUS_SET_LVDS_SWAP_PORT_NO_SAVE = (CMD_CUSTOMER_START + 0x50 /* 80 */);
	private static final int CMD_ID_EX_CUS_SET_LVDS_MAP_NO_SAVE = (CMD_CUSTOMER_START + 0x51 /* 81 */);

	private static final int CMD_ID_EX_CUS_SET_HYM8563RTC_TIME = (CMD_CUSTOMER_START + 0x52 /* 82 */);
	private static final int CMD_ID_EX_CUS_GET_HYM8563RTC_TIME = (CMD_CUSTOMER_START + 0x53 /* 83 */);

	private static final int CMD_ID_EX_CUS_SET_CUR_SOURCE = (CMD_CUSTOMER_START + 0x54 /* 84 */);
	private static final int CMD_ID_EX_CUS_GET_CUR_SOURCE = (CMD_CUSTOMER_START + 0x55 /* 85 */);

	private static final int CMD_ID_EX_CUS_SET_OPS_PS_ON = (CMD_CUSTOMER_START + 0x56 /* 86 */);
	private static final int CMD_ID_EX_CUS_SET_OPS_PWR_STATUS = (CMD_CUSTOMER_START + 0x57 /* 87 */);

	private static final int CMD_ID_EX_CUS_SETMACADDR = (CMD_CUSTOMER_START + 0x58 /* 88 */);
	private static final int CMD_ID_EX_CUS_GETMACADDR = (CMD_CUSTOMER_START + 0x59 /* 89 */);

	private static final int CMD_ID_EX_CUS_SET_PWM_VALUE_NOT_SAVE = (CMD_CUSTOMER_START + 0x5a /* 90 */);
	private static final int CMD_ID_EX_CUS_SET_MISC_VOLUME = (CMD_CUSTOMER_START + 0x5b /* 91 */);
	private static final int CMD_ID_EX_CUS_GET_MISC_VOLUME = (CMD_CUSTOMER_START + 0x5c /* 92 */);
	private static final int CMD_ID_EX_CUS_SET_BASS_VOLUME = (CMD_CUSTOMER_START + 0x5d /* 93 */);
	private static final int CMD_ID_EX_CUS_GET_BASS_VOLUME = (CMD_CUSTOMER_START + 0x5e /* 94 */);
	private static final int CMD_ID_EX_CUS_SET_BASS_EQ = (CMD_CUSTOMER_START + 0x5f /* 95 */);
	private static final int CMD_ID_EX_CUS_GET_BASS_EQ = (CMD_CUSTOMER_START + 0x60 /* 96 */);
	private static final int CMD_ID_EX_CUS_SET_SOUND_EQ = (CMD_CUSTOMER_START + 0x61 /* 97 */);
	private static final int CMD_ID_EX_CUS_GET_SOUND_EQ = (CMD_CUSTOMER_START + 0x62 /* 98 */);
	private static final int CMD_ID_EX_CUS_SET_EFFECT_ID = (CMD_CUSTOMER_START + 0x63 /* 99 */);
	private static final int CMD_ID_EX_CUS_GET_EFFECT_ID = (CMD_CUSTOMER_START + 0x64 /* 100 */);
	private static final int CMD_ID_EX_CUS_SET_PQ_MODE = (CMD_CUSTOMER_START + 0x65 /* 101 */);
	private static final int CMD_ID_EX_CUS_GET_PQ_MODE = (CMD_CUSTOMER_START + 0x66 /* 102 */);
	private static final int CMD_ID_EX_CUS_SET_AMP_DRC = (CMD_CUSTOMER_START + 0x67 /* 103 */);
	private static final int CMD_ID_EX_CUS_GET_AMP_DRC = (CMD_CUSTOMER_START + 0x68 /* 104 */);
	private static final int CMD_ID_EX_CUS_GET_PKG_TIME = (CMD_CUSTOMER_START + 0x69 /* 105 */);
	private static final int CMD_ID_EX_CUS_GET_AVC_ONOFF = (CMD_CUSTOMER_START + 0x6A /* 106 */);
	private static final int CMD_ID_EX_CUS_SET_BOOT_SOURCE_TYPE = (CMD_CUSTOMER_START + 0x6B /* 107 */);
	private static final int CMD_ID_EX_CUS_GET_BOOT_SOURCE_TYPE = (CMD_CUSTOMER_START + 0x6C /* 108 */);
	private static final int CMD_ID_EX_CUS_SET_BOOT_SOURCE_FINAL = (CMD_CUSTOMER_START + 0x6D /* 109 */);
	private static final int CMD_ID_EX_CUS_GET_BOOT_SOURCE_FINAL = (CMD_CUSTOMER_START + 0x6E /* 110 */);
	private static final int CMD_ID_EX_CUS_SET_OPS_BOOT_ONOFF = (CMD_CUSTOMER_START + 0x6F /* 111 */);
	private static final int CMD_ID_EX_CUS_GET_OPS_BOOT_ONOFF = (CMD_CUSTOMER_START + 0x70 /* 112 */);
	private static final int CMD_ID_EX_CUS_SET_MEDIA_ONOFF = (CMD_CUSTOMER_START + 0x71 /* 113 */);
	private static final int CMD_ID_EX_CUS_GET_MEDIA_ONOFF = (CMD_CUSTOMER_START + 0x72 /* 114 */);
	private static final int CMD_ID_EX_CUS_SET_RMS_ONOFF = (CMD_CUSTOMER_START + 0x73 /* 115 */);
	private static final int CMD_ID_EX_CUS_GET_RMS_ONOFF = (CMD_CUSTOMER_START + 0x74 /* 116 */);

	private static final int CMD_ID_EX_CUS_GET_LES_VALUE_2 = (CMD_CUSTOMER_START + 0x75 /* 117 */);
	private static final int CMD_ID_EX_CUS_SET_OPS_CONNECTED_STATUS = (CMD_CUSTOMER_START + 0x76 /* 118 */);
	private static final int CMD_ID_EX_CUS_SET_ID = (CMD_CUSTOMER_START + 0x77 /* 119 */);
	private static final int CMD_ID_EX_CUS_GET_ID = (CMD_CUSTOMER_START + 0x78 /* 120 */);
	private static final int CMD_ID_EX_CUS_SET_SWITCH_TO_VGA1 = (CMD_CUSTOMER_START + 0x79 /* 121 */);
	private static final int CMD_ID_EX_CUS_SET_SWITCH_TO_VGA2 = (CMD_CUSTOMER_START + 0x7A /* 122 */);
	private static final int CMD_ID_EX_CUS_SET_SWITCH_TO_HDMI1 = (CMD_CUSTOMER_START + 0x7B /* 123 */);
	private static final int CMD_ID_EX_CUS_SET_SWITCH_TO_HDMI2 = (CMD_CUSTOMER_START + 0x7C /* 124 */);
	private static final int CMD_ID_EX_CUS_SET_SWITCH_TO_HDMI3 = (CMD_CUSTOMER_START + 0x7D /* 125 */);
	private static final int CMD_ID_EX_CUS_SET_SWITCH_TO_OPS = (CMD_CUSTOMER_START + 0x7E /* 126 */);
	private static final int CMD_ID_EX_CUS_SET_SWITCH_TO_DP = (CMD_CUSTOMER_START + 0x7F /* 127 */);
	private static final int CMD_ID_EX_CUS_SET_SWITCH_TO_FRONT = (CMD_CUSTOMER_START + 0x80 /* 128 */);

	private static final int CMD_ID_EX_CUS_SET_TP_TO_OPS = (CMD_CUSTOMER_START + 0x81 /* 129 */);
	private static final int CMD_ID_EX_CUS_SET_TP_TO_FRONT = (CMD_CUSTOMER_START + 0x82 /* 130 */);
	private static final int CMD_ID_EX_CUS_SET_TP_TO_ANDROID = (CMD_CUSTOMER_START + 0x83 /* 131 */);
	private static final int CMD_ID_EX_CUS_SET_TP_TO_EXTENDS = (CMD_CUSTOMER_START + 0x84 /* 132 */);

	private static final int CMD_ID_EX_CUS_EDU_SEND = (CMD_CUSTOMER_START + 0x85 /* 133 */);
	private static final int CMD_ID_EX_CUS_EDU_RECEIVE = (CMD_CUSTOMER_START + 0x86 /* 134 */);

	private static final int CMD_ID_EX_CUS_GET_HDMI1_DET = (CMD_CUSTOMER_START + 0x87 /* 135 */);
	private static final int CMD_ID_EX_CUS_GET_HDMI2_DET = (CMD_CUSTOMER_START + 0x88 /* 136 */);
	private static final int CMD_ID_EX_CUS_GET_HDMI3_DET = (CMD_CUSTOMER_START + 0x89 /* 137 */);
	private static final int CMD_ID_EX_CUS_GET_FRONT_HDMI_DET = (CMD_CUSTOMER_START + 0x8A /* 138 */);
	private static final int CMD_ID_EX_CUS_GET_OPS_HDMI_DET = (CMD_CUSTOMER_START + 0x8B /* 139 */);
	private static final int CMD_ID_EX_CUS_GET_DP_DET = (CMD_CUSTOMER_START + 0x8C /* 140 */);

	private static final int CMD_ID_EX_CUS_SET_MENU_TIME = (CMD_CUSTOMER_START + 0x8D /* 141 */);
	private static final int CMD_ID_EX_CUS_GET_MENU_TIME = (CMD_CUSTOMER_START + 0x8E /* 142 */);

	private static final int CMD_ID_EX_CUS_GET_LES_VALUE_1 = (CMD_CUSTOMER_START + 0x8F /* 143 */);

	private static final int CMD_ID_EX_CUS_SET_IIC_DATA = (CMD_CUSTOMER_START + 0x91 /* 145 */);
	private static final int CMD_ID_EX_CUS_GET_IIC_DATA = (CMD_CUSTOMER_START + 0x92 /* 146 */);

	private static final int CMD_ID_EX_CUS_GET_GPIO_OUT = (CMD_CUSTOMER_START + 0x93 /* 147 */);

	private static final int CMD_ID_EX_CUS_SET_VOLUME_CURVE_VALUE = (CMD_CUSTOMER_START + 0x94 /* 148 */);
	private static final int CMD_ID_EX_CUS_GET_VOLUME_CURVE_VALUE = (CMD_CUSTOMER_START + 0x95 /* 149 */);

	private static final int CMD_ID_EX_CUS_SET_VOLUME_PRESCALER_VALUE = (CMD_CUSTOMER_START + 0x96 /* 150 */);
	private static final int CMD_ID_EX_CUS_GET_VOLUME_PRESCALER_VALUE = (CMD_CUSTOMER_START + 0x97 /* 151 */);

	private static final int CMD_ID_EX_CUS_SET_HYM8563RTC_ALARM_TIME = (CMD_CUSTOMER_START + 0x98 /* 152 */);
	private static final int CMD_ID_EX_CUS_GET_RTC_TIME = (CMD_CUSTOMER_START + 0x99 /* 153 */);
	private static final int CMD_ID_EX_CUS_SET_RTC_TIME = (CMD_CUSTOMER_START + 0x9A /* 154 */);

	private static final int CMD_ID_EX_CUS_SET_64811_TIMING = (CMD_CUSTOMER_START + 0x9B /* 155 */);

	/**
	 * The GET id (0x9D) is declared before the SET id (0x9C); declaration order has no effect,
	 * only the values matter.
	 */
	private static final int CMD_ID_EX_CUS_GET_HDCP_KEY_NAME = (CMD_CUSTOMER_START + 0x9D /* 157 */);
	private static final int CMD_ID_EX_CUS_SET_HDCP_KEY_NAME = (CMD_CUSTOMER_START + 0x9C /* 156 */);

	private static final int CMD_ID_EX_CUS_SET_ATV_USER_CH_PRESET = (CMD_CUSTOMER_START + 0xA1 /* 161 */);
	private static final int CMD_ID_EX_CUS_SET_ATV_USER_CH_PRESET_IMME = (CMD_CUSTOMER_START + 0xA2 /* 162 */);

	/**
	 * Builds the request as command id, byte count, then one int per byte, and returns invoke's
	 * status unchanged. getBytes uses the platform default charset, so the count is in bytes, not
	 * characters: a two-character string whose second character takes two bytes sends a count of
	 * 3. A null value throws NullPointerException at getBytes.
	 */
	private int executeCommandCusSetStr(int command, String value) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		byte buffer[] = null;

		request.writeInt(command);
		buffer = value.getBytes();
		request.writeInt(buffer.length);
		for (int i = 0; i < buffer.length; i++) {
			// Masking with 0x00ff turns a signed byte into 0 to 255 before it widens to int, so
			// the byte -56 (0xC8) is sent as 200 rather than -56.
			request.writeInt(buffer[i] & 0x00ff);
		}
		// The reply Parcel is passed in but never read here; only the int status comes back to the
		// caller.
		ret = HitvManager.getInstance().invoke(request, reply);
		if (DEBUG)
			Log.i(TAG, "executeCommandCusSetStr method ret = " + ret);
		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Sends only the command id and expects a reply made of a length followed by that many ints,
	 * one per byte. It never returns null: when invoke reports -1 the result is an empty string,
	 * and any other status is treated as success.
	 */
	private String executeCommandCusGetStr(int command) {

		String valStr = null;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(command);

		int ret = HitvManager.getInstance().invoke(request, reply);
		byte buffer[] = null;
		if (ret != -1) {
			int len = reply.readInt();
			// The length comes straight from the reply; a negative value makes this allocation
			// throw NegativeArraySizeException.
			buffer = new byte[len];
			for (int i = 0; i < len; i++) {
				// The byte cast keeps only the low eight bits, undoing the sender's 0 to 255
				// masking: 200 becomes the byte -56 again.
				buffer[i] = (byte) (reply.readInt());
			}
			// Decodes with the platform default charset, the same one executeCommandCusSetStr uses
			// when it encodes.
			valStr = new String(buffer, 0, len);
			if (DEBUG)
				Log.i(TAG, "executeCommandCusGetStr method ret = " + valStr
						+ "  len =" + len);
		} else {
			valStr = "";
			if (DEBUG)
				Log.i(TAG, "executeCommandCusGetStr method ret = " + ret);
		}

		request.recycle();
		reply.recycle();
		return valStr;
	}

	/**
	 * Forwards straight to the native method rather than building a Parcel command, so its result
	 * is whatever the native side returns.
	 */
	@Override
	public int cus_set_xxx(int val) {
		return CusEx_setXxxNative(val);
	}

	@Override
	public int cus_get_xxx() {
		return CusEx_getXxxNative();
	}

	/**
	 * The string setters and getters from here to cus_get_memc_version all use the two local
	 * helpers. Each setter returns invoke's status, and each getter returns an empty string when
	 * invoke reports -1.
	 */
	@Override
	public int cus_set_barcode(String val) {
		return executeCommandCusSetStr(CMD_ID_EX_CUS_SET_BARCODE, val);
	}

	@Override
	public String cus_get_barcode() {
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_BARCODE);
	}

	@Override
	public int cus_set_device_id(String val) {
		return executeCommandCusSetStr(CMD_ID_EX_CUS_SET_DEVICE_ID, val);
	}

	@Override
	public String cus_get_device_id() {
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_DEVICE_ID);
	}

	@Override
	public int cus_set_sn_code(String val) {
		return executeCommandCusSetStr(CMD_ID_EX_CUS_SET_SN_CODE, val);
	}

	@Override
	public String cus_get_sn_code() {
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_SN_CODE);
	}

	@Override
	public int cus_set_stb_version(String val) {
		return executeCommandCusSetStr(CMD_ID_EX_CUS_SET_STB_VERSION, val);
	}

	@Override
	public String cus_get_stb_version() {
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_STB_VERSION);
	}

	@Override
	public int cus_set_memc_version(String val) {
		return executeCommandCusSetStr(CMD_ID_EX_CUS_SET_MEMC_VERSION, val);
	}

	@Override
	public String cus_get_memc_version() {
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_MEMC_VERSION);
	}

	@Override
	public int cus_set_project_id(int val) {
		// The project id is an int, so it goes through HitvManager's int helpers instead of the
		// string path its neighbours use.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_PROJECT_ID, val);
	}

	@Override
	public int cus_get_project_id() {
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_GET_PROJECT_ID);
	}

	@Override
	public int cus_set_boot_version(String val) {
		return executeCommandCusSetStr(CMD_ID_EX_CUS_SET_BOOT_VERSION, val);
	}

	@Override
	public String cus_get_boot_version() {
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_BOOT_VERSION);
	}

	/* hdcp key */
	@Override
	public int cus_burn_hdcp_key(int val) {
		// Passes val as the single int argument of the burn command and returns whatever
		// excuteCommandSet reports.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_BURN_HDCP_KEY, val);
	}

	@Override
	public int cus_set_auto_calibration() {
		// Sends the bare command id with no arguments and returns the status from
		// excuteCommandSet.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_AUTO_CALIBRATION);
	}

	/**
	 * Request layout is command id, src, then each element of data in order, with no element count
	 * in front, unlike the string and volume-curve requests. An empty array sends only id and src;
	 * a null array throws at data.length. Returns invoke's status.
	 */
	@Override
	public int cus_set_calibration(int[] data, int src) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SAVE_CALIBRATION);
		request.writeInt(src);
		for (int i = 0; i < data.length; i++) {
			request.writeInt(data[i]);
		}
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;

	}

	/**
	 * Asks for one level and source and, on HI_SUCCESS, reads six ints: red, green and blue gain,
	 * then red, green and blue offset. Returns null for any other status, so callers must check
	 * before use.
	 */
	@Override
	public ColorTempInfo cus_get_colortemp(int color_temp_level, int src) {
		int ret = 0;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		ColorTempInfo color_temp = null;

		request.writeInt(CMD_ID_EX_CUS_GET_COLORTMEP);
		request.writeInt(color_temp_level);
		request.writeInt(src);
		ret = HitvManager.getInstance().invoke(request, reply);

		if (ret == HI_SUCCESS) {
			color_temp = new ColorTempInfo();
			// Each field keeps only its low eight bits: a reply value of 300 is stored as 44 (300
			// - 256), and -1 is stored as 255.
			color_temp.setrGain(reply.readInt() & 0x00ff);
			color_temp.setgGain(reply.readInt() & 0x00ff);
			color_temp.setbGain(reply.readInt() & 0x00ff);
			color_temp.setrOffset(reply.readInt() & 0x00ff);
			color_temp.setgOffset(reply.readInt() & 0x00ff);
			color_temp.setbOffset(reply.readInt() & 0x00ff);
		}
		request.recycle();
		reply.recycle();
		return color_temp;
	}

	/**
	 * Writes the six values without masking, in the same gain-then-offset order that
	 * cus_get_colortemp reads. A null color_temp throws NullPointerException before invoke is
	 * reached.
	 */
	@Override
	public int cus_save_colortemp(int color_temp_level, int src,
			ColorTempInfo color_temp) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SAVE_COLORTMEP);
		request.writeInt(color_temp_level);
		request.writeInt(src);
		request.writeInt(color_temp.getrGain());
		request.writeInt(color_temp.getgGain());
		request.writeInt(color_temp.getbGain());
		request.writeInt(color_temp.getrOffset());
		request.writeInt(color_temp.getgOffset());
		request.writeInt(color_temp.getbOffset());
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	@Override
	public int cus_set_tcl_colortemp_init() {
		// Takes no arguments and returns excuteCommandSet's result for the colour temperature init
		// command.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_COLORTEMP_INIT);
	}

	/**
	 * Same request and reply layout as cus_get_colortemp, under a different command id and with
	 * masking that keeps the values whole; it also returns null unless invoke gives HI_SUCCESS.
	 */
	@Override
	public ColorTempInfo cus_get_tcl_colortemp(int color_temp_level, int src) {
		int ret = 0;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		ColorTempInfo color_temp = null;

		request.writeInt(CMD_ID_EX_CUS_GET_TCL_COLORTMEP);
		request.writeInt(color_temp_level);
		request.writeInt(src);
		ret = HitvManager.getInstance().invoke(request, reply);

		if (ret == HI_SUCCESS) {
			color_temp = new ColorTempInfo();
			// 0x00ffffffff is an int literal with all 32 bits set, because the leading zeros add
			// nothing, so the AND leaves each value unchanged: 300 stays 300 and -1 stays -1,
			// unlike the eight-bit mask in cus_get_colortemp.
			color_temp.setrGain(reply.readInt() & 0x00ffffffff);
			color_temp.setgGain(reply.readInt() & 0x00ffffffff);
			color_temp.setbGain(reply.readInt() & 0x00ffffffff);
			color_temp.setrOffset(reply.readInt()& 0x00ffffffff);
			color_temp.setgOffset(reply.readInt()& 0x00ffffffff);
			color_temp.setbOffset(reply.readInt()& 0x00ffffffff);
		}
		request.recycle();
		reply.recycle();
		return color_temp;
	}

	/**
	 * Same nine-int layout as cus_save_colortemp, under the TCL save id.
	 */
	@Override
	public int cus_save_tcl_colortemp(int color_temp_level, int src,
			ColorTempInfo color_temp) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SAVE_TCL_COLORTMEP);
		request.writeInt(color_temp_level);
		request.writeInt(src);
		request.writeInt(color_temp.getrGain());
		request.writeInt(color_temp.getgGain());
		request.writeInt(color_temp.getbGain());
		request.writeInt(color_temp.getrOffset());
		request.writeInt(color_temp.getgOffset());
		request.writeInt(color_temp.getbOffset());
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * The request matches cus_save_tcl_colortemp field for field; only the command id differs.
	 */
	@Override
	public int cus_set_tcl_colortemp(int color_temp_level, int src,
			ColorTempInfo color_temp) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_TCL_COLORTMEP);
		request.writeInt(color_temp_level);
		request.writeInt(src);
		request.writeInt(color_temp.getrGain());
		request.writeInt(color_temp.getgGain());
		request.writeInt(color_temp.getbGain());
		request.writeInt(color_temp.getrOffset());
		request.writeInt(color_temp.getgOffset());
		request.writeInt(color_temp.getbOffset());
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Sends a single value plus a type selector instead of all six fields, in the order id, level,
	 * src, data, type.
	 */
	@Override
	public int cus_set_tcl_serial_colortemp(int color_temp_level, int src,
			int data, int type) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_TCL_SERIAL_COLORTMEP);
		request.writeInt(color_temp_level);
		request.writeInt(src);
		request.writeInt(data);
		request.writeInt(type);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	@Override
	public String cus_get_compile_time() {
		// Read-only string served by the shared string getter; this class has no matching setter
		// for it.
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_COMPILE_TIME);
	}

	@Override
	public int cus_set_hdcp_key(byte[] buffer, int len) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_HDCP_KEY);

		// Only key lengths 320 and 864 are accepted, and the buffer must hold at least len bytes.
		// Otherwise nothing is sent to the other side and -1 is returned.
		if (buffer.length < len ||
			(len != 320 && len != 864)) {
			request.recycle();
			reply.recycle();
			return -1;
		}

		// Only the first len bytes go out even when buffer is longer: with len 320 and a 400-byte
		// buffer, bytes 320 to 399 are never sent.
		request.writeInt(len);
		for (int i = 0; i < len; i++) {
			// Masked to 0 to 255, as in the string helper, so negative bytes arrive as unsigned
			// values.
			request.writeInt(buffer[i] & 0xff);
		}
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Like executeCommandCusSetStr, but port sits between the command id and the byte count; the
	 * name bytes use the platform default charset.
	 */
	@Override
	public int cus_set_hdcp_key_name(String name, int port) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		byte buffer[] = null;

		request.writeInt(CMD_ID_EX_CUS_SET_HDCP_KEY_NAME);
		request.writeInt(port);
		buffer = name.getBytes();

		request.writeInt(buffer.length);
		for (int i = 0; i < buffer.length; i++) {
			request.writeInt(buffer[i] & 0x00ff);
		}
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Starts from an empty string, so a -1 result returns an empty string rather than null; the
	 * reply layout is the same length-then-bytes form that executeCommandCusGetStr reads.
	 */
	@Override
	public String cus_get_hdcp_key_name(int port) {
		String valStr = "";
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_GET_HDCP_KEY_NAME);
		request.writeInt(port);
		int ret = HitvManager.getInstance().invoke(request, reply);
		byte buffer[] = null;
		if (ret != -1) {
			int len = reply.readInt();
			buffer = new byte[len];
			for (int i = 0; i < len; i++) {
				buffer[i] = (byte) (reply.readInt());
			}
			valStr = new String(buffer, 0, len);
		}
		request.recycle();
		reply.recycle();
		return valStr;
	}

	@Override
	public int cus_check_rtc_flag() {
		// Returns excuteCommandGet's result for the RTC flag command directly to the caller.
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_CHECK_RTC_FLAG);
	}

	@Override
	public int cus_set_RealTimeOnOff(int val) {
		// Passes val as the single argument of the real-time on/off command.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_REALTIMEONOFF, val);
	}

	/**
	 * Writes seven ints in the order year, month, date, week, hour, minute, second;
	 * cus_get_RealTimeValue reads them back in that same order. A null rtc throws at the first
	 * getter call.
	 */
	@Override
	public int cus_set_RealTimeValue(CusRtcTime rtc) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_REALTIMEVALUE);
		request.writeInt(rtc.getRtcYear());
		request.writeInt(rtc.getRtcMonth());
		request.writeInt(rtc.getRtcDate());
		request.writeInt(rtc.getRtcWeek());
		request.writeInt(rtc.getRtcHour());
		request.writeInt(rtc.getRtcMinute());
		request.writeInt(rtc.getRtcSec());

		ret = HitvManager.getInstance().invoke(request, reply);
		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Fills the caller's CusRtcTime in place instead of returning a new one. The object is left
	 * untouched unless invoke returns HI_SUCCESS, and the status itself is the return value.
	 */
	@Override
	public int cus_get_RealTimeValue(CusRtcTime rtc) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_GET_REALTIEMVALUE);
		ret = HitvManager.getInstance().invoke(request, reply);

		if (ret == HI_SUCCESS) {
			rtc.setRtcYear(reply.readInt());
			rtc.setRtcMonth(reply.readInt());
			rtc.setRtcDate(reply.readInt());
			rtc.setRtcWeek(reply.readInt());
			rtc.setRtcHour(reply.readInt());
			rtc.setRtcMinute(reply.readInt());
			rtc.setRtcSec(reply.readInt());
		}

		request.recycle();
		reply.recycle();
		return ret;
	}

	@Override
	public int cus_led_on() {
		// The LED commands carry no argument, and each returns excuteCommandSet's status.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_LED_ON);
	}

	@Override
	public int cus_led_off() {
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_LED_OFF);
	}

	@Override
	public int cus_led_r_on() {
		// The R variants use their own ids, 0x3E and 0x3F, separate from LED_ON and LED_OFF at
		// 0x22 and 0x23.
		return HitvManager.getInstance().excuteCommandSet(
			CMD_ID_EX_CUS_LED_R_ON);
	}

	@Override
	public int cus_led_r_off() {
		return HitvManager.getInstance().excuteCommandSet(
			CMD_ID_EX_CUS_LED_R_OFF);
	}
	/**
	 * Differs from cus_set_lvds_swap_port only in the command id; both send onoff as one int after
	 * the id and return invoke's status.
	 */
	@Override
	public int cus_set_lvds_swap_port_no_save(int onoff)
	{
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_LVDS_SWAP_PORT_NO_SAVE);
		request.writeInt(onoff);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	@Override
	public int cus_set_lvds_swap_port(int onoff)
	{
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_LVDS_SWAP_PORT);
		request.writeInt(onoff);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Returns the reply int on HI_SUCCESS and 0 otherwise, so a failed call looks the same as a
	 * stored value of 0.
	 */
	@Override
	public int cus_get_lvds_swap_port()
	{
		int result = 0;
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_GET_LVDS_SWAP_PORT);
		ret = HitvManager.getInstance().invoke(request, reply);
		if(ret == HI_SUCCESS){
			result = reply.readInt();
		}

		request.recycle();
		reply.recycle();
		return result;
	}

	/**
	 * Same single-int layout as cus_set_lvds_map, under the no-save id.
	 */
	@Override
	public int cus_set_lvds_map_no_save(int val)
	{
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_LVDS_MAP_NO_SAVE);
		request.writeInt(val);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	@Override
	public int cus_set_lvds_map(int val)
	{
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_LVDS_MAP);
		request.writeInt(val);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Same rule as cus_get_lvds_swap_port: the reply int on HI_SUCCESS, otherwise 0.
	 */
	@Override
	public int cus_get_lvds_map()
	{
		int result = 0;
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_GET_LVDS_MAP);
		ret = HitvManager.getInstance().invoke(request, reply);
		if(ret == HI_SUCCESS){
			result = reply.readInt();
		}

		request.recycle();
		reply.recycle();
		return result;
	}

	/**
	 * Sends flip as one int after the save id and returns invoke's status.
	 */
	@Override
	public int cus_set_flip_type_save(int flip)
	{
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_FLIP_TYPE_SAVE);
		request.writeInt(flip);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Reads one int only on HI_SUCCESS; any failure returns 0.
	 */
	@Override
	public int cus_get_flip_type_save()
	{
		int result = 0;
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_GET_FLIP_TYPE_SAVE);
		ret = HitvManager.getInstance().invoke(request, reply);
		if(ret == HI_SUCCESS){
			result = reply.readInt();
		}

		request.recycle();
		reply.recycle();
		return result;
	}

	/**
	 * Sends postive as one int and returns invoke's status.
	 */
	@Override
	public int cus_set_pwm_postive(int postive)
	{
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_PWM_POSTIVE);
		request.writeInt(postive);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Returns the reply int on HI_SUCCESS, else 0, like the other hand-built int getters.
	 */
	@Override
	public int cus_get_pwm_postive()
	{
		int result = 0;
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_GET_PWM_POSTIVE);
		ret = HitvManager.getInstance().invoke(request, reply);
		if(ret == HI_SUCCESS){
			result = reply.readInt();
		}

		request.recycle();
		reply.recycle();
		return result;
	}

	@Override
	public int cus_set_sleep_time(int time) {
		// Passes time as the single argument; cus_get_sleep_time reads the value back through
		// excuteCommandGet.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_SLEEP_TIME,time);
	}

	@Override
	public int cus_get_sleep_time() {
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_GET_SLEEP_TIME);
	}

	@Override
	public int cus_update_doxtv_picture_mode() {
		// Sends the bare update command with no arguments.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_UPDATE_DOXTV_PICTURE_MODE);
	}

	@Override
	public int cus_set_p_mode(int mode) {
		// The P and D mode pairs each pass mode as one int on set and read an int back through
		// excuteCommandGet.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_P_MODE, mode);
	}

	@Override
	public int cus_get_p_mode() {
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_GET_P_MODE);
	}

	@Override
	public int cus_set_d_mode(int mode) {
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_D_MODE, mode);
	}

	@Override
	public int cus_get_d_mode() {
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_GET_D_MODE);
	}

	@Override
	public int cus_get_uart() {
		// Read-only int fetched through excuteCommandGet; this class has no setter for it.
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_GET_UART);
	}

	@Override
	public int cus_set_aging_mode(int mode) {
		// Aging mode and init mode below follow the same one-int set and excuteCommandGet read
		// pattern.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_AGING_MODE, mode);
	}

	@Override
	public int cus_get_aging_mode() {
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_GET_AGING_MODE);
	}

	@Override
	public int cus_set_init_mode(int mode) {
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_INIT_MODE, mode);
	}

	@Override
	public int cus_get_init_mode() {
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_GET_INIT_MODE);
	}

	/**
	 * Sends the command id, then val, and returns invoke's status.
	 */
	@Override
	public int cus_set_AmpMuteStatus(int val) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_AMP_MUTE);
		request.writeInt(val);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	@Override
	public int cus_set_atv_ch_preset() {
		// Sends only the preset command id; the user preset commands further down use separate
		// ids.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_ATV_CH_PRESET);
	}

	@Override
	public int cus_update_tv_status() {
		// Sends the bare status-update command id with no arguments.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_UPDATE_TV_STATUS);
	}

	/**
	 * Writes group, bit and val after the id, in that order, and returns invoke's status.
	 */
	@Override
	public int cus_set_gpio_out(int group, int bit, int val) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_GPIO_OUT);
		request.writeInt(group);
		request.writeInt(bit);
		request.writeInt(val);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Sends val as a third argument, as cus_set_gpio_out does, and returns the reply int on
	 * HI_SUCCESS. Any other status becomes 0, so a read of 0 and a failed call give the same
	 * result.
	 */
	@Override
	public int cus_get_gpio_in(int group, int bit, int val) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_GET_GPIO_IN);
		request.writeInt(group);
		request.writeInt(bit);
		request.writeInt(val);
		ret = HitvManager.getInstance().invoke(request, reply);
		if (ret == HI_SUCCESS)
			ret = reply.readInt();
		else
			ret = 0;

		request.recycle();
		reply.recycle();
		return ret;
	}

	@Override
	public String cus_get_panel_info() {
		// Read-only string from the shared getter; an empty string means invoke reported -1.
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_PANEL_INFO);
	}

	@Override
	public int cus_set_aging_time(int time) {
		// Passes time as one argument; cus_get_aging_time reads it back with excuteCommandGet.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_AGING_TIME, time);
	}

	@Override
	public int cus_get_aging_time() {
		return HitvManager.getInstance().excuteCommandGet(
				CMD_ID_EX_CUS_GET_AGING_TIME);
	}

	@Override
	public int cus_set_export_atv_channel() {
		// The export and import commands take no arguments and return excuteCommandSet's status.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_EXPORT_ATV_CHANNEL);
	}

	@Override
	public int cus_set_import_atv_channel() {
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_IMPORT_ATV_CHANNEL);
	}

	@Override
	public int cus_set_panel_img() {
		// Sends the panel image command id alone.
		return HitvManager.getInstance().excuteCommandSet(
				CMD_ID_EX_CUS_SET_PANEL_IMG);
	}

	@Override
	public int cus_setPCmode(int mode) {
		// Passes mode as one argument; cus_getPCmode reads the value back.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_PC_MODE,
				mode);
	}

	@Override
	public int cus_getPCmode() {
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_PC_MODE);
	}

	@Override
	public int cus_set_logo_jpg() {
	    // The logo, key and keypad commands below each send only their command id.
	    return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_LOGO_JPG);
	}

	@Override
	public int cus_set_key_xml() {
	    return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_KEY_XML);
	}

	@Override
	public int cus_set_keypad_xml() {
	    return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_KEYPAD_XML);
	}

	@Override
	public int cus_set_pwm_value(int pwm) {
	    // Stored variant; cus_set_pwm_value_not_save sends the same single int under its own id.
	    return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_PWM_VALUE, pwm);
	}

	@Override
	public int cus_get_pwm_value() {
	    return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_PWM_VALUE);
	}

	@Override
	public int cus_set_logo_enable(int enable) {
	    // Passes enable as one int; cus_get_logo_enable reads it back through excuteCommandGet.
	    return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_LOGO_ENABLE,enable);
	}

	@Override
	public int cus_get_logo_enable() {
	    return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_LOGO_ENABLE);
	}

	@Override
	public int cus_set_avc_enable(int enable) {
	    // Passes enable as one int under the AVC id.
	    return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_AVC_ENABLE,enable);
	}

	/**
	 * Same seven-field request as cus_set_RealTimeValue, under the HYM8563 id.
	 */
	@Override
	public int cus_set_hym8563_rtc_time(CusRtcTime rtc) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_HYM8563RTC_TIME);
		request.writeInt(rtc.getRtcYear());
		request.writeInt(rtc.getRtcMonth());
		request.writeInt(rtc.getRtcDate());
		request.writeInt(rtc.getRtcWeek());
		request.writeInt(rtc.getRtcHour());
		request.writeInt(rtc.getRtcMinute());
		request.writeInt(rtc.getRtcSec());

		ret = HitvManager.getInstance().invoke(request, reply);
		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Fills rtc in place in the same order as cus_get_RealTimeValue and leaves it untouched on any
	 * status other than HI_SUCCESS.
	 */
	@Override
	public int cus_get_hym8563_rtc_time(CusRtcTime rtc) {
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_GET_HYM8563RTC_TIME);
		ret = HitvManager.getInstance().invoke(request, reply);

		if (ret == HI_SUCCESS) {
			rtc.setRtcYear(reply.readInt());
			rtc.setRtcMonth(reply.readInt());
			rtc.setRtcDate(reply.readInt());
			rtc.setRtcWeek(reply.readInt());
			rtc.setRtcHour(reply.readInt());
			rtc.setRtcMinute(reply.readInt());
			rtc.setRtcSec(reply.readInt());
		}

		request.recycle();
		reply.recycle();
		return ret;
	}

	@Override
	public int cus_set_cur_source(int enSource) {
		// Passes enSource as the single argument; cus_get_cur_source reads the value back.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_CUR_SOURCE,enSource);
	}

	@Override
	public int cus_get_cur_source()
	{
	    return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_CUR_SOURCE);
	}

	//set ops power status
	@Override
	public int cus_set_ops_ps_on() {
	    // Sends the power-on command id with no arguments.
	    return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_OPS_PS_ON);
	}

	//get ops power status
	@Override
	public int cus_get_ops_pwr_status(){
	    return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_SET_OPS_PWR_STATUS);
	}

	//get ops connect status
	@Override
	public int cus_get_ops_connected_status() {
	    return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_SET_OPS_CONNECTED_STATUS);
	}

	//get avc status
	@Override
    public int cus_get_avc_onoff(){
        // Read-only int fetched with the AVC on/off get id.
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_AVC_ONOFF);
    }

	@Override
	public int cus_set_mac_address(String val)
	{
		// Uses HitvManager's own string helper rather than executeCommandCusSetStr, so how val is
		// encoded depends on that helper.
		return  HitvManager.getInstance().excuteCommandSetStr(CMD_ID_EX_CUS_SETMACADDR,val);
	}

	@Override
	public String cus_get_mac_address()
	{
	// Uses HitvManager's string getter rather than executeCommandCusGetStr, so its empty or
	// failure results follow that helper.
	return HitvManager.getInstance().excuteCommandGetStr(CMD_ID_EX_CUS_GETMACADDR);
	}

	@Override
	public int cus_set_pwm_value_not_save(int pwm){
	// Counterpart of cus_set_pwm_value under the not-save id, with the same single int argument.
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_PWM_VALUE_NOT_SAVE,pwm);
	}

	@Override
	public int cus_set_misc_volume(int enSource,int volume)
	{
	// Passes enSource and volume as two int arguments, in that order.
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_MISC_VOLUME,enSource,volume);
	}

	@Override
	public int cus_get_misc_volume(int enSource)
	{
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_MISC_VOLUME,enSource);
	}
	@Override
	public int cus_set_bass_volume(int volume)
	{
	// Passes volume as one int under the bass volume id.
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_BASS_VOLUME,volume);
	}
	@Override
	public int cus_get_bass_volume()
	{
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_BASS_VOLUME);
	}
	@Override
	public int cus_set_bass_EQ(int band,int val)
	{
	// Passes band, then val, as two int arguments.
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_BASS_EQ,band,val);
	}
	@Override
	public int cus_get_bass_EQ(int band)
	{
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_BASS_EQ,band);
	}
	@Override
	public int cus_set_sound_EQ(int band,int val)
	{
	// Same band-then-value order as cus_set_bass_EQ, under the sound EQ id.
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SOUND_EQ,band,val);
	}
	@Override
	public int cus_get_sound_EQ(int band)
	{
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_SOUND_EQ,band);
	}

	@Override
	public int cus_set_effect_id(int id)
	{
	// Passes id as one int under the effect id command.
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_EFFECT_ID,id);
	}

	@Override
	public int cus_get_effect_id()
	{
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_EFFECT_ID);
	}

	@Override
	public int cus_set_pq_mode(int mode)
	{
	// Passes mode as one int; cus_get_pq_mode reads it back through excuteCommandGet.
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_PQ_MODE,mode);
	}

	@Override
	public int cus_get_pq_mode()
	{
	return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_PQ_MODE);
	}

	@Override
	public int cus_set_amp_drc(int level)
	{
	// Passes level as one int; cus_get_amp_drc reads it back.
	return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_AMP_DRC,level);
	}

	@Override
	public int cus_get_amp_drc()
	{
	return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_AMP_DRC);
	}

	@Override
	public String cus_get_pkg_time() {
		// Read-only string from the shared getter, empty when invoke reports -1.
		return executeCommandCusGetStr(CMD_ID_EX_CUS_GET_PKG_TIME);
	}

	@Override
	public int cus_set_boot_source_type(int val)
	{
		// The boot source type and final pairs each pass one int on set and read one int through
		// excuteCommandGet.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_BOOT_SOURCE_TYPE,val);
	}
	@Override
	public int cus_get_boot_source_type()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_BOOT_SOURCE_TYPE);
	}
	@Override
	public int cus_set_boot_source_final(int val)
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_BOOT_SOURCE_FINAL,val);
	}
	@Override
	public int cus_get_boot_source_final()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_BOOT_SOURCE_FINAL);
	}
	@Override
	public int cus_set_ops_boot_onoff(int val)
	{
		// The OPS boot, media and RMS on/off pairs below follow the same one-int set and
		// excuteCommandGet pattern.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_OPS_BOOT_ONOFF,val);
	}
	@Override
	public int cus_get_ops_boot_onoff()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_OPS_BOOT_ONOFF);
	}
	@Override
	public int cus_set_media_on_off(int val)
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_MEDIA_ONOFF,val);
	}
	@Override
	public int cus_get_media_on_off()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_MEDIA_ONOFF);
	}
	@Override
	public int cus_set_rms_on_off(int val)
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_RMS_ONOFF,val);
	}
	@Override
	public int cus_get_rms_on_off()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_RMS_ONOFF);
	}
	@Override
	public int cus_get_les_value()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_LES_VALUE_2);
	}
	@Override
	public int cus_set_id(int val)
	{
		// Passes val as one int; cus_get_id reads the value back.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_ID,val);
	}
	@Override
	public int cus_get_id()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_ID);
	}
	@Override
	public int cus_set_switch_to_vga1()
	{
		// The switch commands from here to cus_set_switch_to_front send bare ids 0xF179 to 0xF180,
		// and none of them takes an argument.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SWITCH_TO_VGA1);
	}
	@Override
	public int cus_set_switch_to_vga2()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SWITCH_TO_VGA2);
	}
	@Override
	public int cus_set_switch_to_hdmi1()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SWITCH_TO_HDMI1);
	}
	@Override
	public int cus_set_switch_to_hdmi2()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SWITCH_TO_HDMI2);
	}
	@Override
	public int cus_set_switch_to_hdmi3()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SWITCH_TO_HDMI3);
	}
	@Override
	public int cus_set_switch_to_ops()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SWITCH_TO_OPS);
	}
	@Override
	public int cus_set_switch_to_dp()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SWITCH_TO_DP);
	}
	@Override
	public int cus_set_switch_to_front()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SWITCH_TO_FRONT);
	}
	@Override
	public int cus_set_tp_to_ops()
	{
		// The four touch-routing commands use ids 0xF181 to 0xF184, each sent with no argument.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_TP_TO_OPS);
	}
	@Override
	public int cus_set_tp_to_front()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_TP_TO_FRONT);
	}
	@Override
	public int cus_set_tp_to_android()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_TP_TO_ANDROID);
	}
	@Override
	public int cus_set_tp_to_extends()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_TP_TO_EXTENDS);
	}
	@Override
	public int cus_get_hdmi1_det_value()
	{
		// The six detection getters use ids 0xF187 to 0xF18C, and each returns excuteCommandGet's
		// int unchanged.
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI1_DET);
	}
	@Override
	public int cus_get_hdmi2_det_value()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI2_DET);
	}
	@Override
	public int cus_get_hdmi3_det_value()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI3_DET);
	}
	@Override
	public int cus_get_front_hdmi_det_value()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_FRONT_HDMI_DET);
	}
	@Override
	public int cus_get_ops_hdmi_det_value()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_OPS_HDMI_DET);
	}
	@Override
	public int cus_get_dp_det_value()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_DP_DET);
	}
	@Override
	public int cus_set_menu_time(int val)
	{
		// Passes val as one int; cus_get_menu_time reads it back.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_MENU_TIME,val);
	}
	@Override
	public int cus_get_menu_time()
	{
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_MENU_TIME);
	}
	/**
	 * pu8Data must hold at least u32Length elements. On HI_SUCCESS the first u32Length entries are
	 * overwritten with reply ints; on any other status the array is left as it was. The reply
	 * carries no length prefix, and a u32Length of 0 or less reads nothing.
	 */
	@Override
	public int cus_get_iic_data(int u32I2cNum, int u8DevAddress, int u32RegAddr, int u32RegAddrCount, int pu8Data[], int u32Length)
	{
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int i = 0;

		request.writeInt(CMD_ID_EX_CUS_GET_IIC_DATA);
		request.writeInt(u32I2cNum);
		request.writeInt(u8DevAddress);
		request.writeInt(u32RegAddr);
		request.writeInt(u32RegAddrCount);
		request.writeInt(u32Length);

		request.writeInt(CMD_ID_EX_CUS_GET_IIC_DATA);
		ret = HitvManager.getInstance().invoke(request, reply);
		if (ret == HI_SUCCESS) {
			for(i=0;i<u32Length;i++){
				pu8Data[i]  = reply.readInt();
			}

		}
		request.recycle();
		reply.recycle();
		return ret;
	}
	/**
	 * The request is the id followed by seven ints in parameter order: bus, device address,
	 * register address, register address count, value, option, length. Returns invoke's status.
	 */
	@Override
	public int cus_set_iic_data(int u32I2cNum, int u8DevAddress, int u32RegAddr, int u32RegAddrCount, int u32RegVal,int u32Option, int u32Length)
	{
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_IIC_DATA);
		request.writeInt(u32I2cNum);
		request.writeInt(u8DevAddress);
		request.writeInt(u32RegAddr);
		request.writeInt(u32RegAddrCount);
		request.writeInt(u32RegVal);
		request.writeInt(u32Option);
		request.writeInt(u32Length);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}
	@Override
	public int cus_get_les_value_1()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_LES_VALUE_1);
	}

	@Override
	public int cus_get_gpio_out(int group, int bit)
	{
		// Group and bit go through excuteCommandGet as two arguments, unlike cus_get_gpio_in,
		// which builds its own Parcel.
		return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_GPIO_OUT, group, bit);
	}

	@Override
	public int cus_set_atv_user_ch_preset()
	{
		// The plain and immediate preset variants differ only in their command id, 0xF1A1 or
		// 0xF1A2.
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_ATV_USER_CH_PRESET);
	}

	@Override
	public int cus_set_atv_user_ch_preset_immediately()
	{
		return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_ATV_USER_CH_PRESET_IMME);
	}
	/**
	 * A length mismatch is rejected before anything is written: the method logs, recycles both
	 * Parcels and returns -1. Otherwise the layout is id, count, source, every control int, then
	 * every double; two points give id, 2, source, c0, c1, v0, v1.
	 */
	@Override
	public int cus_set_volume_curve_value(int[] volumeCtrl, double[] volumeVal, int source){
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		if (volumeCtrl.length != volumeVal.length) {
			Log.e(TAG, "cus_set_volume_curve_value  error! volCtrl.length != volVal.length");
			request.recycle();
			reply.recycle();
			return -1;
		}
		request.writeInt(CMD_ID_EX_CUS_SET_VOLUME_CURVE_VALUE);
		request.writeInt(volumeCtrl.length);
		request.writeInt(source);
		for (int i = 0; i < volumeCtrl.length; i++) {
			request.writeInt(volumeCtrl[i]);
		}

		for (int i = 0; i < volumeVal.length; i++) {
			request.writeDouble(volumeVal[i]);
		}

		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * The reply has no source field: a count, then that many ints, then that many doubles, read
	 * into parallel arrays. Returns null unless invoke gives HI_SUCCESS; a count of 0 yields a
	 * VolumeCurve with two empty arrays.
	 */
	@Override
	public VolumeCurve cus_get_volume_curve_value(int source) {
		int ret = 0;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		VolumeCurve volumeCurve = null;

		request.writeInt(CMD_ID_EX_CUS_GET_VOLUME_CURVE_VALUE);
		request.writeInt(source);

		ret = HitvManager.getInstance().invoke(request, reply);

		if (ret == HI_SUCCESS) {
			volumeCurve = new VolumeCurve();

			int length = reply.readInt();

			int[] volumeCtrl = new int[length];
			double[] volumeVal = new double[length];

			for (int i = 0; i < length; i++) {
				volumeCtrl[i] = reply.readInt();
			}

			for (int i = 0; i < length; i++) {
				volumeVal[i] = reply.readDouble();
			}
			volumeCurve.setVolumeCtrl(volumeCtrl);
			volumeCurve.setVolumeVal(volumeVal);
		}
		request.recycle();
		reply.recycle();
		return volumeCurve;
	}

	/**
	 * Writes the id, the source int, then prescalerVal as a double, and returns invoke's status.
	 */
	@Override
	public int cus_set_volume_prescaler_value(int source, double prescalerVal) {
		int ret = 0;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_VOLUME_PRESCALER_VALUE);
		request.writeInt(source);
		request.writeDouble(prescalerVal);

		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Returns the reply double on HI_SUCCESS and 0.0 otherwise, so a failed call matches a stored
	 * prescaler of zero.
	 */
	@Override
	public double cus_get_volume_prescaler_value(int source) {
		int ret = 0;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		double prescalerVal = 0;

		request.writeInt(CMD_ID_EX_CUS_GET_VOLUME_PRESCALER_VALUE);
		request.writeInt(source);

		ret = HitvManager.getInstance().invoke(request, reply);

		if (ret == HI_SUCCESS) {
			prescalerVal = reply.readDouble();
		}
		request.recycle();
		reply.recycle();
		return prescalerVal;
	}

	/**
	 * Sends enable, week, day, hour and sec as five ints in parameter order, then returns invoke's
	 * status.
	 */
	@Override
	public int cus_set_hym8563rtc_alarm_time(int enable, int week, int day, int hour, int sec) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_HYM8563RTC_ALARM_TIME);
		request.writeInt(enable);
		request.writeInt(week);
		request.writeInt(day);
		request.writeInt(hour);
		request.writeInt(sec);

		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Returns 0 or -1 rather than invoke's status. -1 covers both a failed invoke and a null rtc,
	 * and in the null case the reply is not read even when invoke succeeded.
	 */
	@Override
	public int cus_get_rtc_time(Calendar rtc) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		request.writeInt(CMD_ID_EX_CUS_GET_RTC_TIME);
		ret = HitvManager.getInstance().invoke(request, reply);
		if (ret == HI_SUCCESS && rtc != null) {
			int year = reply.readInt();
			int month = reply.readInt();
			int date = reply.readInt();
			// week field is read but not used
			reply.readInt();
			int hour = reply.readInt();
			int minute = reply.readInt();
			int second = reply.readInt();
			// Calendar.set takes a zero-based month, matching the Calendar.MONTH value
			// cus_set_rtc_time writes, so March goes out as 2 and is set back as 2. Fields not
			// passed to set, such as milliseconds, keep the values rtc already had.
			rtc.set(year, month, date, hour, minute, second);

			// Recycles and returns here so that the shared tail below runs only on the failure
			// path.
			request.recycle();
			reply.recycle();
			return 0;
		}
		request.recycle();
		reply.recycle();
		return -1;
	}

	/**
	 * Reads the fields from the caller's Calendar in that Calendar's own time zone and writes them
	 * in the same seven-field order the RealTime methods use. A null rtc throws at the first get
	 * call.
	 */
	@Override
	public int cus_set_rtc_time(Calendar rtc) {
		int ret = HI_SUCCESS;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_RTC_TIME);
		request.writeInt(rtc.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so January is sent as 0.
		request.writeInt(rtc.get(Calendar.MONTH));
		request.writeInt(rtc.get(Calendar.DAY_OF_MONTH));
		// The day of the week fills the week position, which cus_get_rtc_time reads and discards.
		request.writeInt(rtc.get(Calendar.DAY_OF_WEEK));

		// HOUR_OF_DAY runs from 0 to 23, so 3 PM is sent as 15 rather than 3.
		request.writeInt(rtc.get(Calendar.HOUR_OF_DAY));
		request.writeInt(rtc.get(Calendar.MINUTE));
		request.writeInt(rtc.get(Calendar.SECOND));

		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}

	/**
	 * Sends val as one int after the timing command id and returns invoke's status.
	 */
	@Override
	public int cus_set_68411_timing(int val)
	{
		int ret = HI_FAILURE;
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		request.writeInt(CMD_ID_EX_CUS_SET_64811_TIMING);
		request.writeInt(val);
		ret = HitvManager.getInstance().invoke(request, reply);

		request.recycle();
		reply.recycle();
		return ret;
	}
}
