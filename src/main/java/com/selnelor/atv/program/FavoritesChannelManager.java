package com.selnelor.atv.program;

import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.interfaces.ATVChannelInterface;

import java.util.ArrayList;

/**
 * Keeps the ids of the favourite programmes of the middleware's list, in programme order.
 * nextFavProgram and prevFavProgram select the favourite after or before the current programme,
 * wrapping round; with no favourite they do nothing.
 */
public class FavoritesChannelManager {
	private static final String TAG = "FavoritesChannelManager";
	private static FavoritesChannelManager mSingleton;
	private ArrayList<Integer> mFavList = new ArrayList<Integer>();

	public static FavoritesChannelManager getSingleton() {
		if (mSingleton == null) {
			mSingleton = new FavoritesChannelManager();
		}
		return mSingleton;
	}

	public void initFavoritesList() {
		refreshFavList();
	}

	public void refreshFavList() {
		mFavList.clear();
		for (TvProgram prog : HitvManager.getInstance().getAtvChannel().getProgList()) {
			if (prog.getStChannelAttr().isbFavorite()) {
				mFavList.add(prog.getiId());
			}
		}
		Log.d(TAG, "favorites = " + mFavList);
	}

	public void nextFavProgram() {
		selectFavProgram(true);
	}

	public void prevFavProgram() {
		selectFavProgram(false);
	}

	private void selectFavProgram(boolean next) {
		if (mFavList.isEmpty()) {
			return;
		}
		int cur = ATVChannelInterface.getCurProgNumber();
		int size = mFavList.size();
		int target = next ? mFavList.get(0) : mFavList.get(size - 1);
		for (int i = 0; i < size; i++) {
			int id = next ? mFavList.get(i) : mFavList.get(size - 1 - i);
			if (next ? id > cur : id < cur) {
				target = id;
				break;
			}
		}
		HitvManager.getInstance().getAtvChannel().selectProg(target);
	}
}
