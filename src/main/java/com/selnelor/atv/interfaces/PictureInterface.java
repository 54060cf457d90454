package com.selnelor.atv.interfaces;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.PictureImpl;

/**
 * Picture functions, passed on to the middleware; the HDMI (PC) mode and the backlight PWM go
 * through the board's customer commands.
 */
public class PictureInterface {
	/**
	 * HDMI modes; the ordinal is the mode value the board stores.
	 */
	public enum PCMode {
		AUTO_MODE, PC_MODE, VIDEO_MODE
	}

	private static PictureImpl picture() {
		return HitvManager.getInstance().getPicture();
	}

	public static int enableBacklight(boolean enable) {
		return picture().enableBacklight(enable);
	}

	public static int getBacklight() {
		return picture().getBacklight();
	}

	public static int setBacklight(int value) {
		return picture().setBacklight(value);
	}

	public static int setPwmValueNoSave(int value) {
		return HitvManager.getInstance().getCusEx().cus_set_pwm_value_not_save(value);
	}

	public static int enableFreeze(boolean enable) {
		return picture().enableFreeze(enable);
	}

	public static boolean isFreezeEnable() {
		return picture().isFreezeEnable();
	}

	public static int setAspect(int aspect, boolean save) {
		return picture().setAspect(aspect, save);
	}

	public static int getAspect() {
		return picture().getAspect();
	}

	public static int getColorSystem() {
		return picture().getColorSystem();
	}

	public static int getPCMode() {
		return HitvManager.getInstance().getCusEx().cus_getPCmode();
	}

	public static int setPCMode(int mode) {
		return HitvManager.getInstance().getCusEx().cus_setPCmode(mode);
	}
}
