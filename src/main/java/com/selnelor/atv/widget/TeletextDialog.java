package com.selnelor.atv.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.selnelor.atv.interfaces.SourceManagerInterface;

/**
 * Transparent dialog over the teletext the middleware draws on the video surface. It holds the
 * keys while teletext is up; the teletext key (2028) or BACK closes teletext and the dialog.
 */
public class TeletextDialog extends Dialog {

    public TeletextDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 2028 || keyCode == KeyEvent.KEYCODE_BACK) {
            SourceManagerInterface.showTTX(false);
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
