/*
 * Shows a labelled row of six check boxes for one WidgetType setting. Each box's visibility and
 * checked state come from the int array returned by getData(), and centre-key presses are reported
 * through the type's system-value interface. The constructor inflates the layout, makes this view
 * the focus, checked-change and key listener of every box, then applies the current data.
 * refreshUI re-reads the data later. The key handler writes a system value but does not set any
 * box itself; refreshUI brings the boxes in line with the stored data.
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

public class CheckBoxesView extends RelativeLayout implements
		WidgetType.Refreshable, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, View.OnKeyListener {
	private static final String TAG = "nzx";

	private Context mContext = null;
	private WidgetType mWidgetType = null;
	private CustomSettingView mCustomSettingView = null;

	private List<WidgetType> mWidgetTypeList = null;
	private TextView menuTxt;
	private CheckBox mAllCheckBox;
	private CheckBox mDCheckBox;
	private CheckBox mLCheckBox;
	private CheckBox mSCheckBox;
	private CheckBox mVCheckBox;
	private CheckBox mFVCheckBox;
	/**
	 * Last array from getData(); entries 0 to 5 belong to the cb_all, cb_d, cb_l, cb_s, cb_v and
	 * cb_fv boxes, in that order.
	 */
	private int[] mData;


	public CheckBoxesView(Context context) {
		super(context);
	}

	/**
	 * Throws NullPointerException when the widget type or its system-value interface is missing,
	 * because onKey calls that interface without checking it.
	 */
	public CheckBoxesView(CustomSettingView customSettingView, Context context, WidgetType widgetType, List<WidgetType> widgetTypelist) {
		super(context);
		mContext = context;
		mCustomSettingView = customSettingView;
		mWidgetType = widgetType;
		mWidgetTypeList = widgetTypelist;
		
		if (mWidgetType == null || mWidgetType.getmAccessSysValueInterface() == null) {
			throw new NullPointerException(
					"mWidgetType is null || mWidgetType.getmAccessDataInterface() is null");
			
		} else {
			initViews();
		}
	}

	/**
	 * Listeners are attached before applyCheckState, so a box switched to checked here already
	 * passes through onCheckedChanged and gets its checked background. Boxes left unchecked keep
	 * the layout's background, because setChecked only notifies the listener on an actual change.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.checkboxes_view, this);
		menuTxt = (TextView) findViewById(R.id.cb_name_txt);
		menuTxt.setText(mWidgetType.getName());
		mAllCheckBox = (CheckBox) findViewById(R.id.cb_all);
		mDCheckBox = (CheckBox) findViewById(R.id.cb_d);
		mLCheckBox = (CheckBox) findViewById(R.id.cb_l);
		mSCheckBox = (CheckBox) findViewById(R.id.cb_s);
		mVCheckBox = (CheckBox) findViewById(R.id.cb_v);
		mFVCheckBox = (CheckBox) findViewById(R.id.cb_fv);
		
		mAllCheckBox.setOnFocusChangeListener(this);
		mAllCheckBox.setOnCheckedChangeListener(this);
		mAllCheckBox.setOnKeyListener(this);
		mDCheckBox.setOnFocusChangeListener(this);
		mDCheckBox.setOnCheckedChangeListener(this);
		mDCheckBox.setOnKeyListener(this);
		mLCheckBox.setOnFocusChangeListener(this);
		mLCheckBox.setOnCheckedChangeListener(this);
		mLCheckBox.setOnKeyListener(this);
		mSCheckBox.setOnFocusChangeListener(this);
		mSCheckBox.setOnCheckedChangeListener(this);
		mSCheckBox.setOnKeyListener(this);
		mVCheckBox.setOnFocusChangeListener(this);
		mVCheckBox.setOnCheckedChangeListener(this);
		mVCheckBox.setOnKeyListener(this);
		mFVCheckBox.setOnFocusChangeListener(this);
		mFVCheckBox.setOnCheckedChangeListener(this);
		mFVCheckBox.setOnKeyListener(this);
		
		mData = mWidgetType.getData();
		applyCheckState(mData);
	}

	@Override
	public void refreshUI() {
		// Re-reads getData() rather than reusing mData, so the boxes follow whatever the source
		// holds now.
		Log.i(TAG,mWidgetType.getName()+" refreshUI");
		mData = mWidgetType.getData();
		applyCheckState(mData);
	}
	/**
	 * Expects at least six entries, one per box in field order. A negative entry hides its box
	 * with INVISIBLE, which keeps its space in the RelativeLayout so the other boxes don't shift;
	 * zero unchecks the box and any positive value checks it. For example, {1, 0, -1, 2, 0, 0}
	 * checks all and s, unchecks d, v and fv, and hides l. A null array leaves every box as it
	 * was.
	 */
	private void applyCheckState(int[] data){
		if(null != data){
			for(int i =0; i< data.length;i++){
				Log.i(TAG,"data :" +data[i]);
			}
			if(data[0] < 0){
				mAllCheckBox.setVisibility(INVISIBLE);
			}else{
				mAllCheckBox.setVisibility(VISIBLE);
				mAllCheckBox.setChecked(data[0] > 0);
			}
			if(data[1] < 0){
				mDCheckBox.setVisibility(INVISIBLE);
			}else{
				mDCheckBox.setVisibility(VISIBLE);
				mDCheckBox.setChecked(data[1] > 0);
			}
			if(data[2] < 0){
				mLCheckBox.setVisibility(INVISIBLE);
			}else{
				mLCheckBox.setVisibility(VISIBLE);
				mLCheckBox.setChecked(data[2] > 0);
			}
			if(data[3] < 0){
				mSCheckBox.setVisibility(INVISIBLE);
			}else{
				mSCheckBox.setVisibility(VISIBLE);
				mSCheckBox.setChecked(data[3] > 0);
			}
			if(data[4] < 0){
				mVCheckBox.setVisibility(INVISIBLE);
			}else{
				mVCheckBox.setVisibility(VISIBLE);
				mVCheckBox.setChecked(data[4] > 0);
			}
			if(data[5] < 0){
				mFVCheckBox.setVisibility(INVISIBLE);
			}else{
				mFVCheckBox.setVisibility(VISIBLE);
				mFVCheckBox.setChecked(data[5] > 0);
			}
		}
	}

	@Override
	public WidgetType getWidgetType() {
		return null;
	}

	@Override
	public boolean getIsFocus() {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Maps the view id back to its field; ids other than the six boxes are ignored.
		switch (v.getId()) {
		case R.id.cb_all:
			changeFocusStatus(mAllCheckBox,hasFocus);
			break;
		case R.id.cb_d:
			changeFocusStatus(mDCheckBox,hasFocus);
			break;
		case R.id.cb_l:
			changeFocusStatus(mLCheckBox,hasFocus);
			break;
		case R.id.cb_s:
			changeFocusStatus(mSCheckBox,hasFocus);
			break;
		case R.id.cb_v:
			changeFocusStatus(mVCheckBox,hasFocus);
			break;
		case R.id.cb_fv:
			changeFocusStatus(mFVCheckBox,hasFocus);
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void changeFocusStatus(CheckBox cb, boolean hasFocus) {
		if (hasFocus) {
			if(cb.isChecked()){
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.focus_checked));
			}else{
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.focus_uncheck));
			}
		} else {
			if(cb.isChecked()){
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.unfocus_checked));
			}else{
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.unfocus_uncheck));
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		case R.id.cb_all:
			changeCheckedStatus(mAllCheckBox, isChecked);
			break;
		case R.id.cb_d:
			changeCheckedStatus(mDCheckBox, isChecked);			
			break;
		case R.id.cb_l:
			changeCheckedStatus(mLCheckBox, isChecked);			
			break;
		case R.id.cb_s:
			changeCheckedStatus(mSCheckBox, isChecked);			
			break;
		case R.id.cb_v:
			changeCheckedStatus(mVCheckBox, isChecked);			
			break;
		case R.id.cb_fv:
			changeCheckedStatus(mFVCheckBox, isChecked);			
			break;
		}		
	}
	@SuppressLint("NewApi")
	private void changeCheckedStatus(CheckBox cb, boolean isChecked){
		if(isChecked){
			if(cb.hasFocus()){
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.focus_checked));
			}else{
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.unfocus_checked));
			}
		}else{
			if(cb.hasFocus()){
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.focus_uncheck));
			}else{
				cb.setBackground(mContext.getResources().getDrawable(
						R.drawable.unfocus_uncheck));
			}
		}
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){

				// The value sent is ten times the box's position (all 0, d 1, l 2, s 3, v 4, fv
				// 5), plus 0 if the box was checked before the press or 1 if it wasn't. Pressing
				// centre on an unchecked s box therefore sends 31.
				switch (v.getId()) {
				case R.id.cb_all:
					if (mAllCheckBox.isChecked()) {
						mWidgetType.getmAccessSysValueInterface().setSysValue(0);
					} else {
						mWidgetType.getmAccessSysValueInterface().setSysValue(1);
					}
					break;
				case R.id.cb_d:
					if (mDCheckBox.isChecked()) {
						mWidgetType.getmAccessSysValueInterface().setSysValue(10);
					} else {
						mWidgetType.getmAccessSysValueInterface().setSysValue(11);
					}
					break;
				case R.id.cb_l:
					if (mLCheckBox.isChecked()) {
						mWidgetType.getmAccessSysValueInterface().setSysValue(20);
					} else {
						mWidgetType.getmAccessSysValueInterface().setSysValue(21);
					}
					break;
				case R.id.cb_s:
					if (mSCheckBox.isChecked()) {
						mWidgetType.getmAccessSysValueInterface().setSysValue(30);
					} else {
						mWidgetType.getmAccessSysValueInterface().setSysValue(31);
					}
					break;
				case R.id.cb_v:
					if (mVCheckBox.isChecked()) {
						mWidgetType.getmAccessSysValueInterface().setSysValue(40);
					} else {
						mWidgetType.getmAccessSysValueInterface().setSysValue(41);
					}
					break;
				case R.id.cb_fv:
					if (mFVCheckBox.isChecked()) {
						mWidgetType.getmAccessSysValueInterface().setSysValue(50);
					} else {
						mWidgetType.getmAccessSysValueInterface().setSysValue(51);
					}
					break;
				default:
					break;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
		return true;
	}

}
