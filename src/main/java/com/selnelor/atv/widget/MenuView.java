/*
 * Rows are built once from the logic's widget list, and mValueTxtList keeps each row's value text
 * at the same index as its WidgetType. Keys reach onKeyDown only after onAttachedToWindow takes
 * focus. Nothing starts the timeout until sendDisappearMsg is first called, and removeMsg cancels
 * it without removing the view.
 */
package com.selnelor.atv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.atv.ATVMainActivity;
import com.selnelor.atv.R;
import com.selnelor.atv.interfaces.ViewAddableInterface;
import com.selnelor.atv.logic.factory.InterfaceLogic;
import com.selnelor.atv.model.WidgetType;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick menu that the main activity adds to the window manager: one row per widget of its logic
 * (name and current choice). LEFT/RIGHT, or the quick key again, step the choice; it takes itself
 * away when no key comes within DISAPPEAR_TIME.
 */
public class MenuView extends LinearLayout implements ViewAddableInterface {
	private static final String TAG = "MenuView";
	private static final int MSG_DISAPPEAR = 0;
	/**
	 * Milliseconds from the last sendDisappearMsg call until the view asks to be removed.
	 */
	private static final int DISAPPEAR_TIME = 5000;

	private Context mContext;
	private InterfaceLogic mLogic;
	private List<WidgetType> mWidgetTypeList;
	private List<TextView> mValueTxtList = new ArrayList<TextView>();
	private boolean isAddedToWmanager = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The context must be an ATVMainActivity, because removing the view is left to it.
			if (msg.what == MSG_DISAPPEAR) {
				((ATVMainActivity) mContext).removeView(MenuView.this);
			}
		}
	};

	public MenuView(Context context) {
		super(context);
	}

	public MenuView(Context context, InterfaceLogic logic) {
		super(context);
		mContext = context;
		mLogic = logic;
		LayoutInflater.from(context).inflate(R.layout.menu_view, this);
		// The first child of the inflated menu_view is the LinearLayout that holds the rows.
		LinearLayout itemLay = (LinearLayout) getChildAt(0);
		mWidgetTypeList = mLogic.getWidgetTypeList();
		for (WidgetType widgetType : mWidgetTypeList) {
			// Inflated with attachToRoot false, so the layout params come from itemLay, and then
			// added explicitly.
			View item = LayoutInflater.from(context).inflate(R.layout.menu_item_view, itemLay, false);
			((TextView) item.findViewById(R.id.menu_name_txt)).setText(widgetType.getName());
			mValueTxtList.add((TextView) item.findViewById(R.id.menu_value_btn));
			itemLay.addView(item);
		}
		// Focusable, also in touch mode, so the requestFocus in onAttachedToWindow succeeds and
		// DPAD keys arrive here.
		setFocusable(true);
		setFocusableInTouchMode(true);
		initData();
	}

	/**
	 * Shows the current choice of every widget, read back from the system.
	 */
	public void initData() {
		for (int i = 0; i < mWidgetTypeList.size(); i++) {
			WidgetType widgetType = mWidgetTypeList.get(i);
			int index = widgetType.getmAccessSysValueInterface().getSysValue();
			// getSysValue must return a row index within data, and the entry at that index is a
			// string resource id.
			mValueTxtList.get(i).setText(mContext.getString(widgetType.getData()[index]));
		}
	}

	/**
	 * Steps the first widget's choice one back (LEFT) or on (RIGHT), wrapping round, and restarts
	 * the timeout.
	 */
	public void refreshValueByEvent(int keyCode) {
		// Needs at least one widget whose data is not empty, since count is the divisor. Only this
		// first widget steps; the other rows only redraw.
		WidgetType widgetType = mWidgetTypeList.get(0);
		int count = widgetType.getData().length;
		int index = widgetType.getmAccessSysValueInterface().getSysValue();
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Adding count before the modulo keeps the result from going negative: with 4 choices,
			// LEFT takes index 0 to 3, and RIGHT takes 3 back to 0.
			index = (index + count - 1) % count;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			index = (index + 1) % count;
		}
		// Any other key code leaves the index as it was, but it is still written back and the
		// timeout is still restarted.
		widgetType.getmAccessSysValueInterface().setSysValue(index);
		initData();
		sendDisappearMsg();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			refreshValueByEvent(keyCode);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
	}

	public int getViewAddableX() {
		return (int) getResources().getDimension(R.dimen.menu_view_x);
	}

	public int getViewAddableY() {
		return (int) getResources().getDimension(R.dimen.menu_view_y);
	}

	public int getViewAddableWidth() {
		return (int) getResources().getDimension(R.dimen.menu_view_weidth);
	}

	public int getViewAddableHeight() {
		return (int) getResources().getDimension(R.dimen.menu_view_height);
	}

	public boolean isAddedToWmanager() {
		return isAddedToWmanager;
	}

	public void setAddedToWmanager(boolean added) {
		isAddedToWmanager = added;
	}

	public void sendDisappearMsg() {
		// Removing the pending message first keeps at most one queued, so each call starts the
		// full DISAPPEAR_TIME again.
		mHandler.removeMessages(MSG_DISAPPEAR);
		mHandler.sendEmptyMessageDelayed(MSG_DISAPPEAR, DISAPPEAR_TIME);
	}

	public void removeMsg() {
		mHandler.removeMessages(MSG_DISAPPEAR);
	}
}
