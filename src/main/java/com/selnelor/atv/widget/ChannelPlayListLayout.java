/*
 * Shows the TV program list as a selectable ListView and drives channel switching, reordering and
 * renaming from remote keys. The constructor fills a RecentAdapter from the channel manager's
 * program list, selects the row of the playing program and writes a "(current/total)" counter.
 * Keys arrive by two routes: dispatchEvent, called from outside, handles moving and switching,
 * while onKeyDown handles Back and commits renames. Moving is tracked by focusPosition and
 * mCurrentPositionOfChannel, which moviChannel brings together by swapping adjacent channels.
 * After each swap or rename the adapter list is reloaded from the manager and redrawn.
 */
package com.selnelor.atv.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.ATVApplication;
import com.selnelor.atv.ATVMainActivity;
import com.selnelor.atv.R;
import com.selnelor.atv.adapter.RecentAdapter;
import com.selnelor.atv.interfaces.ATVChannelInterface;

import java.util.ArrayList;

public class ChannelPlayListLayout extends LinearLayout {
	private String TAG = "RecentPlayListLayout";

	private static final int ACTIVITY_FINISH = 0;
	private Context mContext;
	private View mRecentPlayView;
	private LayoutInflater mLayoutInflater;
	private ListView channelListListView;
	private LinearLayout bottom_tip, fav_icon;
	private TextView tipsInfo;
	private boolean isMoveState = false;// if enable to move channel
	private boolean isEditState = false;// if enable to edit channel name
	/**
	 * Row the moving channel should end up on. The DPAD bounds checks in dispatchEvent keep it
	 * within 0..count-1 once moving starts.
	 */
	private int focusPosition = -1;
	/**
	 * Row the moving channel occupies in the manager's order. moviChannel advances it one step per
	 * swap until it equals focusPosition, and the dialog resets it to -1.
	 */
	private int mCurrentPositionOfChannel = -1;
	private int mPositionOfChannelToMove = -1;
	private int RenamePosition = -1;
	private Handler mHandler;
	/**
	 * Program id of the playing channel, shown as the first number of the counter. dispatchEvent
	 * updates it when it switches channels.
	 */
	private int curProgNumber;
	/**
	 * Available program count, read once in the constructor and not re-read, so the counter's
	 * total stays fixed for this view.
	 */
	private int SumProgNumber;

	private TextView channelListSumNum;
	private ArrayList<Integer> List = new ArrayList<Integer>();

	private AtvChannelImpl mChannelManager = AtvChannelImpl.getInstance();

	private RecentAdapter mRecentAdapter;
	private ArrayList<TvProgram> tvChannelList = new ArrayList<TvProgram>();
	private boolean ischangeChannel = false;
	private boolean isFavMode = false;

	private static ATVApplication globalContext;

	public ChannelPlayListLayout(Context context, final AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRecentPlayView = mLayoutInflater.inflate(
				R.layout.tvchannellistview, this);
		channelListListView = (ListView) mRecentPlayView
				.findViewById(R.id.channel_list);

		bottom_tip = (LinearLayout) mRecentPlayView
				.findViewById(R.id.bottom_tip);
		tipsInfo = (TextView) mRecentPlayView.findViewById(R.id.tips_info_text);

		// The code reloads this list with setChannelList after each swap or rename, so the rows
		// match the manager's current order and names.
		mRecentAdapter = new RecentAdapter(mContext,
				HitvManager.getInstance().getAtvChannel().getProgList());

		channelListListView.setAdapter(mRecentAdapter);
		mRecentAdapter.notifyDataSetChanged();
		curProgNumber = ATVChannelInterface.getCurProgNumber();
		// Selects the row whose program id equals the playing program. If several rows match, the
		// last one wins. If none matches, the default selection stays.
		for (int i = 0; i < channelListListView.getCount(); i++) {
			if (curProgNumber == ((TvProgram) channelListListView.getItemAtPosition(i)).getiId()) {
				channelListListView.setSelection(i);
			}
		}
		globalContext = (ATVApplication) context.getApplicationContext();
		SumProgNumber = ATVChannelInterface.getAvailProgCount();
		channelListSumNum = (TextView) mRecentPlayView.findViewById(R.id.channel_Sum_txt);
		// With no available programs the counter is a single space. Otherwise current id 5 of 12
		// programs reads " (5/12)".
		if (SumProgNumber == 0) {
			channelListSumNum.setText(" ");
		} else {
			channelListSumNum.setText(" (" + curProgNumber + "/" + SumProgNumber + ")");
		}
	}

