/*
 * Binds TvProgram rows into channel_item_layout, showing each programme's id, name and skip and
 * favourite icons. Two positions set by the caller pick out special rows: mMoveFocusPosition shows
 * the move icon, and mRenamePosition swaps the name text for an edit field filled with the current
 * name. A watcher on that field copies typed text into mNewName while the field is visible, and
 * the caller reads it back through getNewName.
 */
package com.selnelor.atv.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.R;

import java.util.ArrayList;

/**
 * Rows of the programme lists (RecentPlayListLayout, ChannelPlayListLayout): number, name and
 * the skip and favourite marks of each TvProgram. The row being moved shows the move mark; the
 * row being renamed shows an edit field whose text getNewName returns.
 */
public class RecentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TvProgram> mChannelList;
	/**
	 * -1 matches no position, so no row shows the move icon.
	 */
	private int mMoveFocusPosition = -1;
	/**
	 * -1 means no row is being renamed.
	 */
	private int mRenamePosition = -1;
	/**
	 * Starts empty and is only written by the edit field's watcher.
	 */
	private String mNewName = "";

	public RecentAdapter(Context context, ArrayList<TvProgram> channelList) {
		mInflater = LayoutInflater.from(context);
		mChannelList = channelList;
	}

	/**
	 * Only the reference changes; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setChannelList(ArrayList<TvProgram> channelList) {
		mChannelList = channelList;
	}

	public void setMoveFocusPosition(int position) {
		mMoveFocusPosition = position;
	}

	public int getRenamePosition() {
		return mRenamePosition;
	}

	public void setRenamePosition(int position) {
		mRenamePosition = position;
	}

	public String getNewName() {
		return mNewName;
	}

	@Override
	public int getCount() {
		return mChannelList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChannelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.channel_item_layout, parent, false);
			// The watcher is attached only when a row view is first inflated, so a recycled view
			// keeps exactly one watcher and does not gain another on each bind.
			final EditText newEdit = (EditText) convertView.findViewById(R.id.edit_channel_name_txt);
			newEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Only a visible field writes the name, so rows that are not being renamed
					// leave it alone. Because the rename branch makes the field visible before
					// calling setText, that setText also sets mNewName to the programme's current
					// name.
					if (newEdit.getVisibility() == View.VISIBLE) {
						mNewName = s.toString();
					}
				}
			});
		}
		TvProgram prog = mChannelList.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.channel_name);
		EditText edit = (EditText) convertView.findViewById(R.id.edit_channel_name_txt);
		((TextView) convertView.findViewById(R.id.channel_id)).setText("" + prog.getiId());
		name.setText(prog.getStrName());
		// INVISIBLE rather than GONE keeps the icon's space, so every row has the same layout.
		convertView.findViewById(R.id.skip_img).setVisibility(
				prog.getStChannelAttr().isbSkip() ? View.VISIBLE : View.INVISIBLE);
		convertView.findViewById(R.id.favourite_img).setVisibility(
				prog.getStChannelAttr().isbFavorite() ? View.VISIBLE : View.INVISIBLE);
		convertView.findViewById(R.id.move_img).setVisibility(
				position == mMoveFocusPosition ? View.VISIBLE : View.INVISIBLE);
		// The selected row must let its children take focus, or key presses never reach the edit
		// field.
		if (position == mRenamePosition) {
			// the list hands its focus on to the selected row, so keys reach the edit field
			((ListView) parent).setItemsCanFocus(true);
			name.setVisibility(View.GONE);
			edit.setVisibility(View.VISIBLE);
			edit.setText(prog.getStrName());
			// Puts the cursor after the last character so typing appends to the name.
			edit.setSelection(edit.length());
		} else {
			// Both views are reset here because a recycled row may have been the rename row
			// before.
			name.setVisibility(View.VISIBLE);
			edit.setVisibility(View.GONE);
		}
		return convertView;
	}
}
