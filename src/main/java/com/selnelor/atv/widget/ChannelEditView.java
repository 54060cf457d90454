package com.selnelor.atv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Channel edit view of the main screen; ATVMainActivity only looks it up.
 */
public class ChannelEditView extends View {

    public ChannelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
