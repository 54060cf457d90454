/*
 * Stand-in for the TV board middleware's OnFactoryListener: factory events.
 */
package com.selnelor.android.tvapi.listener;

public interface OnFactoryListener {
	void onAutoCalibrationAdjustStatus(int status);
}
