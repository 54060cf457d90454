package com.selnelor.atv.interfaces;

import com.selnelor.android.tvapi.HitvManager;

/**
 * VGA (PC) settings, passed on to the middleware; the result of the auto adjust comes back as
 * OnPlayerListener.onPCAutoAdjustStatus.
 */
public class PCSettingInterface {
	public static int autoAdjust() {
		return HitvManager.getInstance().getPicture().autoAdjust();
	}
}