	/*
	 * Handles key events passed in from outside: moves a channel while in move
	 * state, otherwise switches to the selected channel.
	 */
	public void dispatchEvent(KeyEvent event) {
		int key = event.getKeyCode();
		// Move-state keys act only on ACTION_UP, so each press-and-release moves the channel once.
		if (isMoveState
				&& (key == KeyEvent.KEYCODE_DPAD_DOWN
						|| key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_CENTER)
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (key == KeyEvent.KEYCODE_DPAD_DOWN) { // when press
														// KEYCODE_DPAD_DOWN
														// the channel moves to
														// the next position
				if (focusPosition <= mRecentAdapter.getCount() - 2) {
					// The check above keeps focusPosition at most count-1 after the increment.
					// With 10 rows, 8 becomes 9, but 9 stays put.
					focusPosition++;
					mPositionOfChannelToMove = focusPosition;
					// moviChannel must run before the adapter reload. It reads ids by row from the
					// list still holding the old order.
					moviChannel();
					mRecentAdapter.setMoveFocusPosition(focusPosition);
					channelListListView.setSelection(focusPosition);
					mCurrentPositionOfChannel = focusPosition;
					mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
					mRecentAdapter.notifyDataSetChanged();
				}
			} else if (key == KeyEvent.KEYCODE_DPAD_UP) { // when press
															// KEYCODE_DPAD_UP
															// the channel moves to
															// the previous position
				if (focusPosition >= 1) {
					// This mirrors the down case. The check above stops the channel at row 0.
					focusPosition--;
					mPositionOfChannelToMove = focusPosition;
					moviChannel();
					mRecentAdapter.setMoveFocusPosition(focusPosition);
					channelListListView.setSelection(focusPosition);
					mCurrentPositionOfChannel = focusPosition;
					mRecentAdapter.setChannelList(HitvManager.getInstance()
							.getAtvChannel().getProgList());
					mRecentAdapter.notifyDataSetChanged();
				}
			} else if (key == KeyEvent.KEYCODE_DPAD_CENTER) { // when
															// press
															// KEYCODE_DPAD_CENTER
															// the move state
															// ends
				bottom_tip.setVisibility(View.VISIBLE);
				tipsInfo.setVisibility(View.INVISIBLE);
				// Center ends moving with the channel left where the last swap put it. Clearing
				// the adapter's move focus removes the highlight.
				mRecentAdapter.setMoveFocusPosition(-1);
				mRecentAdapter.notifyDataSetChanged();
				mPositionOfChannelToMove = -1;
				isMoveState = false;
			}
		} else if (!isMoveState && key == KeyEvent.KEYCODE_DPAD_CENTER&& mRecentAdapter.getRenamePosition() == -1) {
			if (mRecentAdapter.getCount() > 0) {
				int ChannelID = ((TvProgram) channelListListView.getSelectedItem())
						.getiId();
				// Choosing the program already playing does nothing. Otherwise the old number is
				// recorded and the broadcast is sent, then the program is selected and the counter
				// updated.
				if (ChannelID != ATVChannelInterface.getCurProgNumber()) {
					ATVMainActivity.recordLastChannelNo(ATVChannelInterface.getCurProgNumber());
					Intent intent = new Intent("lango.mirror.cancel.channelchange.and.channelsearch");
					mContext.sendBroadcast(intent);
					mChannelManager.selectProg(ChannelID);
					curProgNumber = ChannelID;
					channelListSumNum.setText(" (" + curProgNumber + "/"+ SumProgNumber + ")");
					ATVApplication.setHideNosignalFlag(true);
				}
			}
		}else if(!isMoveState && (key==KeyEvent.KEYCODE_DPAD_UP||key==KeyEvent.KEYCODE_DPAD_DOWN)){
				// Up or down outside move state only leaves edit state and restores the bottom
				// tip.
				if(!isMoveState && isEditState){
					isEditState=false;
					bottom_tip.setVisibility(View.VISIBLE);
					tipsInfo.setVisibility(View.INVISIBLE);
				}

		} 
	}

