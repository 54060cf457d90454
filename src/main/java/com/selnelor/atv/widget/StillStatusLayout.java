package com.selnelor.atv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.atv.R;

/**
 * Freeze (still picture) status of the main screen. Message 0 with arg1 1 shows "still on" while
 * the picture is frozen; arg1 0 shows "still off" and hides it again STATUS_HIDE_DELAY ms later.
 */
public class StillStatusLayout extends LinearLayout {

    private static final int STATUS_HIDE_DELAY = 2000;
    private static final int HIDE = 1;

    private TextView statusTextView;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(HIDE);
            if (msg.what == 0) {
                if (msg.arg1 == 1) {
                    statusTextView.setText(R.string.still_on);
                } else {
                    statusTextView.setText(R.string.still_off);
                    sendEmptyMessageDelayed(HIDE, STATUS_HIDE_DELAY);
                }
                setVisibility(View.VISIBLE);
            } else if (msg.what == HIDE) {
                setVisibility(View.GONE);
            }
        }
    };

    public StillStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.still_layout, this);
        statusTextView = (TextView) findViewById(R.id.statusTextView);
    }
}
