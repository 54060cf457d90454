/*
 * Stand-in for the TV board middleware's OnPlayerListener: player events of the current source.
 * HitvManager calls the method that belongs to the event id the listener was registered for
 * (see the EVENT_ constants there).
 */
package com.selnelor.android.tvapi.listener;

import com.selnelor.android.tvapi.vo.TimingInfo;

import java.util.ArrayList;

public interface OnPlayerListener {
	void onTimmingChanged(TimingInfo timing);

	void onSignalStatus(int status);

	void onSrcDetectPlugin(ArrayList<Integer> sources);

	void onSrcDetectPlugout(ArrayList<Integer> sources);

	void onPCAutoAdjustStatus(int status);

	void onSelectSource(int source);

	void onSelectSourceComplete(int source, int window, int status);

	void onPlayLock(ArrayList<Integer> list);
}
