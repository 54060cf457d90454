/*
 * Presents six content ratings, in the order of the french_rating string array, as type-3 widgets
 * tied to the parental-lock level in SystemSettingInterface slot 3. The constructor converts the
 * stored level into per-rating flags. Each widget's handler rewrites the flags, stores a new level
 * through a one-element list, and calls refresfUI, which needs the handler given to setHandler.
 * The stored level is the index of the first locked rating, and 6 leaves none locked.
 */
package com.selnelor.atv.logic;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.selnelor.atv.R;
import com.selnelor.atv.interfaces.SystemSettingInterface;
import com.selnelor.atv.logic.factory.InterfaceLogic;
import com.selnelor.atv.model.WidgetType;

import java.util.ArrayList;
import java.util.List;

public class FrenchRatingLogic implements InterfaceLogic{
	private Handler mRefreshHandler;
	private Context mContext;
	/**
	 * Single-slot buffer passed to setParentLock(3, ...). Its one element is added in the
	 * constructor, so every list.set(0, ...) in the handlers has a slot to write.
	 */
	private ArrayList<Integer> list = new ArrayList<Integer>();
	private ArrayList<Integer> mLockList = new ArrayList<Integer>();
	/**
	 * Flag k+1 belongs to string-array index k, and 1 means locked. These one-element arrays are
	 * shared between setData and the handlers.
	 */
	int[] mData1 = {0};
	int[] mData2 = {0};
	int[] mData3 = {0};
	int[] mData4 = {0};
	int[] mData5 = {0};
	int[] mData6 = {0};

	public FrenchRatingLogic(Context context) {
		mContext = context;
		list.add(0);
		mLockList = SystemSettingInterface.getParentLock(3);
		 // Needs a non-empty list from getParentLock(3). Example: a stored 4 sets only mData5 and
		 // mData6 to 1.
		 int value = mLockList.get(0);
		 // The stored level and every rating after it are marked as locked
	     switch (value){
	     case 0:
			 mData1[0] = 1;
			 mData2[0] = 1;
			 mData3[0] = 1;
			 mData4[0] = 1;
			 mData5[0] = 1;
			 mData6[0] = 1;
	    	break;
	     case 1:
			 mData2[0] = 1;
			 mData3[0] = 1;
			 mData4[0] = 1;
			 mData5[0] = 1;
			 mData6[0] = 1;
	    	break;
	     case 2:
			 mData3[0] = 1;
			 mData4[0] = 1;
			 mData5[0] = 1;
			 mData6[0] = 1;
	    	break;
	     case 3:
			 mData4[0] = 1;
			 mData5[0] = 1;
			 mData6[0] = 1;
	    	break;
	     case 4:
			 mData5[0] = 1;
			 mData6[0] = 1;
	    	break;
	     case 5:
			 mData6[0] = 1;
	    	break;
          // Any value outside 0 to 5 leaves all six flags at 0. That includes 6, which the last
          // handler stores when that rating is cleared.
          default:
        	break;
	     }
	}
	
