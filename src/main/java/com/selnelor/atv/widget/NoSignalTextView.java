package com.selnelor.atv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selnelor.atv.R;

/**
 * Standby tips shown under the no-signal picture: the board goes to standby after a while
 * without signal.
 */
public class NoSignalTextView extends TextView {

    public NoSignalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getResources().getString(R.string.no_signal_standby_tips1) + "\n"
                + getResources().getString(R.string.no_signal_standby_tips2));
    }

    public void standByTipsOnOrOff(boolean on) {
        setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
