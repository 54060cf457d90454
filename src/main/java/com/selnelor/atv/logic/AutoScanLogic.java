/*
 * Runs one auto scan from a single constructor call. The constructor reads the tuner's frequency
 * range, builds and shows the progress dialog, registers the scan listener for four middleware
 * events, broadcasts the start and starts the scan. Scan callbacks then update the frequency,
 * band, bar, percentage and found count. isScanning links the exit paths: finishScan sends its
 * broadcast only once, a finish callback after the user has stopped the scan does nothing, and
 * BACK or Exit closes at once when the scan is done. close unregisters the listener and dismisses
 * the dialog.
 */
package com.selnelor.atv.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.listener.OnChannelScanListener;
import com.selnelor.android.tvapi.vo.ChannelScanInfo;
import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.R;
import com.selnelor.atv.interfaces.ATVChannelInterface;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.widget.AutoScanChannelDialog;
import com.selnelor.atv.widget.ChannelEditListener;

import java.text.DecimalFormat;

/**
 * Auto scan of the whole ATV band. The constructor shows the progress window (auto_scan, or
 * auto_scan_n with the tuner mode row when NTSC is on), tells the main screen through
 * ACTION_START_RF_SCAN and starts the middleware's auto scan. BACK or Exit asks whether to stop
 * the scan (it goes on meanwhile); the finish asks whether to leave. ACTION_FINISH_RF_SCAN goes
 * out when the scan ends either way.
 */
public class AutoScanLogic {
	private static final String TAG = "AutoScanLogic";

	private Context mContext;
	private Dialog mScanDialog;
	private AutoScanChannelDialog mAskDialog;
	private SeekBar mSeekBar;
	private TextView mChannelTxt;
	private TextView mFreqTxt;
	private TextView mBandTxt;
	private TextView mProgressTxt;
	private TextView mProgramTxt;
	/**
	 * Read once in the constructor. The seek bar runs from 0 to max minus min.
	 */
	private int mMinFreq = 0;
	private int mMaxFreq = 0;
	/**
	 * True from just before autoScan until finishScan. askExit and onChannelScanFinish both branch
	 * on it.
	 */
	private boolean isScanning = false;

	public AutoScanLogic(Context context) {
		mContext = context;
		// These must be read before initView, which uses them for the bar's maximum and its first
		// position.
		mMinFreq = ATVChannelInterface.getMinTuneFreq();
		mMaxFreq = ATVChannelInterface.getMaxTuneFreq();
		initView();
		// Registers the same listener for each event id from 131074 to 131077; close unregisters
		// exactly the same range.
		for (int event = 131074; event <= 131077; event++) {
			HitvManager.getInstance().registerListener(event, mOnChannelScanListener);
		}
		// Set before autoScan is called, so a finish event that follows is not ignored by
		// onChannelScanFinish.
		isScanning = true;
		mContext.sendBroadcast(new Intent(Constant.ACTION_START_RF_SCAN));
		ATVChannelInterface.autoScan();
	}

