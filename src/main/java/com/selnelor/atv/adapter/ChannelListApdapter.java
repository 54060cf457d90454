/*
 * Feeds a list view from a list of ChannelInfo. getCount and getItem read whichever list is
 * current, and getView inflates channel_item_layout only when no recycled row is given, then fills
 * in the number and name. setList only swaps the reference and does not call notifyDataSetChanged,
 * so the caller must refresh the view itself.
 */
package com.selnelor.atv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnelor.atv.R;
import com.selnelor.atv.bean.ChannelInfo;

import java.util.ArrayList;

/**
 * Rows of the channel overlay (ChannelListLayout): number and name of each ChannelInfo.
 */
public class ChannelListApdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getCount returns 0 before setList is called.
     */
    private ArrayList<ChannelInfo> mList = new ArrayList<ChannelInfo>();

    public ChannelListApdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show on the next
     * redraw.
     */
    public void setList(ArrayList<ChannelInfo> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set again below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.channel_item_layout, parent, false);
        }
        ChannelInfo info = mList.get(position);
        ((TextView) convertView.findViewById(R.id.channel_id)).setText(info.getChannelNum());
        ((TextView) convertView.findViewById(R.id.channel_name)).setText(info.getChannelName());
        return convertView;
    }
}
