/*
 * Confirm dialog that shows a notice with OK and Cancel buttons and reports the choice to a
 * SelectDialogListener. The notice from the three-argument constructor is applied in onCreate,
 * once the views exist. OK and Cancel clicks, and the Back or Menu keys, map to positiveClick or
 * negativeClick.
 */
package com.selnelor.atv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnelor.atv.R;

public class SelectDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "SelectDialog";
	private Context mContext;
	private SelectDialogListener mSelectListener;

	private Button positiveBtn;
	private Button negativeBtn;
	private String mstrNotice;
	private TextView promptTxt;

	public SelectDialog(Context context) {
		super(context);
		mContext = context;
	}

	public SelectDialog(Context context, int theme, String strnote) {
		super(context, theme);
		mContext = context;
		mstrNotice = strnote;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_dialog);
		// Not cancelable, so Back does not close the dialog by itself; onKeyDown turns Back into
		// negativeClick instead.
		setCancelable(false);

		positiveBtn = (Button) findViewById(R.id.ok_btn);
		negativeBtn = (Button) findViewById(R.id.cancel_btn);
		positiveBtn.setOnClickListener(this);
		negativeBtn.setOnClickListener(this);

		promptTxt = (TextView) findViewById(R.id.prompt_txt);
		promptTxt.setText(mstrNotice);

	}

	@Override
	public void onClick(View v) {

		// With no listener set, clicks do nothing. The dialog never dismisses itself here, so
		// closing is left to the listener.
		if (mSelectListener != null) {
			if (v.getId() == R.id.ok_btn) {
				mSelectListener.positiveClick();
			} else if (v.getId() == R.id.cancel_btn) {
				mSelectListener.negativeClick();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("SelectDialog", "onKeyDown");

		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && mSelectListener != null) {
			mSelectListener.negativeClick();
		}

		return super.onKeyDown(keyCode, event);
	}

	public SelectDialogListener getSelectEditListener() {
		return mSelectListener;
	}

	public void setSelectListener(SelectDialogListener selectListener) {
		this.mSelectListener = selectListener;
	}
}
