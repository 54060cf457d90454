/*
 * The handler moves the dialog on through delayed messages. TIMEOUT swaps in an AdjustingTimeout
 * view and schedules DISMISS. With no answer, the ADJUSTING state lasts 10000 ms plus 2000 ms for
 * the timeout view.
 */
package com.selnelor.atv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.selnelor.atv.ATVMainActivity;
import com.selnelor.atv.R;

/**
 * PC auto-adjust state: ADJUSTING stays up until the middleware answers (the activity then opens
 * the success or failed dialog) or shows AdjustingTimeout when no answer comes; success and
 * failed close themselves after a while.
 */
public class VGAAdjustingDialog extends Dialog {

    private static final int DISMISS = 0;
    private static final int TIMEOUT = 1;
    private static final int RESULT_SHOW_TIME = 2000;
    private static final int ADJUST_TIMEOUT = 10000;

    private int mFlag;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message other than TIMEOUT, DISMISS included, goes to the else branch and
            // dismisses the dialog.
            if (msg.what == TIMEOUT) {
                setContentView(new AdjustingTimeout(getContext(), mHandler));
                sendEmptyMessageDelayed(DISMISS, RESULT_SHOW_TIME);
            } else {
                dismiss();
            }
        }
    };

    public VGAAdjustingDialog(Context context, int flag) {
        super(context);
        mFlag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the first setContentView, because Android rejects feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mFlag == ATVMainActivity.ADJUSTING) {
            setContentView(R.layout.adjustting);
            mHandler.sendEmptyMessageDelayed(TIMEOUT, ADJUST_TIMEOUT);
        } else {
            // Any flag other than ADJUSTING and ADJUST_SUCCESS shows the failed layout.
            setContentView(mFlag == ATVMainActivity.ADJUST_SUCCESS ? R.layout.adjust_success
                    : R.layout.adjust_failed);
            mHandler.sendEmptyMessageDelayed(DISMISS, RESULT_SHOW_TIME);
        }
    }

    @Override
    protected void onStop() {
        // Clearing both messages stops a delayed TIMEOUT or DISMISS from acting on the dialog
        // after it has stopped.
        mHandler.removeMessages(TIMEOUT);
        mHandler.removeMessages(DISMISS);
        super.onStop();
    }
}
