/*
 * Shows a timeout prompt by inflating the adjust_success layout into this LinearLayout and
 * replacing its adjust_prompt_txt text with the adjust_timeout string.
 */
package com.selnelor.atv.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.atv.R;

public class AdjustingTimeout extends LinearLayout implements
        View.OnFocusChangeListener {

    public AdjustingTimeout(Context context, Handler handle) {
        super(context);
        LayoutInflater
                .from(context).inflate(R.layout.adjust_success, this);
        TextView tv = (TextView)findViewById(R.id.adjust_prompt_txt);
        tv.setText(context.getResources().getText(R.string.adjust_timeout));
    }

    /**
     * Focus changes have no effect on the prompt.
     */
    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        // nothing to do
    }

}
