package com.selnelor.atv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sleep mode view of the main screen; ATVMainActivity only declares it.
 */
public class SleepModeView extends View {

    public SleepModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
