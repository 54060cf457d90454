/*
 * Screen for nudging the analog tuner's frequency by a fixed step, shown as a seek bar with
 * frequency, channel and band readouts. onCreate reads the tuner limits and current frequency from
 * ATVChannelInterface. D-pad left/right on the bar, or taps on the arrow images, call fineTune and
 * read the resulting frequency back, then refresh the text and bar position. Each step and focus
 * change restarts a 10-second timer whose expiry finishes the activity; the exit button or Back
 * closes it at once.
 */
package com.selnelor.atv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelor.atv.interfaces.ATVChannelInterface;

import java.text.DecimalFormat;
import java.util.Locale;

public class FinetuneActivity extends Activity implements View.OnKeyListener,
		View.OnFocusChangeListener, View.OnClickListener {
	protected static final String TAG = "FinetuneActivity";
	private static final int ACTIVITY_FINISH = 0;
	/**
	 * Amount passed to fineTune on each step, negated for downward steps; the same value bounds
	 * each step against the min and max limits.
	 */
	private static final int TUNER_STEP = 62;

	private SeekBar fineTuneSeekbar;
	private Button exitFinetuneBtn;
	private TextView curFreqTxt;
	private TextView curProgTxt;
	private TextView curBandTxt;
	private ImageView fineLeftImg;
	private ImageView fineRightImg;
	private int mCurrentFreq = 0;
	private int mCurrentProgNumber = 0;
	private int mMaxFreq = 0;
	private int mMinFreq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fine_tune);
		initView();
		mMaxFreq = ATVChannelInterface.getMaxTuneFreq();
		mMinFreq = ATVChannelInterface.getMinTuneFreq();
		// With no stored programmes, the display starts at the lower limit instead of asking the
		// tuner for its frequency.
		if (ATVChannelInterface.getAvailProgCount() == 0) {
			Log.d(TAG, "AvailProgCount is null");
			mCurrentFreq = mMinFreq;
		} else {
			mCurrentFreq = ATVChannelInterface.getCurrentFrequency();
		}
		mCurrentProgNumber = ATVChannelInterface.getCurProgNumber();
		showCurFreq(mCurrentFreq);
		curProgTxt.setText(mCurrentProgNumber + "");

		// The bar works in offsets from mMinFreq. With limits 44000 and 860000 and a current value
		// of 50000, max becomes 816000 and progress 6000; every later setProgress keeps this
		// offset.
		fineTuneSeekbar.setMax(mMaxFreq - mMinFreq);
		fineTuneSeekbar.setProgress(mCurrentFreq - mMinFreq);
		bandChange();
		delay();
	}

	/**
	 * Both thresholds are inclusive, so exactly 120000 shows VHF-L and exactly 470000 shows VHF-H.
	 */
	private void bandChange() {
		if (mCurrentFreq <= 120000)
			curBandTxt.setText("VHF-L");
		else if (mCurrentFreq <= 470000)
			curBandTxt.setText("VHF-H");
		else
			curBandTxt.setText("UHF");
	}

	private void initView() {
		fineTuneSeekbar = (SeekBar) findViewById(R.id.finetune_seekbar);
		fineTuneSeekbar.setOnKeyListener(this);
		fineTuneSeekbar.setOnFocusChangeListener(this);
		// Returning true consumes the touch, so the bar never moves by dragging. A touch only
		// swaps in the focus drawable; frequency changes come from keys or the arrow images.
		fineTuneSeekbar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				fineTuneSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_progress_focus));
				return true;
			}
		});

		curFreqTxt = (TextView) findViewById(R.id.freq_value_txt);
		curProgTxt = (TextView) findViewById(R.id.channel_value_txt);
		curBandTxt = (TextView) findViewById(R.id.band_value_txt);
		exitFinetuneBtn = (Button) findViewById(R.id.fine_exit_btn);
		exitFinetuneBtn.setOnFocusChangeListener(this);
		exitFinetuneBtn.setOnClickListener(this);

		fineLeftImg = (ImageView) findViewById(R.id.fine_left_img);
		fineLeftImg.setOnClickListener(this);
		fineRightImg = (ImageView) findViewById(R.id.fine_right_img);
		fineRightImg.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// The keypad hook gets the first chance at every key. Otherwise HOME and key code 2002 are
		// swallowed, while Back finishes the activity and still falls through to the default
		// handling.
		if (ATVApplication.keyPadFuntion(event) == true) {
			ret = true;
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
			case 2002:
				return true;

			case KeyEvent.KEYCODE_BACK:
				finish();
				break;

			default:
				break;
			}

			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void showCurFreq(int curfreq) {
		// Sets the process-wide default locale to US so the formatter uses a dot separator. The
		// value is divided by 1000 and shown with exactly three decimals: 175250 becomes 175.250,
		// and 500 becomes .500 because the # pattern requires no integer digit.
		Locale.setDefault(Locale.US);
		DecimalFormat df = new DecimalFormat("#.000");
		float freq = (float) curfreq / 1000;
		String curStr = df.format(freq);
		curFreqTxt.setText(getString(R.string.all_scan_freq_rate, curStr));
	}

	/**
	 * Clearing any pending ACTIVITY_FINISH first leaves at most one queued, so the screen closes
	 * 10 seconds after the last call.
	 */
	public void delay() {
		mHandler.removeMessages(ACTIVITY_FINISH);
		mHandler.sendEmptyMessageDelayed(ACTIVITY_FINISH, 10000);
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTIVITY_FINISH:
				Log.d("ACTIVITY_FINISH", "0");
				FinetuneActivity.this.finish();
				break;
			}

		}
	};

	@Override
	public boolean onKey(View v, int keycode, KeyEvent event) {

		switch (v.getId()) {
		case R.id.finetune_seekbar:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keycode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					fineLeftImg.setBackgroundResource(R.drawable.selector_arrow_left_blue);
					fineRightImg.setBackgroundResource(R.drawable.selector_arrow_right);	
					// A step happens only if it keeps the frequency at or above mMinFreq. With a
					// minimum of 48000, 48100 may step (48038 stays in range) but 48050 may not
					// (47988 would fall below). After fineTune, the frequency is read back from
					// the tuner rather than computed, and AFT is switched off.
					if (mCurrentFreq - TUNER_STEP >= mMinFreq) {
						if (mCurrentFreq >= mMinFreq) {
							ATVChannelInterface.fineTune(-TUNER_STEP);
							mCurrentFreq = ATVChannelInterface.getCurrentFrequency();
							Log.d(TAG, "KEYCODE_DPAD_LEFT-----mCurrentFreq =" + mCurrentFreq);
							showCurFreq(mCurrentFreq);
							ATVChannelInterface.enableAFT(false);
							fineTuneSeekbar.setProgress(mCurrentFreq - mMinFreq);
						}
						bandChange();
						delay();
					}
					return true;

				case KeyEvent.KEYCODE_DPAD_RIGHT:
					fineLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
					fineRightImg.setBackgroundResource(R.drawable.selector_arrow_right_blue);
					// Mirror of the left step: it is allowed only while the step keeps the
					// frequency at or below mMaxFreq.
					if (mCurrentFreq + TUNER_STEP <= mMaxFreq) {
						if (mCurrentFreq <= mMaxFreq) {
							ATVChannelInterface.fineTune(TUNER_STEP);
							mCurrentFreq = ATVChannelInterface.getCurrentFrequency();
							Log.d(TAG, "KEYCODE_DPAD_RIGHT-----mCurrentFreq =" + mCurrentFreq);
							showCurFreq(mCurrentFreq);
							ATVChannelInterface.enableAFT(false);
							fineTuneSeekbar.setProgress(mCurrentFreq - mMinFreq);
						}
						bandChange();
						delay();
					}
					return true;

				default:
					break;
				}

			}
			break;

		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus entering or leaving either the bar or the exit button restarts the idle timer. The
		// bar swaps between its two progress drawables and resets both arrow icons.
		switch (v.getId()) {
		case R.id.finetune_seekbar:
			delay();
			if (hasFocus) {
				fineTuneSeekbar.setProgressDrawable(getResources().getDrawable(
					R.drawable.seek_bar_progress));
				fineLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
				fineRightImg.setBackgroundResource(R.drawable.selector_arrow_right);
			} else {
				fineTuneSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_progress_focus));
				fineLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
				fineRightImg.setBackgroundResource(R.drawable.selector_arrow_right);
			}
			break;
	
		case R.id.fine_exit_btn:
			delay();
			if (hasFocus) {
				exitFinetuneBtn.setBackgroundResource(R.drawable.btn_focus);
			} else {
				exitFinetuneBtn.setBackgroundResource(R.drawable.btn_unfocus);
			}
			break;
	
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fine_left_img:
			fineTuneSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_progress));
			fineLeftImg.setBackgroundResource(R.drawable.selector_arrow_left_blue);
			fineRightImg.setBackgroundResource(R.drawable.selector_arrow_right);	
			// Tapped arrows apply the same range check as the D-pad. An out-of-range tap breaks
			// out before delay(), so the timer keeps running from its last restart.
			if (mCurrentFreq - TUNER_STEP < mMinFreq)
				break;
			if (mCurrentFreq >= mMinFreq) {
				ATVChannelInterface.fineTune(-TUNER_STEP);
				mCurrentFreq = ATVChannelInterface.getCurrentFrequency();
				Log.d(TAG, "KEYCODE_DPAD_LEFT-----mCurrentFreq =" + mCurrentFreq);
				showCurFreq(mCurrentFreq);
				ATVChannelInterface.enableAFT(false);
				fineTuneSeekbar.setProgress(mCurrentFreq - mMinFreq);
			}
			delay();
			break;
			
		case R.id.fine_right_img:
			fineTuneSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_progress));
			fineLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
			fineRightImg.setBackgroundResource(R.drawable.selector_arrow_right_blue);
			if (mCurrentFreq + TUNER_STEP > mMaxFreq)
				break;
			if (mCurrentFreq <= mMaxFreq) {
				ATVChannelInterface.fineTune(TUNER_STEP);
				mCurrentFreq = ATVChannelInterface.getCurrentFrequency();
				Log.d(TAG, "KEYCODE_DPAD_RIGHT-----mCurrentFreq =" + mCurrentFreq);
				showCurFreq(mCurrentFreq);
				ATVChannelInterface.enableAFT(false);
				fineTuneSeekbar.setProgress(mCurrentFreq - mMinFreq);
			}
			delay();
			break;
			
		case R.id.fine_exit_btn:
			finish();
			break;
			
		default:
			break;
		}
		
	}
}
