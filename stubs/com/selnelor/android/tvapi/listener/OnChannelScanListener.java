/*
 * Stand-in for the TV board middleware's OnChannelScanListener: events of a running channel scan
 * (see the EVENT_SCAN_ constants in HitvManager).
 */
package com.selnelor.android.tvapi.listener;

import com.selnelor.android.tvapi.vo.ChannelScanInfo;
import com.selnelor.android.tvapi.vo.TvProgram;

public interface OnChannelScanListener {
	void onChannelScanStart();

	void onChannelScanProgress(ChannelScanInfo info);

	void onChannelScanLock(TvProgram program);

	void onChannelScanFinish();
}