	private void initView() {
		mScanDialog = new Dialog(mContext, R.style.Translucent_NoTitle);
		mScanDialog.setContentView(Constant.NTSC_ENABLE ? R.layout.auto_scan_n : R.layout.auto_scan);
		// BACK cannot dismiss the dialog directly; the key listener below turns it into askExit
		// instead.
		mScanDialog.setCancelable(false);
		mChannelTxt = (TextView) mScanDialog.findViewById(R.id.channel_value_txt);
		mFreqTxt = (TextView) mScanDialog.findViewById(R.id.freq_value_txt);
		mBandTxt = (TextView) mScanDialog.findViewById(R.id.band_value_txt);
		mProgressTxt = (TextView) mScanDialog.findViewById(R.id.display_progress);
		mProgramTxt = (TextView) mScanDialog.findViewById(R.id.program_value_txt);
		mSeekBar = (SeekBar) mScanDialog.findViewById(R.id.auto_seekbar);
		// The bar counts offsets from the lowest frequency. For example, a range of 48000 to
		// 868000 gives a maximum of 820000.
		mSeekBar.setMax(mMaxFreq - mMinFreq);
		if (Constant.NTSC_ENABLE) {
			((TextView) mScanDialog.findViewById(R.id.tuner_model_value_txt)).setText(
					ATVChannelInterface.getTunerMode() ? R.string.antenna : R.string.cable);
		}
		Button exitBtn = (Button) mScanDialog.findViewById(R.id.auto_exit_btn);
		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				askExit();
			}
		});
		mScanDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key-down event is handled, so one press opens one question and not a
				// second one on key up.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					askExit();
					return true;
				}
				return false;
			}
		});
		// Shows zero found channels and the start of the range until the first progress callback
		// arrives.
		mChannelTxt.setText("0");
		showProgress(mMinFreq, 0);
		mScanDialog.show();
	}

	private void showProgress(int freq, int progress) {
		// The frequency is divided by 1000 and shown with three decimals; for example, 175250 is
		// shown as 175.250.
		mFreqTxt.setText(mContext.getString(R.string.all_scan_freq_rate,
				new DecimalFormat("0.000").format((float) freq / 1000)));
		// Same band limits as the manual scan and fine tune screens.
		mBandTxt.setText(freq <= 120000 ? "VHF-L" : (freq <= 470000 ? "VHF-H" : "UHF"));
		// Uses the same offset from mMinFreq as the bar maximum, so the top of the range fills the
		// bar.
		mSeekBar.setProgress(freq - mMinFreq);
		mProgressTxt.setText(progress + "%");
	}

	/**
	 * While scanning: asks whether to stop. Once finished: leaves.
	 */
	private void askExit() {
		if (!isScanning) {
			close();
			return;
		}
		showAskDialog(true);
	}

	/**
	 * With isExit true, confirming stops the scan and then closes. With false, used after the scan
	 * has finished, confirming only closes. Cancelling just dismisses the question and leaves the
	 * scan or the finished dialog as it was.
	 */
	private void showAskDialog(final boolean isExit) {
		// A new dialog is made each time; mAskDialog keeps the latest one so onChannelScanFinish
		// can dismiss a stop question that is still on screen.
		mAskDialog = new AutoScanChannelDialog(mContext, R.style.Translucent_NoTitle, isExit);
		mAskDialog.setChannelEditListener(new ChannelEditListener() {
			@Override
			public boolean positiveClick() {
				mAskDialog.dismiss();
				if (isExit) {
					// The stop request goes out before the finish broadcast. finishScan also
					// clears isScanning, so any finish callback that still arrives returns early.
					ATVChannelInterface.exitScan();
					finishScan();
				}
				close();
				return true;
			}

			@Override
			public boolean negativeClick() {
				mAskDialog.dismiss();
				return true;
			}
		});
		mAskDialog.show();
	}

	private void finishScan() {
		// The guard makes sure the finish broadcast goes out at most once, whether the user stops
		// the scan or it ends by itself.
		if (isScanning) {
			isScanning = false;
			mContext.sendBroadcast(new Intent(Constant.ACTION_FINISH_RF_SCAN));
		}
	}

	private void close() {
		for (int event = 131074; event <= 131077; event++) {
			HitvManager.getInstance().unregisterListener(event, mOnChannelScanListener);
		}
		mScanDialog.dismiss();
	}

	private OnChannelScanListener mOnChannelScanListener = new OnChannelScanListener() {

		@Override
		public void onChannelScanStart() {
			Log.d(TAG, "onChannelScanStart");
		}

		@Override
		public void onChannelScanProgress(ChannelScanInfo currentChannel) {
			// Each progress event brings the current frequency, the percentage and the running
			// found count.
			showProgress(currentChannel.getCurrFreq(), currentChannel.getProgress());
			mChannelTxt.setText(currentChannel.getFoundCount() + "");
		}

		@Override
		public void onChannelScanLock(TvProgram program) {
			Log.d(TAG, "onChannelScanLock " + program.getlFreq());
			mProgramTxt.setText(program.getStrName());
		}

		@Override
		public void onChannelScanFinish() {
			Log.d(TAG, "onChannelScanFinish");
			// Returns early when the user has already stopped the scan, since finishScan and close
			// have already run.
			if (!isScanning) {
				return;
			}
			finishScan();
			// The scan ended by itself, so a stop question still on screen is removed before the
			// question about leaving is shown.
			if (mAskDialog != null && mAskDialog.isShowing()) {
				mAskDialog.dismiss();
			}
			showAskDialog(false);
		}
	};
}
