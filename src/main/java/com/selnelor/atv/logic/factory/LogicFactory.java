package com.selnelor.atv.logic.factory;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.atv.R;
import com.selnelor.atv.interfaces.AudioInterface;
import com.selnelor.atv.interfaces.InterfaceValueMaps;
import com.selnelor.atv.interfaces.PictureInterface;
import com.selnelor.atv.interfaces.SettingValueMaps;
import com.selnelor.atv.interfaces.SourceManagerInterface;
import com.selnelor.atv.logic.EnglishRatingLogic;
import com.selnelor.atv.logic.FrenchRatingLogic;
import com.selnelor.atv.logic.HdmiModeLogic;
import com.selnelor.atv.logic.TvRatingLogic;
import com.selnelor.atv.model.WidgetType;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.SharedPreHelper;
import com.selnelor.atv.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the logic behind a setting item (createLogic) or a quick menu (createLogicQuickly).
 * Items without a logic give null, and the callers then open nothing.
 */
public class LogicFactory {
	private static final String TAG = "LogicFactory";
	private static final String LocalAspect = "LocalAspect";
	/** Rating systems of getCcVchipInfo's first entry, named as the main screen names them. */
	private static final int VCHIP_CANADA_ENGLISH = 3;
	private static final int VCHIP_CANADA_FRENCH = 7;

	private Context mContext;

	public LogicFactory(Context context) {
		mContext = context;
	}

	/**
	 * @param focusIndex
	 *            the setting tab (0 picture ... 6 time)
	 * @param itemIndex
	 *            the item id, the ordinal of the tab's SettingValueMaps member
	 * @param title
	 *            the item's label
	 */
	public InterfaceLogic createLogic(int focusIndex, int itemIndex, String title) {
		Log.d(TAG, "createLogic " + focusIndex + " " + itemIndex + " " + title);
		switch (focusIndex) {
		case Constant.PICTURE_SETTING:
			if (itemIndex == SettingValueMaps.PIC_SETTING.PIC_HDMI_mode.ordinal()) {
				return new HdmiModeLogic(mContext, title);
			}
			break;
		case Constant.ADVANCE_SETTING:
			if (itemIndex == SettingValueMaps.ADV_SETTING.ADV_vchip.ordinal()) {
				// The rating system the current programme uses picks the list: Canada English,
				// Canada French, otherwise the US TV ratings.
				int vchipType = SourceManagerInterface.getCcVchipInfo().get(0);
				if (vchipType == VCHIP_CANADA_ENGLISH) {
					return new EnglishRatingLogic(mContext);
				} else if (vchipType == VCHIP_CANADA_FRENCH) {
					return new FrenchRatingLogic(mContext);
				}
				return new TvRatingLogic(mContext);
			}
			break;
		case Constant.TIME_SETTING:
			if (itemIndex == SettingValueMaps.TIME_SETTING.TIME_sleep_mode.ordinal()) {
				return createSleepLogic(title);
			}
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * @param item
	 *            a Constant.QUICK_* menu
	 */
	public InterfaceLogic createLogicQuickly(int item) {
		switch (item) {
		case Constant.QUICK_DISPLAY_MODE:
			return createDisplayModeLogic(mContext.getString(R.string.aspect));
		case Constant.QUICK_NICAM_MODE:
			return createNicamLogic(mContext.getString(R.string.Nicam_setting));
		default:
			return null;
		}
	}

	/**
	 * Sleep timer: the board keeps the index of the chosen time.
	 */
	private InterfaceLogic createSleepLogic(String title) {
		return new ChoiceLogic(title, InterfaceValueMaps.sleep_time, new WidgetType.AccessSysValueInterface() {
			public int setSysValue(int i) {
				return HitvManager.getInstance().getCusEx().cus_set_sleep_time(InterfaceValueMaps.sleep_time[i][0]);
			}

			public int getSysValue() {
				return Util.getIndexFromArray(HitvManager.getInstance().getCusEx().cus_get_sleep_time(),
						InterfaceValueMaps.sleep_time);
			}
		});
	}

	/**
	 * Display mode: sets the aspect and keeps it as LocalAspect, which the main screen reads back
	 * when ATV plays again.
	 */
	private InterfaceLogic createDisplayModeLogic(String title) {
		return new ChoiceLogic(title, InterfaceValueMaps.picture_aspect, new WidgetType.AccessSysValueInterface() {
			public int setSysValue(int i) {
				int aspect = InterfaceValueMaps.picture_aspect[i][0];
				new SharedPreHelper(mContext).SaveIntegerData(LocalAspect, aspect);
				return PictureInterface.setAspect(aspect, true);
			}

			public int getSysValue() {
				return Util.getIndexFromArray(PictureInterface.getAspect(), InterfaceValueMaps.picture_aspect);
			}
		});
	}

	private InterfaceLogic createNicamLogic(String title) {
		return new ChoiceLogic(title, InterfaceValueMaps.audio_nicam_mode, new WidgetType.AccessSysValueInterface() {
			public int setSysValue(int i) {
				return AudioInterface.setNicamMode(InterfaceValueMaps.audio_nicam_mode[i][0]);
			}

			public int getSysValue() {
				return Util.getIndexFromArray(AudioInterface.getNicamMode(), InterfaceValueMaps.audio_nicam_mode);
			}
		});
	}

	/**
	 * A single type-0 widget over a choice table, as HdmiModeLogic builds it.
	 */
	private static class ChoiceLogic implements InterfaceLogic {
		private String mTitle;
		private int[][] mValueTable;
		private WidgetType.AccessSysValueInterface mAccess;

		ChoiceLogic(String title, int[][] valueTable, WidgetType.AccessSysValueInterface access) {
			mTitle = title;
			mValueTable = valueTable;
			mAccess = access;
		}

		public List<WidgetType> getWidgetTypeList() {
			List<WidgetType> widgetList = new ArrayList<WidgetType>();
			WidgetType widget = new WidgetType();
			widget.setName(mTitle);
			widget.setType(0);
			widget.setmAccessSysValueInterface(mAccess);
			widget.setData(Util.createArrayOfParameters(mValueTable));
			widgetList.add(widget);
			return widgetList;
		}

		/**
		 * No handler is kept: the one widget redraws itself after each step.
		 */
		public void setHandler(Handler handler) {
		}
	}
}