	/**
	 * Builds a new six-widget list on each call. The handler at position k sets flags k onward to
	 * 1 and stores k when i == 1; for any other i it writes i into flags 0 through k and stores k
	 * + 1.
	 */
	@Override
	public List<WidgetType> getWidgetTypeList() {
		List<WidgetType> mWidgetList = new ArrayList<WidgetType>();

		Resources res = mContext.getResources();
		WidgetType mFrench_E = new WidgetType();
		mFrench_E.setName(res.getStringArray(R.array.french_rating)[0]);
		mFrench_E.setType(3);
		mFrench_E.setEnable(true);
		mFrench_E.setData(mData1);
		mFrench_E.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				// Locking the first rating locks all six and stores 0. Clearing it changes only
				// mData1 and stores 1.
				if( i == 1){
                mData1[0] = i;
                mData2[0] = i;
                mData3[0] = i;
                mData4[0] = i;
                mData5[0] = i;
                mData6[0] = i;
				list.set(0,0);
				}else{
                 mData1[0] = i;
				 list.set(0,1);
				}
				
				refresfUI();
				return SystemSettingInterface.setParentLock(3,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mFrench_E);

		WidgetType mFrench_G = new WidgetType();
		mFrench_G.setName(res.getStringArray(R.array.french_rating)[1]);
		mFrench_G.setType(3);
		mFrench_G.setEnable(true);
		mFrench_G.setData(mData2);
		mFrench_G.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				if( i == 1){
                mData2[0] = i;
                mData3[0] = i;
                mData4[0] = i;
                mData5[0] = i;
                mData6[0] = i;
				list.set(0,1);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
				 list.set(0,2);
				}
				
				refresfUI();
				return SystemSettingInterface.setParentLock(3,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mFrench_G);

		WidgetType mFrench_8ANS = new WidgetType();
		mFrench_8ANS.setName(res.getStringArray(R.array.french_rating)[2]);
		mFrench_8ANS.setType(3);
		mFrench_8ANS.setEnable(true);
		mFrench_8ANS.setData(mData3);
		mFrench_8ANS.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				// Example for position 2: i == 1 sets mData3 to mData6 and stores 2. i == 0 clears
				// mData1 to mData3 and stores 3.
				if( i == 1){
                mData3[0] = i;
                 mData4[0] = i;
                 mData5[0] = i;
                 mData6[0] = i;
				list.set(0,2);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
                 mData3[0] = i;
				 list.set(0,3);
				}
				refresfUI();
				return SystemSettingInterface.setParentLock(3,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mFrench_8ANS);
		
		WidgetType mFrench_13ANS = new WidgetType();
		mFrench_13ANS.setName(res.getStringArray(R.array.french_rating)[3]);
		mFrench_13ANS.setType(3);
		mFrench_13ANS.setEnable(true);
		mFrench_13ANS.setData(mData4);
		mFrench_13ANS.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				if( i == 1){
                mData4[0] = i;
                mData5[0] = i;
                mData6[0] = i;
				list.set(0,3);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
                 mData3[0] = i;
                 mData4[0] = i;
				 list.set(0,4);
				}
				refresfUI();
				return SystemSettingInterface.setParentLock(3,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mFrench_13ANS);
		
		WidgetType mFrench_16ANS = new WidgetType();
		mFrench_16ANS.setName(res.getStringArray(R.array.french_rating)[4]);
		mFrench_16ANS.setType(3);
		mFrench_16ANS.setEnable(true);
		mFrench_16ANS.setData(mData5);
		mFrench_16ANS.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				if( i == 1){
                mData5[0] = i;
                mData6[0] = i;
				list.set(0,4);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
                 mData3[0] = i;
                 mData4[0] = i;
                 mData5[0] = i;
				 list.set(0,5);
				}
				refresfUI();
				return SystemSettingInterface.setParentLock(3,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mFrench_16ANS);
		
		WidgetType mFrench_18ANS = new WidgetType();
		mFrench_18ANS.setName(res.getStringArray(R.array.french_rating)[5]);
		mFrench_18ANS.setType(3);
		mFrench_18ANS.setEnable(true);
		mFrench_18ANS.setData(mData6);
		mFrench_18ANS.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				// Locking the last rating sets only mData6 and stores 5. Clearing writes i into
				// all six flags and stores 6.
				if( i == 1){
                mData6[0] = i;
				list.set(0,5);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
                 mData3[0] = i;
                 mData4[0] = i;
                 mData5[0] = i;
                 mData6[0] = i;
				 list.set(0,6);
				}
				refresfUI();
				return SystemSettingInterface.setParentLock(3,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mFrench_18ANS);
		return mWidgetList;
	}
	/**
	 * Resets password status slot 2 when it is set, then sends a what = 0 message. mRefreshHandler
	 * must have been set through setHandler first.
	 */
	public void refresfUI(){
	    if(SystemSettingInterface.getPwdSatus(2)){
	    	SystemSettingInterface.setPwdSatus(2,false);
	    }
	    Message msg = new Message();
		msg.what = 0;
		mRefreshHandler.sendMessage(msg);
	}
	@Override
	public void setHandler(Handler handler) {
		this.mRefreshHandler = handler;
	}
}
