package com.selnelor.atv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.selnelor.atv.widget.ChannelPlayListLayout;
import com.selnelor.atv.widget.RecentPlayListLayout;

/**
 * The programme lists of the main screen. The extra channelList shows the channel list
 * (ChannelPlayListLayout), the extra fav the favourites list and no extra the recent list (both
 * RecentPlayListLayout, which also edits the programmes). Every key goes to the list.
 */
public class RecentActivity extends Activity {
	private static final int ACTIVITY_FINISH = 0;

	private RecentPlayListLayout mRecentPlayListLayout;
	private ChannelPlayListLayout mChannelPlayListLayout;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ACTIVITY_FINISH) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("channelList", false)) {
			setContentView(R.layout.activity_channel);
			mChannelPlayListLayout = (ChannelPlayListLayout) findViewById(R.id.channelplaylistlayout);
			mChannelPlayListLayout.setHandler(mHandler);
		} else {
			if (getIntent().getBooleanExtra("fav", false)) {
				setContentView(R.layout.activity_favourite);
				mRecentPlayListLayout = (RecentPlayListLayout) findViewById(R.id.favouriteChannelListlayout);
			} else {
				setContentView(R.layout.activity_recent);
				mRecentPlayListLayout = (RecentPlayListLayout) findViewById(R.id.recentplaylistlayout);
			}
			mRecentPlayListLayout.setHandler(mHandler);
		}
	}

	/**
	 * The list sees every key before the views: dispatchEvent, then onKeyDown for a key press,
	 * which keeps a press it took (BACK in move state) from the views and the activity.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		if (mRecentPlayListLayout != null) {
			mRecentPlayListLayout.dispatchEvent(event);
			handled = event.getAction() == KeyEvent.ACTION_DOWN
					&& mRecentPlayListLayout.onKeyDown(event.getKeyCode(), event);
		} else {
			mChannelPlayListLayout.dispatchEvent(event);
			handled = event.getAction() == KeyEvent.ACTION_DOWN
					&& mChannelPlayListLayout.onKeyDown(event.getKeyCode(), event);
		}
		return handled || super.dispatchKeyEvent(event);
	}
}
