/*
 * Exposes one type-0 widget, titled with the constructor's string, that reads and writes the HDMI
 * picture mode through PictureInterface. The widget works in row indexes of
 * InterfaceValueMaps.picture_hdmi_mode, and its data is built from that table by
 * Util.createArrayOfParameters. setHandler ignores its argument.
 */
package com.selnelor.atv.logic;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selnelor.atv.interfaces.InterfaceValueMaps;
import com.selnelor.atv.interfaces.PictureInterface;
import com.selnelor.atv.logic.factory.InterfaceLogic;
import com.selnelor.atv.model.WidgetType;
import com.selnelor.atv.util.Util;

import java.util.ArrayList;
import java.util.List;

public class HdmiModeLogic implements InterfaceLogic {
	private Context mContext;
	private String itemTitle = "";
	private static final String TAG = "HdmiModeLogic";

	public HdmiModeLogic(Context context, String title) {
		mContext = context;
		itemTitle = title;
	}

	@Override
	public List<WidgetType> getWidgetTypeList() {
		List<WidgetType> mWidgetList = new ArrayList<WidgetType>();

		WidgetType mHdmiMode = new WidgetType();
		mHdmiMode.setName(itemTitle);
		mHdmiMode.setType(0);
		mHdmiMode.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {
			public int setSysValue(int i) {
				Log.d(TAG, "setSysValue i = " + i);
				// i is a row index into picture_hdmi_mode, and column 0 of that row is the value
				// sent to setPCMode. An i outside the table's rows throws.
				return PictureInterface.setPCMode(InterfaceValueMaps.picture_hdmi_mode[i][0]);
			}

			public int getSysValue() {
				int mode = PictureInterface.getPCMode();
				// Maps the current mode back to its row index, reversing the lookup in
				// setSysValue.
				return Util.getIndexFromArray(mode, InterfaceValueMaps.picture_hdmi_mode);
			}
		});
		mHdmiMode.setData(Util.createArrayOfParameters(InterfaceValueMaps.picture_hdmi_mode));
		mWidgetList.add(mHdmiMode);
		return mWidgetList;
	}

	@Override
	public void setHandler(Handler handler) {
	}
}
