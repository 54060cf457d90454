/*
 * Presents seven content ratings, in the order of the english_rating string array, as type-3
 * widgets tied to the parental-lock level that SystemSettingInterface keeps in slot 2. The
 * constructor turns the stored level into one flag per rating. Each widget's setSysValue handler
 * rewrites the flags, stores a new level through the shared one-element list, and then calls
 * refresfUI. The level is the index of the first locked rating, so that rating and every one after
 * it are locked. setHandler must be called before any handler fires, because refresfUI posts to
 * that handler.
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

public class EnglishRatingLogic implements InterfaceLogic{
	private Handler mRefreshHandler;
	private Context mContext;
	/**
	 * Single-slot buffer for the level passed to setParentLock(2, ...). The constructor adds its
	 * only element, so each list.set(0, ...) in the handlers stays in range.
	 */
	private ArrayList<Integer> list = new ArrayList<Integer>();
	private ArrayList<Integer> mLockList = new ArrayList<Integer>();
	/**
	 * One flag per rating: string-array index k pairs with mData(k+1), and 1 means locked. Each
	 * flag is a one-element array, so the same object is given to its widget by setData and is
	 * also written from the handlers.
	 */
	int[] mData1 = {0};
	int[] mData2 = {0};
	int[] mData3 = {0};
	int[] mData4 = {0};
	int[] mData5 = {0};
	int[] mData6 = {0};
	int[] mData7 = {0};

	public EnglishRatingLogic(Context context) {
		mContext = context;
		list.add(0);
		mLockList = SystemSettingInterface.getParentLock(2);
		 // get(0) needs getParentLock to return at least one element. Example: a stored 3 leaves
		 // mData1 to mData3 at 0 and sets mData4 to mData7 to 1.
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
			 mData7[0] = 1;
	    	break;
	     case 1:
			 mData2[0] = 1;
			 mData3[0] = 1;
			 mData4[0] = 1;
			 mData5[0] = 1;
			 mData6[0] = 1;
			 mData7[0] = 1;
	    	break;
	     case 2:
			 mData3[0] = 1;
			 mData4[0] = 1;
			 mData5[0] = 1;
			 mData6[0] = 1;
			 mData7[0] = 1;
	    	break;
	     case 3:
			 mData4[0] = 1;
			 mData5[0] = 1;
			 mData6[0] = 1;
			 mData7[0] = 1;
	    	break;
	     case 4:
			 mData5[0] = 1;
			 mData6[0] = 1;
			 mData7[0] = 1;
	    	break;
	     case 5:
			 mData6[0] = 1;
			 mData7[0] = 1;
	    	break;
	     case 6:
			 mData7[0] = 1;
	    	break;
          // Any value outside 0 to 6 leaves all seven flags at 0. That includes 7, which the last
          // rating's handler stores when it is cleared.
          default:
        	break;
	     }
	}
	
	/**
	 * Each call builds a fresh list of seven widgets over the same flag arrays. The handler for
	 * position k follows one rule: with i == 1 it sets the flags from k to the end to 1 and stores
	 * k; with any other i it writes i into the flags from 0 to k and stores k + 1.
	 */
	@Override
	public List<WidgetType> getWidgetTypeList() {
		List<WidgetType> mWidgetList = new ArrayList<WidgetType>();

		Resources res = mContext.getResources();
		WidgetType mEnglish_E = new WidgetType();
		mEnglish_E.setName(res.getStringArray(R.array.english_rating)[0]);
		mEnglish_E.setType(3);
		mEnglish_E.setEnable(true);
		mEnglish_E.setData(mData1);
		mEnglish_E.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				// Locking the first rating locks all seven and stores level 0. Clearing it touches
				// only its own flag and stores 1, so later flags keep their values.
				if( i == 1){
                mData1[0] = i;
                mData2[0] = i;
                mData3[0] = i;
                mData4[0] = i;
                mData5[0] = i;
                mData6[0] = i;
                mData7[0] = i;
				list.set(0,0);
				}else{
                 mData1[0] = i;
				 list.set(0,1);
				}
				// The flags and level are updated before refresfUI posts its message. The handler
				// returns whatever setParentLock returns.
				refresfUI();
				return SystemSettingInterface.setParentLock(2,list);
			}

			
			public int getSysValue() {
				 // Always 0; the widget's state lives in the flag array given to setData.
				 return 0;
			}
		});
		mWidgetList.add(mEnglish_E);

		WidgetType mEnglish_C = new WidgetType();
		mEnglish_C.setName(res.getStringArray(R.array.english_rating)[1]);
		mEnglish_C.setType(3);
		mEnglish_C.setEnable(true);
		mEnglish_C.setData(mData2);
		mEnglish_C.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				// Example for position 1: i == 1 sets mData2 to mData7 and stores 1. i == 0 clears
				// mData1 and mData2 and stores 2, so the third rating becomes the first locked
				// one.
				if( i == 1){
                mData2[0] = i;
                mData3[0] = i;
                mData4[0] = i;
                mData5[0] = i;
                mData6[0] = i;
                mData7[0] = i;
				list.set(0,1);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
				 list.set(0,2);
				}
				
				refresfUI();
				return SystemSettingInterface.setParentLock(2,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mEnglish_C);

		WidgetType mEnglish_C8 = new WidgetType();
		mEnglish_C8.setName(res.getStringArray(R.array.english_rating)[2]);
		mEnglish_C8.setType(3);
		mEnglish_C8.setEnable(true);
		mEnglish_C8.setData(mData3);
		mEnglish_C8.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				if( i == 1){
                mData3[0] = i;
                mData4[0] = i;
                mData5[0] = i;
                mData6[0] = i;
                mData7[0] = i;
				list.set(0,2);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
                 mData3[0] = i;
				 list.set(0,3);
				}
				
				refresfUI();
				return SystemSettingInterface.setParentLock(2,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mEnglish_C8);
		
		WidgetType mEnglish_G = new WidgetType();
		mEnglish_G.setName(res.getStringArray(R.array.english_rating)[3]);
		mEnglish_G.setType(3);
		mEnglish_G.setEnable(true);
		mEnglish_G.setData(mData4);
		mEnglish_G.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				if( i == 1){
                mData4[0] = i;
                mData5[0] = i;
                mData6[0] = i;
                mData7[0] = i;
				list.set(0,3);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
                 mData3[0] = i;
                 mData4[0] = i;
				 list.set(0,4);
				}
				
				refresfUI();
				return SystemSettingInterface.setParentLock(2,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mEnglish_G);
		
		WidgetType mEnglish_PG = new WidgetType();
		mEnglish_PG.setName(res.getStringArray(R.array.english_rating)[4]);
		mEnglish_PG.setType(3);
		mEnglish_PG.setEnable(true);
		mEnglish_PG.setData(mData5);
		mEnglish_PG.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				if( i == 1){
                mData5[0] = i;
                mData6[0] = i;
                mData7[0] = i;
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
				return SystemSettingInterface.setParentLock(2,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mEnglish_PG);
		
		WidgetType mEnglish_14 = new WidgetType();
		mEnglish_14.setName(res.getStringArray(R.array.english_rating)[5]);
		mEnglish_14.setType(3);
		mEnglish_14.setEnable(true);
		mEnglish_14.setData(mData6);
		mEnglish_14.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				if( i == 1){
                mData6[0] = i;
                mData7[0] = i;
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
				return SystemSettingInterface.setParentLock(2,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mEnglish_14);
		
		WidgetType mEnglish_18 = new WidgetType();
		mEnglish_18.setName(res.getStringArray(R.array.english_rating)[6]);
		mEnglish_18.setType(3);
		mEnglish_18.setEnable(true);
		mEnglish_18.setData(mData7);
		mEnglish_18.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

			public int setSysValue(int i) {
				// For the last position, locking sets only mData7 and stores 6. Clearing writes i
				// into all seven flags and stores 7, which leaves nothing locked on the next
				// construction.
				if( i == 1){
                mData7[0] = i;
				list.set(0,6);
				}else{
                 mData1[0] = i;
                 mData2[0] = i;
                 mData3[0] = i;
                 mData4[0] = i;
                 mData5[0] = i;
                 mData6[0] = i;
                 mData7[0] = i;
				 list.set(0,7);
				}
				refresfUI();
				return SystemSettingInterface.setParentLock(2,list);
			}

			public int getSysValue() {
				return 0;
			}
		});
		mWidgetList.add(mEnglish_18);
		return mWidgetList;
	}
	/**
	 * Clears password status slot 2 when getPwdSatus reports it set, then sends a what = 0
	 * message. With no handler set, mRefreshHandler is null and sendMessage throws.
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
