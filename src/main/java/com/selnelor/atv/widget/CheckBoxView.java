/*
 * Renders one settings row with a label and a CheckBox bound to a WidgetType. The widget type's
 * getData drives the box, and its system-value interface receives changes. The constructor and
 * refreshUI both read data[0] and pass it through applyCheckState. The focus and check listeners
 * then pick the row and box drawables from the enabled, focused and checked state. Pressing center
 * on an enabled row writes the opposite of the current check state to the system value and
 * consumes the key.
 */
package com.selnelor.atv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnelor.atv.R;
import com.selnelor.atv.model.WidgetType;

import java.util.List;

public class CheckBoxView extends RelativeLayout implements WidgetType.Refreshable,
		View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, View.OnKeyListener {

	private static final String TAG = "nzx";
	private Context mContext;
	private TextView menuTxt;
	private CheckBox mCheckBox;
	private WidgetType mWidgetType;
	private int[] mData;
	private List<WidgetType> mWidgetTypeList = null;
	private CustomSettingView mCustomSettingView;

	public CheckBoxView(Context context) {
		super(context);
	}

	/**
	 * Throws NullPointerException when the widget type or its system-value interface is missing,
	 * since onKey and every refresh depend on both.
	 */
	public CheckBoxView(CustomSettingView customSettingView, Context context,
			WidgetType widgetType, List<WidgetType> widgetTypelist) {
		super(context);
		mContext = context;
		mCustomSettingView = customSettingView;
		mWidgetType = widgetType;
		mWidgetTypeList = widgetTypelist;

		if (this.mWidgetType == null
				|| this.mWidgetType.getmAccessSysValueInterface() == null) {
			throw new NullPointerException(
					"mWidgetType is null || mWidgetType.getmAccessDataInterface() is null");
		}

		LayoutInflater.from(getContext()).inflate(R.layout.checkbox_view, this);
		menuTxt = (TextView) findViewById(R.id.cb_name_txt);
		menuTxt.setText(widgetType.getName());
		mCheckBox = (CheckBox) findViewById(R.id.checkbox);
		mCheckBox.setOnFocusChangeListener(this);
		mCheckBox.setOnCheckedChangeListener(this);
		mCheckBox.setOnKeyListener(this);
		setBackgroundResource(R.drawable.button_transparent);
		// The initial state goes through the same path refreshUI uses, so creation and refresh
		// stay consistent.
		mData = mWidgetType.getData();
		applyCheckState(mData);
	}

	public void refreshUI() {
		mData = mWidgetType.getData();
		applyCheckState(mData);
	}

	public WidgetType getWidgetType() {
		return null;
	}

	
	public boolean getIsFocus() {
		return false;
	}
	
	// Negative data hides the checkbox; positive means checked
	private void applyCheckState(int[] data) {
		Log.i(TAG, mWidgetType.getName() + " refreshUI");
		// A disabled row only gets the disabled drawable. Its visibility and check state are left
		// as they were.
		if (mWidgetType.isEnable()) {
			// Only data[0] is read: -1 hides the box, 0 shows it unchecked, and 3 shows it
			// checked.
			if (data[0]<0) {
				mCheckBox.setVisibility(View.INVISIBLE);
			} else {
				mCheckBox.setVisibility(View.VISIBLE);
				mCheckBox.setChecked(data[0]>0);
				// setChecked notifies onCheckedChanged only on an actual change, so the drawable
				// is also applied here explicitly.
				changeCheckedStatus(mCheckBox, mCheckBox.isChecked());
				Log.i(TAG, "=======isChecked====11===" + mCheckBox.isChecked());
			}
		} else {
			mCheckBox.setBackground(mContext.getResources().getDrawable(
					R.drawable.check_enable_false));
		}
	}

	@SuppressLint("NewApi") 
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.checkbox:
			changeFocusStatus(mCheckBox, hasFocus);
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi") 
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.checkbox) {
			changeCheckedStatus(mCheckBox, isChecked);
		}
	}

	@SuppressLint("NewApi") 
	private void changeFocusStatus(CheckBox cb, boolean hasFocus) {
		// Focus swaps only the row background between the highlight and transparent. The box
		// drawable depends on the checked and enabled state alone and is the same whether the box
		// is focused or not.
		if (mWidgetType.isEnable()) {
			if (hasFocus) {
				setBackgroundResource(R.drawable.setting_focus_on);
				if (cb.isChecked()) {
					cb.setBackground(mContext.getResources().getDrawable(
							R.drawable.unfocus_checked));
				} else {
					cb.setBackground(mContext.getResources().getDrawable(
							R.drawable.unfocus_uncheck));
				}
			} else {
				setBackgroundResource(R.drawable.button_transparent);
				if (cb.isChecked()) {
					cb.setBackground(mContext.getResources().getDrawable(
							R.drawable.unfocus_checked));
				} else {
					cb.setBackground(mContext.getResources().getDrawable(
							R.drawable.unfocus_uncheck));
				}
			}
		} else {
			if (hasFocus) {
				setBackgroundResource(R.drawable.setting_focus_on);
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.check_enable_false));
			} else {
				setBackgroundResource(R.drawable.button_transparent);
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.check_enable_false));
			}
		}
	}

	@SuppressLint("NewApi") 
	private void changeCheckedStatus(CheckBox cb, boolean isChecked) {
		// Each focus test picks the same drawable in both branches, so only the checked and
		// enabled states affect the result.
		if (mWidgetType.isEnable()) {
			if (isChecked) {
				if (cb.hasFocus()) {
					cb.setBackground(mContext.getResources().getDrawable(
							R.drawable.unfocus_checked));
				} else {
					cb.setBackground(mContext.getResources().getDrawable(
							R.drawable.unfocus_checked));
				}
			} else {
				if (cb.hasFocus()) {
					cb.setBackground(mContext.getResources().getDrawable(
							R.drawable.unfocus_uncheck));
				} else {
					cb.setBackground(mContext.getResources().getDrawable(
							R.drawable.unfocus_uncheck));
				}
			}
		} else {
			cb.setBackground(mContext.getResources().getDrawable(
					R.drawable.check_enable_false));
		}
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// A disabled row returns false for every key, leaving the key to default handling.
		if(mWidgetType.isEnable()) {
			if(event.getAction()==KeyEvent.ACTION_DOWN) {
				switch(keyCode) {
				// Arrow keys fall out of the switch and return false, so focus navigation
				// proceeds.
				case KeyEvent.KEYCODE_DPAD_LEFT:
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					break;
				case KeyEvent.KEYCODE_DPAD_CENTER:
					Log.i(TAG, "--------checked-------"+mCheckBox.isChecked());
					Log.i(TAG, "--------v.getId()-------"+v.getId());
					// Writes the inverse of the current box state: checked writes 0 and unchecked
					// writes 1. The box itself is not toggled in this method.
					if(v.getId()==R.id.checkbox){
						if(mCheckBox.isChecked()) {
							mWidgetType.getmAccessSysValueInterface().setSysValue(0);
						} else {
							mWidgetType.getmAccessSysValueInterface().setSysValue(1);
						}
					}
					// Returning true marks the center press as handled.
					return true;
				}
			}
		}
		return false;
	}
	
}