	/*
	 * KEYCODE_BACK exits the channel move state; DPAD up/down commits a
	 * pending rename.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println(" keyCode = " + keyCode + " event = " + event);
		// Back is consumed only in move state, where it opens the save/cancel dialog. Otherwise it
		// falls through to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isMoveState) {
				showMoveDialog();
				isMoveState = false;
				return true;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			// A pending rename is committed on the next up or down press. It uses the id of the
			// row selected at that moment and the adapter's typed name. The rename markers in the
			// adapter and in this layout are then cleared.
			if (!isMoveState && mRecentAdapter.getRenamePosition() != -1) {
				int ChannelID = ((TvProgram) channelListListView.getSelectedItem()).getiId();
				HitvManager.getInstance().getAtvChannel().rename(ChannelID, mRecentAdapter.getNewName());
				Log.d(TAG, "rename channel ChannelID = " + ChannelID + " getNewName = "+ mRecentAdapter.getNewName());
				mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
				mRecentAdapter.setRenamePosition(-1);
				mRecentAdapter.notifyDataSetChanged();
				RenamePosition = -1;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/* Show the dialog to cancel or save the channel moved location. */
	private void showMoveDialog() {
		// The dialog's buttons decide how move mode ends. Both paths reset
		// mCurrentPositionOfChannel and clear the move highlight, but only the positive one calls
		// moviChannel and reloads the list.
		final ChannelEditDialog ced = new ChannelEditDialog(mContext,
				R.style.Translucent_NoTitle, false);
		ced.setChannelEditListener(new ChannelEditListener() {
			@Override
			public boolean positiveClick() {
				ced.dismiss();
				/*
				 * Save the Channel Move info, then refresh the list
				 */
				moviChannel();
				mCurrentPositionOfChannel = -1;
				mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
				mRecentAdapter.setMoveFocusPosition(-1);
				mRecentAdapter.notifyDataSetChanged();
				bottom_tip.setVisibility(View.VISIBLE);
				tipsInfo.setVisibility(View.INVISIBLE);
				return true;
			}

			@Override
			public boolean negativeClick() {
				ced.dismiss();// Exit the channel move mode without saving
				// There is no list reload on this path, so the adapter keeps the list it already
				// has.
				mCurrentPositionOfChannel = -1;
				mRecentAdapter.setMoveFocusPosition(-1);
				mRecentAdapter.notifyDataSetChanged();
				bottom_tip.setVisibility(View.VISIBLE);
				tipsInfo.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		ced.show();
	}

	/* To move channel from mCurrentPositionOfChannel to focusPosition */
	private void moviChannel() {
		// Walks the channel one row at a time, swapping its id with its neighbour's in the
		// manager. Ids are read from the ListView, which still holds the order from before this
		// call. From row 2 to row 4, it swaps the ids at rows 2 and 3, then at rows 3 and 4,
		// leaving mCurrentPositionOfChannel at 4. It needs mCurrentPositionOfChannel to be a valid
		// row.
		int CurrentID = ((TvProgram) channelListListView.getItemAtPosition(mCurrentPositionOfChannel)).getiId();
		int nextID = 0;
		if (mCurrentPositionOfChannel < focusPosition) {
			while (mCurrentPositionOfChannel < focusPosition) {
				nextID = ((TvProgram) channelListListView.getItemAtPosition(mCurrentPositionOfChannel + 1)).getiId();
				HitvManager.getInstance().getAtvChannel().swap(CurrentID, nextID);
				CurrentID = nextID;
				mCurrentPositionOfChannel++;
			}
		} else if (mCurrentPositionOfChannel > focusPosition) {
			while (mCurrentPositionOfChannel > focusPosition) {
				nextID = ((TvProgram) channelListListView.getItemAtPosition(mCurrentPositionOfChannel - 1)).getiId();
				HitvManager.getInstance().getAtvChannel().swap(CurrentID, nextID);
				CurrentID = nextID;
				mCurrentPositionOfChannel--;
			}
		}
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
