/*
 * Confirmation screen for resetting settings. Pressing OK resets custom data through
 * restoreCusData, calls the system restoreDefault and shows a progress bar. 1.5 seconds later,
 * delayHandler replaces it with a success message, an Exit button and a focused Reboot button.
 * Reboot runs the reboot shell command, and Cancel or Exit finishes the activity.
 */
package com.selnelor.atv;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.atv.util.SharedPreHelper;

import java.io.IOException;

public class MenuResetActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "MenuResetActivity";
	private Button mCancel;
	private Button mEnsure;

	private SharedPreHelper mSharedPreHelper;

	private final int resetSuccessMsg = 2;
	private Button menu_reset_reboot = null;
	private TextView reset_success_tips_txt = null;
	private TextView menu_reset_info_txt = null;
	private TextView reset_tips_txt = null;
	private ProgressBar reset_progressBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_reset_view);
		mCancel = (Button) findViewById(R.id.menu_reset_cancle);
		mCancel.setOnClickListener(this);
		mEnsure = (Button) findViewById(R.id.menu_reset_ok);
		mEnsure.setOnClickListener(this);

		reset_success_tips_txt = (TextView) findViewById(R.id.reset_success_tips_txt);
		menu_reset_info_txt = (TextView) findViewById(R.id.menu_reset_info_txt);
		menu_reset_reboot = (Button) findViewById(R.id.menu_reset_reboot);
		menu_reset_reboot.setOnClickListener(this);
		reset_tips_txt = (TextView) findViewById(R.id.reset_tips_txt);
		reset_progressBar = (ProgressBar) findViewById(R.id.reset_progressBar);
		mSharedPreHelper = new SharedPreHelper(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (ATVApplication.keyPadFuntion(event) == true) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_reset_cancle:
			finish();
			Log.d(TAG, "menu_reset_cancle");
			break;

		case R.id.menu_reset_reboot:
			
			reset_success_tips_txt.setVisibility(View.INVISIBLE);
			// setY is relative to the bar's current position, so each press lifts it another 20
			// pixels. Cancel and Reboot are hidden, leaving only the progress bar on screen.
			reset_progressBar.setY(reset_progressBar.getY()-20);
			reset_progressBar.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.GONE);
			menu_reset_reboot.setVisibility(View.GONE);
			String command = "reboot";
			try {
				// An IOException from starting the command is only printed, and the screen stays
				// with just the progress bar showing.
				Runtime.getRuntime().exec(command);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.menu_reset_ok:
			Log.d(TAG, "menu_reset_ok");
			// Custom data is reset before the system-wide restoreDefault. Both run inside the
			// click handler, so the progress view is only drawn once they return.
			restoreCusData();
			HitvManager.getInstance().getSystemSetting().restoreDefault();

			menu_reset_info_txt.setVisibility(View.GONE);
			reset_tips_txt.setVisibility(View.VISIBLE);
			reset_progressBar.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.GONE);
			mEnsure.setVisibility(View.GONE);
			// The success screen appears on this fixed 1500 ms timer, not on any completion signal
			// from the reset calls.
			delayHandler.sendEmptyMessageDelayed(resetSuccessMsg, 1500);
			break;

		default:
			break;
		}
	}

	private void restoreCusData() {
		// Sets the system stream to index 30 with no flags, so no volume panel is shown.
		AudioManager m_am = (AudioManager)getSystemService(AUDIO_SERVICE);
		m_am.setStreamVolume(AudioManager.STREAM_SYSTEM, 30, 0);
		Log.d(TAG, "AudioManager");

		HitvManager.getInstance().getCusEx().cus_set_menu_time(2);
		HitvManager.getInstance().getCusEx().cus_set_sleep_time(0);
		HitvManager.getInstance().getFactory().resetNVM();

		// Any receiver of this action gets SLEEP_TIME -1, alongside the sleep time of 0 set above.
		// LocalAspect is then reset to 0 in shared preferences.
		Intent intent = new Intent("aly.rock.msg.sleep.time");
		intent.putExtra("SLEEP_TIME", -1);
		this.sendBroadcast(intent);
		mSharedPreHelper.SaveIntegerData("LocalAspect", 0);
	}

	Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only resetSuccessMsg is handled. It swaps the tips for the success text, relabels
			// Cancel as Exit and moves focus to Reboot.
			if (msg.what == resetSuccessMsg) {

				reset_tips_txt.setVisibility(View.GONE);
				reset_success_tips_txt.setVisibility(View.VISIBLE);
				mCancel.setVisibility(View.VISIBLE);
				mCancel.setText(getResources().getString(R.string.exit));
				menu_reset_reboot.setVisibility(View.VISIBLE);
				menu_reset_reboot.requestFocus();
				reset_progressBar.setVisibility(View.GONE);
				mEnsure.setVisibility(View.GONE);
			}
			super.handleMessage(msg);
		}
	};

}
