package com.selnelor.atv.interfaces;

import com.selnelor.android.tvapi.HitvManager;

/**
 * 3D video functions, passed on to the middleware.
 */
public class Video3DInterface {
	public static int get3dMode() {
		return HitvManager.getInstance().getPicture().get3dMode();
	}
}
