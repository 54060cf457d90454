package com.selnelor.atv.program;

import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.interfaces.ATVChannelInterface;

import java.util.ArrayList;

/**
 * Keeps the ids of the favourite programmes of the middleware's list, in programme order.
 * nextFavProgram and prevFavProgram select the favourite after or before the current programme
 * (from a programme that is no favourite: the first or the last one), wrapping round; with no
 * favourite they do nothing.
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
		selectFavProgram(1);
	}

	public void prevFavProgram() {
		selectFavProgram(-1);
	}

	private void selectFavProgram(int step) {
		if (mFavList.isEmpty()) {
			return;
		}
		int index = mFavList.indexOf(ATVChannelInterface.getCurProgNumber());
		if (index == -1) {
			index = step > 0 ? -1 : mFavList.size();
		}
		int size = mFavList.size();
		HitvManager.getInstance().getAtvChannel().selectProg(mFavList.get((index + step + size) % size));
	}
}
