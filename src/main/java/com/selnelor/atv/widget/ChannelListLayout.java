/*
 * Shows an overlay list of TV channels that hides itself after five seconds without key activity.
 * Each key event restarts the delay by replacing the pending FADE_CHANNEL_OUT message on mHandler,
 * whose handler hides the panel. Key-up events drive the content: left or right toggles between
 * all programs from AtvChannelImpl and a fixed favourites list, the center key shows the panel,
 * and every key-up rebuilds the chosen list into the shared adapter.
 */
package com.selnelor.atv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.R;
import com.selnelor.atv.adapter.ChannelListApdapter;
import com.selnelor.atv.bean.ChannelInfo;

import java.util.ArrayList;

public class ChannelListLayout extends RelativeLayout {
    private static final String TAG = "ChannelListLayout";

    /**
     * Message code whose only use is the delayed hide.
     */
    public static final int FADE_CHANNEL_OUT = 4105;

    /**
     * Hide delay in milliseconds, five seconds.
     */
    private static final int mShowTime = 5000;

    private ListView channelListView;
    
    private TextView channelTitleTxt;

    private ChannelListApdapter mChannelListApdapter;
    
    public ArrayList<ChannelInfo> mFavoriteChannelInfoList;
    public ArrayList<ChannelInfo> mAllChannelInfoList;
    public ArrayList<ChannelInfo> mCurrentChannelInfoList;
    
    private LinearLayout mChannelLayout;

    private Context mContext;
    
    private boolean isShowAllChannel = true;


    /**
     * Built with the default constructor, so hide messages run on the thread that created the
     * view, which must be the UI thread because hideChannelLayout changes views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case FADE_CHANNEL_OUT:
                hideChannelLayout();
                break;
            }
        }
    };

    /**
     * Only the AttributeSet constructor inflates the layout and creates the lists and adapter;
     * with this one those fields stay null, so the key methods need the other constructor.
     */
    public ChannelListLayout(Context context) {
        super(context);
    }

    public ChannelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.channel_list, this);
        initListView();
    }

    private void initListView() {
        mChannelLayout = (LinearLayout) findViewById(R.id.auto_channel_lay);
        channelListView = (ListView) findViewById(R.id.channel_list);
        channelTitleTxt = (TextView) findViewById(R.id.channel_title_txt);

        mChannelListApdapter = new ChannelListApdapter(mContext);
        mAllChannelInfoList = new ArrayList<ChannelInfo>();
        mFavoriteChannelInfoList = new ArrayList<ChannelInfo>();
        mCurrentChannelInfoList = new ArrayList<ChannelInfo>();
        // Starts on an empty list; the first key-up replaces it with the all-channels or
        // favourites list.
        mChannelListApdapter.setList(mCurrentChannelInfoList);
        channelListView.setAdapter(mChannelListApdapter);

        channelListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Clicking an entry only hides the panel; no channel is tuned here.
                hideChannelLayout();
            }
        });

        channelListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                mHandler.removeMessages(FADE_CHANNEL_OUT);
                mHandler.sendEmptyMessageDelayed(FADE_CHANNEL_OUT,
                        mShowTime);
                // Returning false leaves the key to the ListView, so navigation still works while
                // the timer restarts.
                return false;
            }
        });

    }

    /**
     * The first ChannelInfo argument is the program's position as text, so programs A and B become
     * ("0", A) and ("1", B). The same list object is cleared and refilled on each call.
     */
    private ArrayList<ChannelInfo> getAllChannel() {
        ArrayList<TvProgram> programs = AtvChannelImpl.getInstance()
                .getProgList();
        mAllChannelInfoList.clear();
        int i = 0;
        for (TvProgram pro : programs) {
            ChannelInfo ci = new ChannelInfo("" + i, pro.getStrName());
            i++;
            mAllChannelInfoList.add(ci);
        }

        return mAllChannelInfoList;
    }

    private void hideChannelLayout() {
        // INVISIBLE keeps the panel's space in the layout, and focus is cleared from both the list
        // and its container.
        mChannelLayout.setVisibility(View.INVISIBLE);
        channelListView.clearFocus();
        mChannelLayout.clearFocus();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mHandler.removeMessages(FADE_CHANNEL_OUT);
        mHandler.sendEmptyMessageDelayed(FADE_CHANNEL_OUT, mShowTime);
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            isShowAllChannel = !isShowAllChannel;
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            isShowAllChannel = !isShowAllChannel;
            break;

        case KeyEvent.KEYCODE_DPAD_CENTER:
            showChannelLayout();
            break;
        default:
            break;
        }
        mChannelListApdapter.setList(isShowAllChannel ? getAllChannel() : getFavChannelListData());
        mChannelListApdapter.notifyDataSetChanged();

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Refilled with the same nine fixed entries on every call.
     */
    private ArrayList<ChannelInfo> getFavChannelListData() {
        mFavoriteChannelInfoList.clear();
        ChannelInfo ci_1 = new ChannelInfo("111", "TV-1财经");
        mFavoriteChannelInfoList.add(ci_1);

        ChannelInfo ci_2 = new ChannelInfo("112", "TV-2综艺");
        mFavoriteChannelInfoList.add(ci_2);

        ChannelInfo ci_3 = new ChannelInfo("103", "TV-3体育");
        mFavoriteChannelInfoList.add(ci_3);

        ChannelInfo ci_4 = new ChannelInfo("104", "TV-4电影");
        mFavoriteChannelInfoList.add(ci_4);

        ChannelInfo ci_7 = new ChannelInfo("107", "TV-7戏曲");
        mFavoriteChannelInfoList.add(ci_7);

        ChannelInfo ci_8 = new ChannelInfo("108", "TV-3社会");
        mFavoriteChannelInfoList.add(ci_8);

        ChannelInfo ci_9 = new ChannelInfo("109", "TV-3少儿");
        mFavoriteChannelInfoList.add(ci_9);

        ChannelInfo ci_12 = new ChannelInfo("112", "江苏卫视");
        mFavoriteChannelInfoList.add(ci_12);

        ChannelInfo ci_13 = new ChannelInfo("113", "广东卫视");
        mFavoriteChannelInfoList.add(ci_13);

        return mFavoriteChannelInfoList;
    }

    private void clearListFocus() {
        channelListView.clearFocus();
        mChannelLayout.clearFocus();
    }

    private void showChannelLayout() {
        mHandler.removeMessages(FADE_CHANNEL_OUT);
        mHandler.sendEmptyMessageDelayed(FADE_CHANNEL_OUT, mShowTime);
        mChannelLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown keycode = " + keyCode + "; event = " + event);
        mHandler.removeMessages(FADE_CHANNEL_OUT);
        mHandler.sendEmptyMessageDelayed(FADE_CHANNEL_OUT, mShowTime);
        return super.onKeyDown(keyCode, event);
    }
}
