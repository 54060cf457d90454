package com.selnelor.atv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnelor.atv.widget.SettingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of the focused setting tab. Each row is a map whose "text" entry is the label that
 * SettingLayout reads back on a click. The list's selector (setting_item_focus) marks the
 * focused row.
 */
public class SettingListAdapter extends BaseAdapter {
    private static final String TAG = "SettingListAdapter";
    private Context mContext;
    private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

    public SettingListAdapter(Context context, SettingLayout settingLayout) {
        mContext = context;
    }

    /**
     * Replaces the rows; a null array (every row removed) leaves the list empty.
     */
    public void setList(String[] items) {
        mList.clear();
        if (items != null) {
            for (String item : items) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("text", item);
                mList.add(map);
            }
        }
    }

    public List<Map<String, Object>> getList() {
        return mList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt = (TextView) convertView;
        if (txt == null) {
            txt = new TextView(mContext);
            txt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            txt.setTextColor(Color.WHITE);
            txt.setPadding(30, 10, 30, 10);
        }
        txt.setText((String) mList.get(position).get("text"));
        return txt;
    }
}
