package com.selnelor.atv.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.selnelor.atv.R;

/**
 * Asks to confirm a channel edit of the programme list: deleting a programme (isDelete) or
 * keeping the moved order. The dialog of AutoScanChannelDialog with its own prompts; OK and
 * Cancel go to the ChannelEditListener.
 */
public class ChannelEditDialog extends AutoScanChannelDialog {

    private boolean isDeleteFlag = false;

    public ChannelEditDialog(Context context, int theme, boolean isDelete) {
        super(context, theme, isDelete);
        this.isDeleteFlag = isDelete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView promptTxt = (TextView) findViewById(R.id.prompt_txt);
        if (isDeleteFlag) {
            promptTxt.setText(getContext().getString(R.string.delet_channel_message));
        } else {
            promptTxt.setText(getContext().getString(R.string.move_channel_message));
        }
    }

}
