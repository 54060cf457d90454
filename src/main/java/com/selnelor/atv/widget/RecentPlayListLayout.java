/*
 * Shows the TV program list from the channel service and lets the remote edit it. onKeyDown
 * handles the color keys, which start delete, move, skip, rename and favorite actions.
 * dispatchEvent, which the host calls, handles D-pad and OK during a move, channel changes and
 * leaving rename. The flags isMoveState and isEditState decide which handler acts, and after each
 * edit the adapter is given a freshly read program list and notified. moviChannel writes moves to
 * the channel store as pairwise swaps, and ChannelEditDialog confirms delete and move.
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
import com.selnelor.atv.program.FavoritesChannelManager;
import com.selnelor.atv.util.Constant;

import java.util.ArrayList;

public class RecentPlayListLayout extends LinearLayout {

	private String TAG = "RecentPlayListLayout";
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ListView channelListListView;
	private RecentAdapter mRecentAdapter;
	private LinearLayout fav_icon;
	/**
	 * True from the move key until OK in dispatchEvent or Back in onKeyDown; while set, D-pad up
	 * and down move the channel one row instead of ending an edit, and OK ends the move instead of
	 * changing channel.
	 */
	private boolean isMoveState = false;
	/**
	 * Set when rename starts and cleared by up or down in dispatchEvent; while set, the move key
	 * is ignored.
	 */
	private boolean isEditState = false;
	private LinearLayout bottom_tip;
	private TextView channelListSumNum;
	private TextView tipsInfo;
	private int curProgNumber;
	/**
	 * Denominator of the counter text; a confirmed delete lowers it here by one rather than asking
	 * the service again.
	 */
	private int SumProgNumber;
	private Handler mHandler;
	private static ATVApplication globalContext;

	private static final int ACTIVITY_FINISH = 0;

	private View mRecentPlayView;
	/**
	 * Row that the moving channel's highlight is on, which is the target row for the next
	 * moviChannel call; -1 before any move starts.
	 */
	private int focusPosition = -1;
	/**
	 * Row the moving channel held at its last swap; moviChannel walks it toward focusPosition and
	 * it is -1 when no move is pending.
	 */
	private int mCurrentPositionOfChannel = -1;
	private int mPositionOfChannelToMove = -1;
	/**
	 * Row being renamed, or -1 when none; a non-negative value makes up or down in onKeyDown
	 * commit the typed name.
	 */
	private int RenamePosition = -1;

	private ArrayList<Integer> List = new ArrayList<Integer>();
	private AtvChannelImpl mChannelManager = AtvChannelImpl.getInstance();

	private ArrayList<TvProgram> tvChannelList = new ArrayList<TvProgram>();

	private boolean ischangeChannel = false;
	private boolean isFavMode = false;

	public RecentPlayListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The NTSC layout wins over the JINPIN one when both flags are set.
		if (Constant.NTSC_ENABLE) {
			mRecentPlayView = mLayoutInflater.inflate(
					R.layout.tvlistview_ntsc, this);
		} else {
			if (Constant.JINPIN_ENABLE) {
			    mRecentPlayView = mLayoutInflater.inflate(
					R.layout.tvlistview_pal_jinpin, this);
			} else {
				mRecentPlayView = mLayoutInflater.inflate(
						R.layout.tvlistview, this);
			}
		}

		// fav_icon is looked up only here, so it stays null when favorites are enabled.
		if (!Constant.FAV_ENABLE) {
			fav_icon = (LinearLayout) mRecentPlayView.findViewById(R.id.fav_icon);
			fav_icon.setVisibility(View.GONE);
		}
		channelListListView = (ListView) mRecentPlayView
				.findViewById(R.id.channel_list);
		bottom_tip = (LinearLayout) mRecentPlayView.findViewById(R.id.bottom_tip);
		tipsInfo = (TextView) mRecentPlayView.findViewById(R.id.tips_info_text);
		
		// The adapter starts from the program list as it is now; later edits replace that list
		// through setChannelList.
		mRecentAdapter = new RecentAdapter(mContext, HitvManager.getInstance().getAtvChannel().getProgList());
		channelListListView.setAdapter(mRecentAdapter);
		mRecentAdapter.notifyDataSetChanged();
		
		curProgNumber = ATVChannelInterface.getCurProgNumber();
		// Selects every row whose program id equals the current program number, so if several
		// matched the last one would stay selected; with no match the default selection is kept.
		for (int i = 0; i < channelListListView.getCount(); i++) {
			if (curProgNumber == ((TvProgram) (channelListListView
					.getItemAtPosition(i))).getiId()) {
				channelListListView.setSelection(i);
			}
		}

		globalContext = (ATVApplication) context.getApplicationContext();

		SumProgNumber = ATVChannelInterface.getAvailProgCount();
		channelListSumNum = (TextView) mRecentPlayView
				.findViewById(R.id.channel_Sum_txt);
		// With no programs the counter shows a single space; otherwise current 3 of 12 reads "
		// (3/12)".
		if (SumProgNumber == 0) {
			channelListSumNum.setText(" ");
		} else {
			channelListSumNum.setText(" (" + curProgNumber + "/"
					+ SumProgNumber + ")");
		}
	}

	/**
	 * Takes key events from the host and returns nothing, so the caller decides whether an event
	 * is consumed. In move state only key-up events count, so one press moves one row. Outside it
	 * there is no action check, and OK changes channel while up or down ends editing.
	 */
	public void dispatchEvent(KeyEvent event) {
		int key = event.getKeyCode();
		if (isMoveState) {
			if (key == KeyEvent.KEYCODE_DPAD_DOWN || key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_CENTER)
				if (event.getAction() == KeyEvent.ACTION_UP) {

					if (key == KeyEvent.KEYCODE_DPAD_DOWN) {
						// Moves down only while a row below exists: with 5 rows, focusPosition 3
						// becomes 4, but at 4 the test 4 <= 3 fails and nothing happens.
						if (focusPosition <= mRecentAdapter.getCount() - 2) {
							focusPosition += 1;
							mPositionOfChannelToMove = focusPosition;
							// moviChannel runs after focusPosition changes and before
							// mCurrentPositionOfChannel catches up, so it swaps just one
							// neighbouring pair; the list is then reloaded so the adapter shows
							// the new order.
							moviChannel();
							mRecentAdapter.setMoveFocusPosition(focusPosition);
							channelListListView.setSelection(focusPosition);
							mCurrentPositionOfChannel = focusPosition;
							mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
							mRecentAdapter.notifyDataSetChanged();
						}
					} else if (key == KeyEvent.KEYCODE_DPAD_UP) {
						// Stops at row 0, so the channel cannot move above the first row.
						if (focusPosition >= 1) {
							focusPosition -= 1;
							mPositionOfChannelToMove = focusPosition;
							moviChannel();
							mRecentAdapter.setMoveFocusPosition(focusPosition);
							channelListListView.setSelection(focusPosition);
							mCurrentPositionOfChannel = focusPosition;
							mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
							mRecentAdapter.notifyDataSetChanged();
						}
					} else if (key == KeyEvent.KEYCODE_DPAD_CENTER) {
						// OK ends the move and keeps the swaps already made, then restores the
						// bottom tip and hides the hint.
						bottom_tip.setVisibility(View.VISIBLE);
						tipsInfo.setVisibility(View.INVISIBLE);
						mRecentAdapter.setMoveFocusPosition(-1);
						mRecentAdapter.notifyDataSetChanged();
						mPositionOfChannelToMove = -1;
						isMoveState = false;
					}
				}
		}
		else {
			// OK Key: channel change
			if (key == KeyEvent.KEYCODE_DPAD_CENTER && mRecentAdapter.getRenamePosition() == -1) {
				// The selected item is read below, so an empty list must not reach
				// getSelectedItem.
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView
							.getSelectedItem()).getiId();
					// Switches only when the selection differs from the playing channel, so
					// repeated OK events on the same row change nothing. The playing number is
					// recorded while getCurProgNumber still returns the old channel, and the
					// broadcast is sent before selectProg.
					if (ChannelID != ATVChannelInterface.getCurProgNumber()) {
						ATVMainActivity
								.recordLastChannelNo(ATVChannelInterface
										.getCurProgNumber());
						Intent intent1 = new Intent(
								"lango.mirror.cancel.channelchange.and.channelsearch");
						mContext.sendBroadcast(intent1);
						mChannelManager.selectProg(ChannelID);
						curProgNumber = ChannelID;
						channelListSumNum.setText(" (" + curProgNumber + "/"
								+ SumProgNumber + ")");
						globalContext.setHideNosignalFlag(true);
					}
				}
			} else if ((key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_DOWN) && !isMoveState && isEditState) {
				// Up or down while renaming ends edit state here; onKeyDown commits the name
				// itself, and it checks RenamePosition rather than this flag.
				isEditState = false;
				bottom_tip.setVisibility(View.VISIBLE);
				tipsInfo.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Two key maps share one set of actions. Delete is PROG_RED in both, but move, skip and rename
	 * use different keys under JINPIN_ENABLE.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println(" keyCode = " + keyCode + " event = " + event);
		if (Constant.JINPIN_ENABLE) {
			// jinpin remote
			if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
				// delete
				if (channelListListView.getCount() > 0) {
					showDeleteDialog();
				}
			} else if (keyCode == KeyEvent.KEYCODE_PROG_YELLOW) {
				// move
				if (!isEditState && mRecentAdapter.getCount() > 0) {
					// The selected row becomes both the start and the highlight, so the first
					// D-pad step moves the channel by one row; moving is refused while a rename is
					// open.
					focusPosition = channelListListView.getSelectedItemPosition();
					mCurrentPositionOfChannel = focusPosition;
					mRecentAdapter.setMoveFocusPosition(focusPosition);
					mRecentAdapter.notifyDataSetChanged();
					isMoveState = true;
					bottom_tip.setVisibility(View.INVISIBLE);
					tipsInfo.setVisibility(View.VISIBLE);
					tipsInfo.setText(R.string.tips_info_text);
				}
			} else if (keyCode == KeyEvent.KEYCODE_PROG_BLUE) {
				// skip
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView
							.getSelectedItem()).getiId();
					// Toggles skip: the flag is read fresh from the channel store by id, and a
					// skipped channel is unskipped or the reverse.
					if (HitvManager.getInstance().getAtvChannel().getProgInfo(ChannelID)
							.getStChannelAttr().isbSkip()) {
						HitvManager.getInstance().getAtvChannel().skip(ChannelID,
								false);
					} else {
						HitvManager.getInstance().getAtvChannel().skip(ChannelID,
								true);
					}
					mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
					mRecentAdapter.notifyDataSetChanged();

				}
			} else if (keyCode == KeyEvent.KEYCODE_PROG_GREEN) {
				// rename
				if (!isMoveState) {
					// Opens editing in the selected row; the adapter holds the typed name until up
					// or down commits it.
					isEditState = true;
					bottom_tip.setVisibility(View.INVISIBLE);
					tipsInfo.setText(R.string.exit_and_save);
					tipsInfo.setVisibility(View.VISIBLE);
					RenamePosition = channelListListView
							.getSelectedItemPosition();
					mRecentAdapter.setRenamePosition(RenamePosition);
					mRecentAdapter.notifyDataSetChanged();
				}
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Back during a move opens the confirm dialog and returns true so the key is
				// consumed; outside a move, Back falls through to super.
				if (isMoveState) {
					showMoveDialog();
					isMoveState = false;
					return true;
				}
			} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
					&& !isMoveState && RenamePosition != -1) {
				// Writes the name the adapter holds to the selected row's channel id, then reloads
				// the list and clears the rename row in both the adapter and this view.
				int ChannelID = ((TvProgram) channelListListView.getSelectedItem())
						.getiId();
				HitvManager.getInstance().getAtvChannel().rename(ChannelID,
						mRecentAdapter.getNewName());
				Log.d(TAG, "rename channel ChannelID = " + ChannelID
						+ " getNewName = " + mRecentAdapter.getNewName());
				mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
				mRecentAdapter.setRenamePosition(-1);
				mRecentAdapter.notifyDataSetChanged();
				RenamePosition = -1;
			} else if (keyCode == 2021) {
				// Key code 2021 toggles favorite on the selected channel. Then the favorite list
				// and the adapter are both refreshed from the updated store.
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView.getSelectedItem())
								 .getiId();
					if (HitvManager.getInstance().getAtvChannel().getProgInfo(ChannelID).getStChannelAttr().isbFavorite()){
						HitvManager.getInstance().getAtvChannel().favorite(ChannelID, false);	
					} else { 
						HitvManager.getInstance().getAtvChannel().favorite(ChannelID, true);
					}
					FavoritesChannelManager.getSingleton().refreshFavList();
					mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
					mRecentAdapter.notifyDataSetChanged();
				}

			} else if (keyCode == 1933) {
				// Key code 1933 only sets favorite, so a channel already marked is left alone and
				// nothing is refreshed.
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView.getSelectedItem()).getiId();
					if (!HitvManager.getInstance().getAtvChannel().getProgInfo(ChannelID).getStChannelAttr().isbFavorite()) {
						HitvManager.getInstance().getAtvChannel().favorite(ChannelID, true);	
						mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
						mRecentAdapter.notifyDataSetChanged();
						FavoritesChannelManager.getSingleton().refreshFavList();
					}
				}	
			} else if (keyCode == 1932) {
				// Key code 1932 only clears favorite, so a channel not marked is left alone and
				// nothing is refreshed.
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView.getSelectedItem()).getiId();
					if (HitvManager.getInstance().getAtvChannel().getProgInfo(ChannelID).getStChannelAttr().isbFavorite()) {
						HitvManager.getInstance().getAtvChannel().favorite(ChannelID, false);
						mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
						mRecentAdapter.notifyDataSetChanged();
						FavoritesChannelManager.getSingleton().refreshFavList();
					}
				}		       	
			}
		} else {
			// Default key map. Actions match the JINPIN branch, with move on PROG_GREEN, skip on
			// PROG_YELLOW and rename on PROG_BLUE.
			if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
				// delete
				if (channelListListView.getCount() > 0) {
					showDeleteDialog();
				}
			} else if (keyCode == KeyEvent.KEYCODE_PROG_GREEN) {
				// move
				if (!isEditState && mRecentAdapter.getCount() > 0) {
					// The same move start as in the JINPIN branch, here on PROG_GREEN.
					focusPosition = channelListListView.getSelectedItemPosition();
					mCurrentPositionOfChannel = focusPosition;
					mRecentAdapter.setMoveFocusPosition(focusPosition);
					mRecentAdapter.notifyDataSetChanged();
					isMoveState = true;
					bottom_tip.setVisibility(View.INVISIBLE);
					tipsInfo.setVisibility(View.VISIBLE);
					tipsInfo.setText(R.string.tips_info_text);
				}
			} else if (keyCode == KeyEvent.KEYCODE_PROG_YELLOW) {
				// skip
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView
							.getSelectedItem()).getiId();
					// The same skip toggle as in the JINPIN branch, here on PROG_YELLOW.
					if (HitvManager.getInstance().getAtvChannel().getProgInfo(ChannelID).getStChannelAttr().isbSkip()) {
						HitvManager.getInstance().getAtvChannel().skip(ChannelID, false);
					} else {
						HitvManager.getInstance().getAtvChannel().skip(ChannelID,true);
					}
					mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
					mRecentAdapter.notifyDataSetChanged();
				}
			} else if (keyCode == KeyEvent.KEYCODE_PROG_BLUE) {
				// rename
				if (!isMoveState) {
					// The same rename start as in the JINPIN branch, here on PROG_BLUE.
					isEditState = true;
					bottom_tip.setVisibility(View.INVISIBLE);
					tipsInfo.setText(R.string.exit_and_save);
					tipsInfo.setVisibility(View.VISIBLE);
					RenamePosition = channelListListView
							.getSelectedItemPosition();
					mRecentAdapter.setRenamePosition(RenamePosition);
					mRecentAdapter.notifyDataSetChanged();
				}
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (isMoveState) {
					showMoveDialog();
					isMoveState = false;
					return true;
				}
			} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
					&& !isMoveState && RenamePosition != -1) {
				// The rename commit matches the JINPIN branch: the typed name goes to the selected
				// row's channel id.
				int ChannelID = ((TvProgram) channelListListView.getSelectedItem())
						.getiId();
				HitvManager.getInstance().getAtvChannel().rename(ChannelID,
						mRecentAdapter.getNewName());
				Log.d(TAG, "rename channel ChannelID = " + ChannelID + " getNewName = " + mRecentAdapter.getNewName());
				mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
				mRecentAdapter.setRenamePosition(-1);
				mRecentAdapter.notifyDataSetChanged();
				RenamePosition = -1;
			} else if (keyCode == 2021) {
				// Key codes 2021, 1933 and 1932 behave the same as in the JINPIN branch: they
				// toggle, set and clear favorite.
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView.getSelectedItem())
								 .getiId();
					if (HitvManager.getInstance().getAtvChannel().getProgInfo(ChannelID).getStChannelAttr().isbFavorite()){
						HitvManager.getInstance().getAtvChannel().favorite(ChannelID, false);	
					} else { 
						HitvManager.getInstance().getAtvChannel().favorite(ChannelID, true);
					}
					FavoritesChannelManager.getSingleton().refreshFavList();
					mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
					mRecentAdapter.notifyDataSetChanged();
				}

			} else if (keyCode == 1933) {
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView.getSelectedItem()).getiId();
					if (!HitvManager.getInstance().getAtvChannel().getProgInfo(ChannelID).getStChannelAttr().isbFavorite()) {
						HitvManager.getInstance().getAtvChannel().favorite(ChannelID, true);	
						mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
						mRecentAdapter.notifyDataSetChanged();
						FavoritesChannelManager.getSingleton().refreshFavList();
					}
				}	
			} else if (keyCode == 1932) {
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView.getSelectedItem()).getiId();
					if (HitvManager.getInstance().getAtvChannel().getProgInfo(ChannelID).getStChannelAttr().isbFavorite()) {
						HitvManager.getInstance().getAtvChannel().favorite(ChannelID, false);
						mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
						mRecentAdapter.notifyDataSetChanged();
						FavoritesChannelManager.getSingleton().refreshFavList();
					}
				}		       	
			}
		}
		// Every path except Back during a move also passes the key on to LinearLayout's handling,
		// and that result is returned.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks whether to keep a move after Back; the caller clears isMoveState right after show,
	 * before any choice is made. Confirm runs moviChannel for any rows still between the two
	 * positions, reloads the list and clears the move markers. Cancel only clears the markers and
	 * tips and makes no swap calls.
	 */
	private void showMoveDialog() {
		final ChannelEditDialog ced = new ChannelEditDialog(mContext,
				R.style.Translucent_NoTitle, false);
		ced.setChannelEditListener(new ChannelEditListener() {
			@Override
			public boolean positiveClick() {
				ced.dismiss();
				// This must run before mCurrentPositionOfChannel is reset, since moviChannel reads
				// it as the starting row.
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
				ced.dismiss();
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

	/**
	 * Confirms and deletes the channel on the selected row, then updates the counter and refreshes
	 * the favorite list. Cancel only closes the dialog.
	 */
	private void showDeleteDialog() {
		final ChannelEditDialog ced = new ChannelEditDialog(mContext,
				R.style.Translucent_NoTitle, true);
		ced.setChannelEditListener(new ChannelEditListener() {
			@Override
			public boolean positiveClick() {
				ced.dismiss();
				// The selection is read after dismiss, and the guard keeps an empty list from
				// reaching getSelectedItem.
				if (mRecentAdapter.getCount() > 0) {
					int ChannelID = ((TvProgram) channelListListView.getSelectedItem()).getiId();
					int result  = HitvManager.getInstance().getAtvChannel().delete(ChannelID);
					Log.d(TAG, "delete channel  result =  "  + result + " ChannelID = " + ChannelID);
					mRecentAdapter.setChannelList(HitvManager.getInstance().getAtvChannel().getProgList());
					mRecentAdapter.notifyDataSetChanged();
				}
				// The counter drops by one whatever result delete returns, so " (3/12)" becomes "
				// (3/11)"; curProgNumber is left unchanged.
				SumProgNumber = SumProgNumber - 1;
				channelListSumNum.setText(" (" + curProgNumber + "/"
						+ SumProgNumber + ")");
				FavoritesChannelManager.getSingleton().refreshFavList();
				return true;

			}

			@Override
			public boolean negativeClick() {
				ced.dismiss();
				return true;
			}

		});
		ced.show();
	}

	/**
	 * Steps the channel at mCurrentPositionOfChannel toward focusPosition, one row at a time, by
	 * swapping neighbouring ids. The list view is not reloaded inside the loop, so with rows
	 * A,B,C,D, start 1 and target 3, it calls swap(B,C) then swap(C,D) and leaves the position at
	 * 3. Equal positions make no call, and the start must be a valid row, not -1.
	 */
	private void moviChannel() {
		int CurrentID = 0;
		int nextID = 0;
		CurrentID = ((TvProgram) channelListListView
				.getItemAtPosition(mCurrentPositionOfChannel)).getiId();
		if (mCurrentPositionOfChannel < focusPosition) {
			while (mCurrentPositionOfChannel < focusPosition) {
				nextID = ((TvProgram) channelListListView
						.getItemAtPosition(mCurrentPositionOfChannel + 1))
						.getiId();
				HitvManager.getInstance().getAtvChannel().swap(CurrentID, nextID);
				CurrentID = nextID;
				mCurrentPositionOfChannel++;
			}
		} else if (mCurrentPositionOfChannel > focusPosition) {
			while (mCurrentPositionOfChannel > focusPosition) {
				nextID = ((TvProgram) channelListListView
						.getItemAtPosition(mCurrentPositionOfChannel - 1))
						.getiId();
				HitvManager.getInstance().getAtvChannel().swap(CurrentID, nextID);
				CurrentID = nextID;
				mCurrentPositionOfChannel--;
			}
		}
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
}
