/*
 * Static calls to the source manager of the HitvManager singleton, fetched anew on each call
 * through manager(). They cover selecting and releasing an input source, reading its signal status
 * and timing, setting the full video window, and showing teletext and captions. Every result comes
 * back from the middleware unchanged.
 */
package com.selnelor.atv.interfaces;

import android.view.SurfaceHolder;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.android.tvapi.vo.TimingInfo;

import java.util.ArrayList;

/**
 * The input source, its signal, teletext and captions, passed on to the middleware's
 * SourceManagerImpl.
 */
public class SourceManagerInterface {
	private static SourceManagerImpl manager() {
		return HitvManager.getInstance().getSourceManager();
	}

	public static int getCurSourceId() {
		return manager().getCurSourceId();
	}

	public static int selectSource(int source, int window) {
		return manager().selectSource(source, window);
	}

	public static int deselectSource(int source, boolean exit) {
		return manager().deselectSource(source, exit);
	}

	public static int getSignalStatus() {
		return manager().getSignalStatus();
	}

	public static TimingInfo getTimingInfo() {
		return manager().getTimingInfo();
	}

	public static int setFullVideoWindow() {
		return manager().setFullVideoWindow();
	}

	/**
	 * Hands the teletext drawing surface to the middleware.
	 */
	public static int setTTXSurface(SurfaceHolder holder) {
		return manager().setTTXSurface(holder);
	}

	public static int showTTX(boolean show) {
		return manager().showTTX(show);
	}

	public static boolean isTTXVisible() {
		return manager().isTTXVisible();
	}

	/**
	 * Caption enable is an int on both set and get, while the caption visibility calls use
	 * booleans.
	 */
	public static int setCcEnable(int enable) {
		return manager().setCcEnable(enable);
	}

	public static int getCcEnable() {
		return manager().getCcEnable();
	}

	public static int showCc(boolean show) {
		return manager().showCc(show);
	}

	public static boolean isCcVisible() {
		return manager().isCcVisible();
	}

	/**
	 * Returns the middleware's list as it is.
	 */
	public static ArrayList<Integer> getCcVchipInfo() {
		return manager().getCcVchipInfo();
	}
}
