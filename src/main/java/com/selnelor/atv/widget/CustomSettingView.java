package com.selnelor.atv.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.atv.R;
import com.selnelor.atv.logic.factory.InterfaceLogic;
import com.selnelor.atv.model.WidgetType;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of a setting item dialog: the title, then one widget per WidgetType of the logic, in
 * order (type 0 a choice row, type 3 a CheckBoxView). When the logic posts what = 0 to the handler
 * it was given, every widget redraws itself from its WidgetType.
 */
public class CustomSettingView extends LinearLayout {
	private static final String TAG = "CustomSettingView";
	private static final int REFRESH_UI = 0;

	private Context mContext;
	private InterfaceLogic mLogic;
	private List<WidgetType> mWidgetTypeList;
	private List<WidgetType.Refreshable> mWidgetViews = new ArrayList<WidgetType.Refreshable>();

	private Handler mRefreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == REFRESH_UI) {
				refreshView();
			}
		}
	};

	public CustomSettingView(Context context) {
		super(context);
	}

	public CustomSettingView(AlertDialog dialog, Context context, String title, InterfaceLogic logic) {
		super(context);
		mContext = context;
		mLogic = logic;
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.custom_setting_view_bg);

		View titleView = LayoutInflater.from(context).inflate(R.layout.title_view, this, false);
		((TextView) titleView.findViewById(R.id.menu_title_txt)).setText(title);
		addView(titleView);

		mLogic.setHandler(mRefreshHandler);
		mWidgetTypeList = mLogic.getWidgetTypeList();
		for (WidgetType widgetType : mWidgetTypeList) {
			View view = null;
			switch (widgetType.getType()) {
			case 0:
				view = new SelectorView(context, widgetType);
				break;
			case 3:
				view = new CheckBoxView(this, context, widgetType, mWidgetTypeList);
				break;
			default:
				Log.d(TAG, "no widget for type " + widgetType.getType());
				break;
			}
			if (view != null) {
				addView(view);
				mWidgetViews.add((WidgetType.Refreshable) view);
			}
		}
	}

	/**
	 * Redraws every widget from its WidgetType.
	 */
	public void refreshView() {
		for (WidgetType.Refreshable view : mWidgetViews) {
			view.refreshUI();
		}
	}

	public void onDestroy() {
		mRefreshHandler.removeMessages(REFRESH_UI);
	}

	/**
	 * Type 0: the widget's name and the string of its current choice between two arrows. LEFT and
	 * RIGHT step through the choices (wrapping round) and hand the new row index to setSysValue.
	 */
	private class SelectorView extends LinearLayout implements WidgetType.Refreshable, View.OnKeyListener {
		private WidgetType mWidgetType;
		private TextView valueTxt;

		public SelectorView(Context context, WidgetType widgetType) {
			super(context);
			mWidgetType = widgetType;
			LayoutInflater.from(context).inflate(R.layout.selector_view, this);
			((TextView) findViewById(R.id.selector_name_txt)).setText(widgetType.getName());
			valueTxt = (TextView) findViewById(R.id.menu_value_btn);
			valueTxt.setOnKeyListener(this);
			refreshUI();
		}

		public void refreshUI() {
			int index = mWidgetType.getmAccessSysValueInterface().getSysValue();
			valueTxt.setText(mContext.getString(mWidgetType.getData()[index]));
			valueTxt.setEnabled(mWidgetType.isEnable());
		}

		public WidgetType getWidgetType() {
			return mWidgetType;
		}

		public boolean getIsFocus() {
			return valueTxt.hasFocus();
		}

		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() != KeyEvent.ACTION_DOWN || !mWidgetType.isEnable()) {
				return false;
			}
			int step;
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				step = -1;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				step = 1;
			} else {
				return false;
			}
			int count = mWidgetType.getData().length;
			int index = mWidgetType.getmAccessSysValueInterface().getSysValue();
			index = (index + step + count) % count;
			mWidgetType.getmAccessSysValueInterface().setSysValue(index);
			refreshUI();
			return true;
		}
	}
}
