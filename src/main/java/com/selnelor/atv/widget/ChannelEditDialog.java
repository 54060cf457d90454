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

/**
 * Asks to confirm a channel edit of the programme list: deleting a programme (isDelete) or
 * keeping the moved order. OK and Cancel go to the ChannelEditListener.
 */
public class ChannelEditDialog extends Dialog implements View.OnClickListener {

    private Button negativeBtn;

    private TextView promptTxt;

    private Button positiveBtn;

    private Context mContext;
    private boolean isDeleteFlag = false;

    private ChannelEditListener mChannelEditListener;

    public ChannelEditDialog(Context context, int theme, boolean isDelete) {
        super(context, theme);
        this.mContext = context;
        this.isDeleteFlag = isDelete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_edit_view);
        setCancelable(false);
        positiveBtn = (Button) findViewById(R.id.ok_btn);
        negativeBtn = (Button) findViewById(R.id.cancel_btn);
        negativeBtn.requestFocus();
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);

        promptTxt = (TextView) findViewById(R.id.prompt_txt);
        if (isDeleteFlag) {
            promptTxt.setText(mContext.getString(R.string.delet_channel_message));
        } else {
            promptTxt.setText(mContext.getString(R.string.move_channel_message));
        }
    }

    @Override
    public void onClick(View v) {
        if (mChannelEditListener != null) {
            if (v.getId() == R.id.cancel_btn) {
                mChannelEditListener.negativeClick();
            } else if (v.getId() == R.id.ok_btn) {
                mChannelEditListener.positiveClick();
            }
        }
    }

    public void setChannelEditListener(ChannelEditListener channelEditListener) {
        this.mChannelEditListener = channelEditListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ATVApplication.keyPadFuntion(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
