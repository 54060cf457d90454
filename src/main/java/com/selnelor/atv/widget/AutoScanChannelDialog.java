/*
 * Asks the user to confirm leaving or finishing a channel scan: the isExit flag picks the exit or
 * finish message, and the OK and cancel buttons forward to a ChannelEditListener set after
 * construction. The dialog cannot be cancelled and never dismisses itself, so the listener must
 * close it; key presses first pass through ATVApplication.keyPadFuntion.
 */
package com.selnelor.atv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnelor.atv.ATVApplication;
import com.selnelor.atv.R;

public class AutoScanChannelDialog extends Dialog implements View.OnClickListener {

    private Button negativeBtn;

    private TextView promptTxt;

    private Button positiveBtn;

    private Context mContext;
    private boolean isExitFlag = false;

    private ChannelEditListener mChannelEditListener;

    /**
     * Leaves isExitFlag false, so the finish message is shown.
     */
    public AutoScanChannelDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    
    public AutoScanChannelDialog(Context context, int theme, boolean isExit) {
        super(context, theme);
        this.mContext = context;
        this.isExitFlag = isExit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_scan_dialog);
        setCancelable(false);
        positiveBtn = (Button) findViewById(R.id.ok_btn);
        negativeBtn = (Button) findViewById(R.id.cancel_btn);
        // Cancel takes initial focus, so a confirm key press without navigating chooses cancel.
        negativeBtn.requestFocus();
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);

        promptTxt = (TextView) findViewById(R.id.prompt_txt);
        if (isExitFlag) {
            promptTxt.setText(mContext.getString(R.string.exit_serarch_channel_message));
        } else {
            promptTxt.setText(mContext.getString(R.string.finish_serarch_channel_message));
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing and the dialog stays open; the listener's
        // boolean results are ignored.
        if (mChannelEditListener != null) {
            if (v.getId() == R.id.cancel_btn) {
                mChannelEditListener.negativeClick();
            } else if (v.getId() == R.id.ok_btn) {
                mChannelEditListener.positiveClick();
            }
        }

    }

    public ChannelEditListener getChannelEditListener() {
        return mChannelEditListener;
    }

    public void setChannelEditListener(ChannelEditListener channelEditListener) {
        this.mChannelEditListener = channelEditListener;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that keyPadFuntion reports as handled is consumed before the dialog's default
        // handling.
        if(ATVApplication.keyPadFuntion(event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
        
    }

}
