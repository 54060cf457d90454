/*
 * Drives a manual analog TV tuning screen. The user picks a channel number or types a frequency in
 * MHz, chooses the colour and sound systems, and starts or stops a scan up or down from the
 * current frequency. onCreate wires the views, reads the tuning range and loads the current
 * program number and frequency into two EditTexts. Text watchers on those fields turn typed text
 * into program lookups and into the mFrequence value that every scan start uses. Scan events
 * arrive through one listener and move the seekbar and frequency text. Each way of leaving the
 * screen ends the manual scan and exits scanning.
 */
package com.selnelor.atv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.listener.OnChannelScanListener;
import com.selnelor.android.tvapi.vo.ChannelScanInfo;
import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.interfaces.ATVChannelInterface;
import com.selnelor.atv.interfaces.SourceManagerInterface;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.Util;

import java.lang.reflect.Method;
import java.util.Locale;

public class ManualScanActivity extends Activity implements View.OnKeyListener,
		View.OnFocusChangeListener, View.OnClickListener {
	// view
	private Button manualLeftImg = null;
	private Button manualRightImg = null;
	/**
	 * Progress is frequency minus mMinFreq and the maximum is the width of the tuning range, so
	 * both ends map to the tuner limits; touch input is consumed in initView, so only keys and
	 * scan progress move it.
	 */
	private SeekBar manualSeekbar = null;
	private Button manualExitBtn = null;
	private EditText channelTxt = null;
	private EditText freqTxt = null;
	private View dot_layout = null;
	private TextView mFreqBand = null;

	// data
	protected static final String TAG = "ManualScanActivity";
	/**
	 * Program record for channelID, loaded by the channel watcher; the frequency watcher writes
	 * accepted frequencies into it, so it relies on the channel text having been set first, which
	 * onCreate does.
	 */
	private  TvProgram program ;
	/**
	 * Frequency in kHz used as the start point of every manual scan; both the channel watcher and
	 * the frequency watcher write it, and scan progress updates it through the frequency text.
	 */
	private  long    mFrequence ;
	private int mMinFreq=0;
	private int mMaxFreq=0;
	/**
	 * Frequency read from the tuner at startup; it seeds the frequency text, seekbar position and
	 * band label.
	 */
	private int mCurFreq=0;
	/**
	 * Last entered channel number after clamping by the channel watcher.
	 */
	private int channelID;

	private LinearLayout manuaLayout;

	/**
	 * -1 before any scan in this screen, 1 while a scan runs, 0 after one was stopped; each arrow
	 * press or click toggles between starting and stopping.
	 */
	private int mScanState = -1;
	private Button imageLeftArrow, imageRightArrow;
	private Button soundLeftArrow, soundRightArrow;

	/**
	 * Indices into the Constant maps cycled by the arrows; both start at 0 regardless of the
	 * system shown in the labels.
	 */
	private int iSoundFormatIndex = 0;
	private int iImageFormatIndex = 0;

	private LinearLayout image_format = null;
	private LinearLayout sound_format = null;

	private TextView soundFormatValue, imageFormatValue;

	private SharedPreferences pre;
	private SharedPreferences.Editor editor;

	/**
	 * Held so the scan listener can send its broadcast.
	 */
	private Context mContext;

	/**
	 * Keeps the on-screen keyboard from opening so digits come from the remote. API level 10 and
	 * below just clear the input type. Newer levels call a non-public EditText setter by
	 * reflection, trying two method names; each failure is swallowed, so whichever name exists
	 * takes effect.
	 */
	public void disableShowSoftInput(EditText editText) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method method;
			try {
				method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
			}

			try {
				method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_scan);
		mContext = this;
		// Set to true for the lifetime of this screen; onDestroy sets it back to false.
		SystemProperties.set("sys.hotkey.intercept", "true");
		initView();
		// Range in kHz; the maximum is also the bound passed to every manual scan.
		mMaxFreq = ATVChannelInterface.getMaxTuneFreq();
		mMinFreq = ATVChannelInterface.getMinTuneFreq(); 

		freqTxt.setOnFocusChangeListener(this); 
		disableShowSoftInput(freqTxt);
		// Returning false from onCreateActionMode keeps the text selection menu from opening on
		// this field.
		freqTxt.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
		});

		if (ATVChannelInterface.getAvailProgCount()==0)
		{
			mCurFreq = ATVChannelInterface.getCurrentFrequency();
		}
		else
		{
			mCurFreq = ATVChannelInterface.getCurrentFrequency();
		}

		channelTxt = (EditText) findViewById(R.id.channel_value_txt);
		channelTxt.setOnFocusChangeListener(this);
		disableShowSoftInput(channelTxt);
		channelTxt.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
		});
		// Turns a typed channel number into a program lookup, then refreshes the frequency, band,
		// sound and colour labels from it.
		channelTxt.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text, e.g. after a delete, is ignored and leaves the current program
				// selected.
				if (!s.toString().equals("")) {
					channelID = Integer.valueOf(s.toString());
					// Without NTSC any number above 255 becomes 255. Otherwise tuner mode caps at
					// 69 and other modes cap at 125. Example: typing 80 in tuner mode rewrites the
					// text to "69", which re-enters this watcher, and the outer call then also
					// looks up channel 69.
					int uChannelCount=255;
                    if (channelID > uChannelCount &&!Constant.NTSC_ENABLE) {
                        channelID = uChannelCount;
                        channelTxt.setText(channelID+"");
                        channelTxt.setSelection(channelTxt.getText().toString().length());
                    } else {
                    	if(ATVChannelInterface.getAtvChannelManager().getTunerMode()) {
                    		if(channelID>69) {
                    			channelID =69;
                    			channelTxt.setText(channelID+"");
                    		}
                    		else if(channelID == 1){
                    			// A text other than "1" (such as "01") is rewritten; the re-entered
                    			// call with "1" goes on to the program lookup.
                    			if(!channelTxt.getText().toString().equals("1")){
                    				channelTxt.setText("1");
                    				return;
                    			}
                    		}
                    		else if(channelID < 1){
                    			// A number below 1 clears the text, and the re-entered call sees
                    			// an empty string, so no program is looked up.
                    			channelTxt.setText("");
                    			return;
                    		}
                    	} else {
    	                	if (channelID > 125 ) {
    	                        channelID = 125;
    	                        channelTxt.setText(channelID+"");
    	                    } 
                    	}
                    	channelTxt.setSelection(channelTxt.getText().toString().length());
                    }

					// Selects the program on the tuner as soon as its number is typed, so the
					// picture follows the entry.
					program = ATVChannelInterface.getProgInfo(channelID);
					mFrequence = program.getlFreq();
					Log.d("mFrequence","mFrequence="+mFrequence);
					String khzPart = null;
					String mhzPart = null;
					try {
						String Freq = String.format(Locale.US, "%04d", mFrequence);
							if(Freq!=null && !Freq.equals("")) {
								// Frequencies are in kHz, and the last three digits become the
								// fraction: 55250 shows as "55.250". Padding to four digits
								// shows a frequency of 0 (an empty slot) as "0.000".
								khzPart = Freq.substring(Freq.length() - 3);
								mhzPart = Freq.substring(0, Freq.length() - 3);
							}
					} catch (Exception e) {
						freqTxt.setText("unkonw MHz");
					}
					freqTxt.setText(mhzPart + "." + khzPart);
					//  select program
					ATVChannelInterface.selectProg(channelID);
					// The band here comes from the tuner for the program frequency, not from the
					// fixed thresholds in showFreqBand.
					mFreqBand.setText(getBandString(mFrequence));
				int audioSystem = ATVChannelInterface.getCurrentAudioSystem();
				Log.d("showFreqBand","getCurrentAudioSystem()=="+audioSystem);
				soundFormatValue.setText(getAudioString());
				imageFormatValue.setText(getColorString());
				ATVChannelInterface.getCurrentColorSystem();
                // Focus is requested back so the next digits keep arriving in this field.
                channelTxt.requestFocus();
				}
			}
		});
		channelTxt.setOnKeyListener(this);
		  Log.d("ManualScanActivity", "current number: "+ATVChannelInterface.getCurProgNumber());
		// The channel watcher is already attached, so this text fires it: it loads program,
		// selects it and fills freqTxt. The frequency watcher is attached later, so that text is
		// not parsed.
		channelTxt.setText(ATVChannelInterface.getCurProgNumber()+"");
		// Takes the raw current number, even if the watcher clamped the shown text.
		channelID = ATVChannelInterface.getCurProgNumber();

		Log.d("ManualScanActivity", "current mFreqView: "+ATVChannelInterface.getCurrentFrequency());
		String khzPart = null;
		String mhzPart = null;
		try {
			// Same kHz-to-"MHz.kHz" split as in the channel watcher, applied to the startup
			// frequency.
			String Freq = String.format(Locale.US, "%04d", mCurFreq);
			if(Freq != null && !Freq.equals("")) {
				khzPart = Freq.substring(Freq.length() - 3);
				mhzPart = Freq.substring(0, Freq.length() - 3);
			}
		} catch (Exception e) {
			freqTxt.setText("unkonw");
		}
		freqTxt.setText(mhzPart + "." +khzPart);
		// The cursor starts at the end, so DPAD right there is consumed by onKey instead of moving
		// focus.
		freqTxt.setSelection(freqTxt.getText().length());
		freqTxt.setOnKeyListener(this);
		// Parses the field as MHz and keeps mFrequence, program, band label and seekbar in step
		// with it.
		freqTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String sFreqText = s.toString();
				if(!sFreqText.equals(""))
				{
					// four digits without a dot: insert the dot before the last digit
					if (sFreqText.length() == 4 && !sFreqText.contains(".")) {
						// Setting the text re-enters this watcher with the dotted value, so the
						// insert runs once. The re-entered call with "552.5" applies 552500; this
						// call stops here, so the undotted "5525" is not parsed as 5525000.
						String sTemp = sFreqText.substring(0, sFreqText.length() - 1);
						String sTemp1 = sFreqText.substring(3);

						freqTxt.setText(sTemp + "."+ sTemp1);
						freqTxt.setSelection(freqTxt.getText().length());
						return;
					}

					// Example: "55.25" becomes 55250 kHz. mFrequence is assigned before the range
					// check, so an out-of-range entry still becomes the scan start, while program,
					// band and seekbar keep their previous values.
					Double freqMhz = Double.valueOf(sFreqText);
					mFrequence = (long)(freqMhz*1000);
					if(mFrequence >46000&&mFrequence<868000) 
					{
						program.setlFreq(mFrequence);
						mFreqBand.setText(getBandString(mFrequence));
						manualSeekbar.setProgress(((int)(mFrequence)) - mMinFreq);	
					}
				}		
			}
		});
		// Overwrites the band that the channel watcher set from the tuner with the threshold-based
		// band for the startup frequency.
		showFreqBand(mCurFreq);

		// Opens the private "save_data" preferences and an editor on them.
		pre = getSharedPreferences("save_data", MODE_PRIVATE);
		editor = pre.edit();
		soundLeftArrow.setOnClickListener(this);
		soundRightArrow.setOnClickListener(this);
		imageLeftArrow.setOnClickListener(this);
		imageRightArrow.setOnClickListener(this);
		
		imageLeftArrow.setBackgroundResource(R.drawable.arrow_left_selector);
		soundLeftArrow.setBackgroundResource(R.drawable.arrow_left_selector);
		manualLeftImg.setBackgroundResource(R.drawable.arrow_left_selector);
		imageRightArrow.setBackgroundResource(R.drawable.arrow_right_selector);
		soundRightArrow.setBackgroundResource(R.drawable.arrow_right_selector);
		manualRightImg.setBackgroundResource(R.drawable.arrow_right_selector);

		// Sets the seekbar scale to the tuning range, offset so progress 0 equals mMinFreq.
		manualSeekbar.setMax(mMaxFreq - mMinFreq);
		manualSeekbar.setProgress(mCurFreq - mMinFreq);

		// The same listener is registered for four event ids; onDestroy unregisters exactly these
		// four.
		HitvManager.getInstance().registerListener(131074,mOnChannelScanListener);
		HitvManager.getInstance().registerListener(131075,mOnChannelScanListener);
		HitvManager.getInstance().registerListener(131076,mOnChannelScanListener);
		HitvManager.getInstance().registerListener(131077,mOnChannelScanListener);

	}

	/**
	 * Scan start hides captions and finish shows them again, both only when captions are enabled.
	 */
	OnChannelScanListener mOnChannelScanListener = new OnChannelScanListener() {

		@Override
		public void onChannelScanFinish() {
			if(SourceManagerInterface.getCcEnable() == 1) {
				  SourceManagerInterface.showCc(true);
			};
		}

		@Override
		public void onChannelScanStart() {

			// Sends a broadcast with a fixed action each time a scan starts.
			Intent intent = new Intent("lango.mirror.cancel.channelchange.and.channelsearch");
			mContext.sendBroadcast(intent);
			Log.i(TAG, "xxxxxxxxxxxxxxx onChannelScanStart");			
			if(SourceManagerInterface.getCcEnable() == 1) {
				  SourceManagerInterface.showCc(false);
			};
		}

		@Override
		public void onChannelScanLock(TvProgram program) {
			soundFormatValue.setText(getAudioString());
			imageFormatValue.setText(getColorString());
		}

		@Override
		public void onChannelScanProgress(ChannelScanInfo currentChannel) {
				Log.d("currentFreq","onChannelScanProgress--->currentFreq:"+currentChannel.getCurrFreq());

			// Example: 175250 kHz with mMinFreq 46000 puts progress at 129250.
			manualSeekbar.setProgress(currentChannel.getCurrFreq() - mMinFreq);
			// 55250 kHz shows as "55.25". Setting the text fires the frequency watcher, which
			// updates mFrequence, so a later start resumes from the last reported frequency.
			float scanFreqMhz = ((float)currentChannel.getCurrFreq())/1000;
			freqTxt.setText(scanFreqMhz+"");
			showFreqBand(currentChannel.getCurrFreq());
		}
	};

	/**
	 * Looks up the views and attaches this activity as key, focus and click handler. The seekbar
	 * touch listener returns true to consume every touch, so it cannot be dragged.
	 */
	public void initView() {
		manualLeftImg = (Button) findViewById(R.id.manual_left_img);
		manualLeftImg.setOnClickListener(this);
		manualRightImg = (Button) findViewById(R.id.manual_right_img);
		manualRightImg.setOnClickListener(this);
		manualSeekbar = (SeekBar) findViewById(R.id.manual_seekbar);
		manualSeekbar.setOnKeyListener(this);
		manualSeekbar.setOnFocusChangeListener(this);
		manualSeekbar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		manualExitBtn = (Button) findViewById(R.id.manual_exit);
		manualExitBtn.setOnFocusChangeListener(this);
		manualExitBtn.setOnClickListener(this);

		manuaLayout = (LinearLayout) findViewById(R.id.manual_layout);
		manuaLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		manualLeftImg.setVisibility(View.VISIBLE);
		manualRightImg.setVisibility(View.VISIBLE);

		soundLeftArrow = (Button) findViewById(R.id.sound_format_left);
		soundRightArrow = (Button) findViewById(R.id.sound_format_right);
		imageLeftArrow = (Button) findViewById(R.id.image_format_left);
		imageRightArrow = (Button) findViewById(R.id.image_format_right);

		image_format = (LinearLayout) findViewById(R.id.image_format);
		image_format.setOnKeyListener(this);
		image_format.setOnFocusChangeListener(this);
		sound_format = (LinearLayout) findViewById(R.id.sound_format);
		sound_format.setOnKeyListener(this);
		sound_format.setOnFocusChangeListener(this);

		mFreqBand = (TextView) findViewById(R.id.band_value_txt);

		soundFormatValue = (TextView) findViewById(R.id.sound_format_value);
		imageFormatValue = (TextView) findViewById(R.id.image_format_value);
		freqTxt = (EditText) findViewById(R.id.freq_value_txt);
		dot_layout = findViewById(R.id.dot_layout);
		// When this system property is true, the frequency field cannot take focus or clicks, and
		// dot_layout is hidden.
		if(SystemProperties.getBoolean("persist.sys.jinpingmode", false)){
			freqTxt.setFocusable(false);
			freqTxt.setClickable(false);
			dot_layout.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Keypad and hotkey handling take precedence over every key below. MENU only finishes, and
	 * onPause then ends the scan. HOME and key 2002 are swallowed. BACK ends the manual scan and
	 * exits scanning before finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (ATVApplication.keyPadFuntion(event)) {
			return true;
		}else if(Util.hotKeyEventIntercept(event)) {
			return true;
		}
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			finish();
			break;

		case 2002:
		case KeyEvent.KEYCODE_HOME:
			return true;

		case KeyEvent.KEYCODE_BACK:
			ATVChannelInterface.endManualScan();
			ATVChannelInterface.exitScan();
			this.finish();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Ends scanning and finishes, so the screen never stays paused in the background; onDestroy
	 * repeats the same two calls.
	 */
	@Override
	protected void onPause() {
		ATVChannelInterface.endManualScan();
		ATVChannelInterface.exitScan();

		super.onPause();
		finish();
	}

	@Override
	protected void onDestroy() {
		SystemProperties.set("sys.hotkey.intercept", "false");
		HitvManager.getInstance().unregisterListener(131074,mOnChannelScanListener);
		HitvManager.getInstance().unregisterListener(131075,mOnChannelScanListener);
		HitvManager.getInstance().unregisterListener(131076,mOnChannelScanListener);
		HitvManager.getInstance().unregisterListener(131077,mOnChannelScanListener);
		ATVChannelInterface.endManualScan();
		ATVChannelInterface.exitScan();
		super.onDestroy();
	}

	/**
	 * Routes remote keys by the focused view. Returning false lets other keys through, for example
	 * digits reaching the EditTexts.
	 */
	@Override
	public boolean onKey(View v, int keycode, KeyEvent event) {
		boolean handled = false;
		switch (v.getId()) {
		case R.id.channel_value_txt:
			// On the edit fields every key-up is consumed. DPAD right at the text end and DPAD
			// left at the start are consumed so focus stays on the field, and the red key sends a
			// delete.
			if (event.getAction() == KeyEvent.ACTION_UP)
				handled = true;
			else if ((keycode == KeyEvent.KEYCODE_DPAD_RIGHT)
					&& channelTxt.getText().toString().length() == channelTxt
							.getSelectionEnd()) {
				handled = true;
			} else if ((keycode == KeyEvent.KEYCODE_DPAD_LEFT)
			        && channelTxt.getSelectionStart() == 0) {
					handled = true;
	        }

			else if (keycode == KeyEvent.KEYCODE_PROG_RED)
				Util.sendKeyEvent(KeyEvent.KEYCODE_DEL);

			break;

		case R.id.freq_value_txt:
			if (event.getAction() == KeyEvent.ACTION_UP)
				handled = true;
			else if ((keycode == KeyEvent.KEYCODE_DPAD_RIGHT)
					&& freqTxt.getText().toString().length() == freqTxt
							.getSelectionEnd()) {
				handled = true;
			} else if ((keycode == KeyEvent.KEYCODE_DPAD_LEFT)
			        && freqTxt.getSelectionStart() == 0) {
					handled = true;
	        }

			else if (keycode == KeyEvent.KEYCODE_PROG_RED)
				Util.sendKeyEvent(KeyEvent.KEYCODE_DEL);
			else if (keycode == KeyEvent.KEYCODE_PROG_GREEN)
				Util.sendKeyEvent(KeyEvent.KEYCODE_NUMPAD_DOT);

			break;

		// Key-down left or right cycles the colour system with wraparound, and key-up restores the
		// arrow drawables. Example: with three entries, right from index 2 goes to 0 and left from
		// 0 goes to 2.
		case R.id.image_format:
			if (event.getAction() == KeyEvent.ACTION_UP) {
				imageLeftArrow.setBackgroundResource(R.drawable.selector_arrow_left);
				imageRightArrow.setBackgroundResource(R.drawable.selector_arrow_right);
				handled = true;
			}

			else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				imageRightArrow.setBackgroundResource(R.drawable.selector_arrow_right_blue);
				iImageFormatIndex++;
				if (iImageFormatIndex >= Constant.getColorSystemMaps().length)
					iImageFormatIndex = 0;
				imageFormatValue.setText(getResources().getString(Constant.getColorSystemMaps()[iImageFormatIndex][1]));
				// Column 0 of a map row is the value passed to the tuner, and column 1 is the
				// string resource shown in the label.
				ATVChannelInterface.setColorSystem(Constant.getColorSystemMaps()[iImageFormatIndex][0]);
				handled = true;
			} else if (keycode == KeyEvent.KEYCODE_DPAD_LEFT) {
				imageLeftArrow.setBackgroundResource(R.drawable.selector_arrow_left_blue);
				iImageFormatIndex--;
				if (iImageFormatIndex < 0)
					iImageFormatIndex = Constant.getColorSystemMaps().length - 1;
				imageFormatValue.setText(getResources().getString(Constant.getColorSystemMaps()[iImageFormatIndex][1]));
				ATVChannelInterface.setColorSystem(Constant.getColorSystemMaps()[iImageFormatIndex][0]);
				handled = true;
			}
			break;

		// Works like the colour case, using the audio system map.
		case R.id.sound_format:
			if (event.getAction() == KeyEvent.ACTION_UP) {
				soundLeftArrow.setBackgroundResource(R.drawable.selector_arrow_left);
				soundRightArrow.setBackgroundResource(R.drawable.selector_arrow_right);
				handled = true;
			}

			else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				soundRightArrow.setBackgroundResource(R.drawable.selector_arrow_right_blue);
				iSoundFormatIndex++;
				if (iSoundFormatIndex >= Constant.getAudioSystemMaps().length)
					iSoundFormatIndex = 0;
				soundFormatValue.setText(getResources().getString(Constant.getAudioSystemMaps()[iSoundFormatIndex][1]));
				ATVChannelInterface.setAudioSystem(Constant.getAudioSystemMaps()[iSoundFormatIndex][0]);
				handled = true;
			} else if (keycode == KeyEvent.KEYCODE_DPAD_LEFT) {
				soundLeftArrow.setBackgroundResource(R.drawable.selector_arrow_left_blue);
				iSoundFormatIndex--;
				if (iSoundFormatIndex < 0)
					iSoundFormatIndex = Constant.getAudioSystemMaps().length - 1;
				soundFormatValue.setText(getResources().getString(Constant.getAudioSystemMaps()[iSoundFormatIndex][1]));
				ATVChannelInterface.setAudioSystem(Constant.getAudioSystemMaps()[iSoundFormatIndex][0]);
				handled = true;
			}
			break;

		// Only key-down acts. Left scans down and right scans up; each press starts a scan if none
		// runs, otherwise stops it, and the direction applies only when starting.
		case R.id.manual_seekbar:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keycode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right);
					manualLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					manualLeftImg.setBackgroundResource(R.drawable.selector_arrow_left_blue);
					manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right);
					// a second press stops the running scan
					if (mScanState == 1)
					{
						ATVChannelInterface.endManualScan();
						mScanState = 0;
					}
					else
					{
						// The channel scan is resumed before the manual scan starts from
						// mFrequence, and mMaxFreq is passed as the bound in both directions.
						HitvManager.getInstance().getAtvChannel().resumeScan();
						ATVChannelInterface.manualScan(mFrequence, mMaxFreq, false);
						mScanState = 1;
					}
					handled = true;
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					manualLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
					manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right_blue);
					if (mScanState == 1)
					{
						ATVChannelInterface.endManualScan();
						mScanState = 0;
					}
					else
					{
						HitvManager.getInstance().getAtvChannel().resumeScan();
						ATVChannelInterface.manualScan(mFrequence, mMaxFreq, true);
						mScanState = 1;
					}
					handled = true;
					break;
				}
			}
			break;
		}

		return handled;
	}

	/**
	 * All six arrows are reset to their default selectors before the clicked view is handled,
	 * clearing any blue highlight set by keys.
	 */
	@Override
	public void onClick(View v) {
		imageLeftArrow.setBackgroundResource(R.drawable.arrow_left_selector);
		soundLeftArrow.setBackgroundResource(R.drawable.arrow_left_selector);
		manualLeftImg.setBackgroundResource(R.drawable.arrow_left_selector);
		imageRightArrow.setBackgroundResource(R.drawable.arrow_right_selector);
		soundRightArrow.setBackgroundResource(R.drawable.arrow_right_selector);
		manualRightImg.setBackgroundResource(R.drawable.arrow_right_selector);

		switch (v.getId()) {
		// Ends the manual scan and exits scanning before finishing, as BACK does.
		case R.id.manual_exit:
			ATVChannelInterface.endManualScan();
			ATVChannelInterface.exitScan();
			finish();
			break;
		// The arrow buttons toggle scans the same way as the seekbar keys: left downwards, right
		// upwards.
		case R.id.manual_left_img:
			if (mScanState == 1)
			{
				ATVChannelInterface.endManualScan();
				mScanState = 0;
			}
			else
			{
				HitvManager.getInstance().getAtvChannel().resumeScan();
				ATVChannelInterface.manualScan(mFrequence, mMaxFreq, false);
				mScanState = 1;
			}
			break;
		case R.id.manual_right_img:
			if (mScanState == 1)
			{
				ATVChannelInterface.endManualScan();
				mScanState = 0;
			}
			else
			{
				HitvManager.getInstance().getAtvChannel().resumeScan();
				ATVChannelInterface.manualScan(mFrequence, mMaxFreq, true);
				mScanState = 1;
			}

			break;
		// The sound and image arrows cycle the same maps with the same wraparound as the DPAD keys
		// in onKey.
		case R.id.sound_format_left:
			iSoundFormatIndex--;
			if (iSoundFormatIndex < 0)
				iSoundFormatIndex = Constant.getAudioSystemMaps().length - 1;
			soundFormatValue.setText(getResources()
					.getString(Constant.getAudioSystemMaps()[iSoundFormatIndex][1]));
			ATVChannelInterface.setAudioSystem(Constant.getAudioSystemMaps()[iSoundFormatIndex][0]);
			break;

		case R.id.sound_format_right:
			iSoundFormatIndex++;
			if (iSoundFormatIndex >= Constant.getAudioSystemMaps().length)
				iSoundFormatIndex = 0;
			soundFormatValue.setText(getResources()
					.getString(Constant.getAudioSystemMaps()[iSoundFormatIndex][1]));
			ATVChannelInterface.setAudioSystem(Constant.getAudioSystemMaps()[iSoundFormatIndex][0]);
			break;

		case R.id.image_format_right:
			iImageFormatIndex++;
			if (iImageFormatIndex >= Constant.getColorSystemMaps().length)
				iImageFormatIndex = 0;
			imageFormatValue.setText(getResources()
					.getString(Constant.getColorSystemMaps()[iImageFormatIndex][1]));
			ATVChannelInterface.setColorSystem(Constant.getColorSystemMaps()[iImageFormatIndex][0]);
			break;

		case R.id.image_format_left:
			iImageFormatIndex--;
			if (iImageFormatIndex < 0)
				iImageFormatIndex = Constant.getColorSystemMaps().length - 1;
			imageFormatValue.setText(getResources()
					.getString(Constant.getColorSystemMaps()[iImageFormatIndex][1]));
			ATVChannelInterface.setColorSystem(Constant.getColorSystemMaps()[iImageFormatIndex][0]);
			break;
		}
	}

	/**
	 * Thresholds are in kHz: up to 120000 gives VHF-L, up to 470000 gives VHF-H, and above that
	 * UHF. For example, 175250 gives VHF-H.
	 */
	protected void showFreqBand(int freqvalue) {
		if (freqvalue <= 120000)
			mFreqBand.setText("VHF-L");
		else if (freqvalue <= 470000)
			mFreqBand.setText("VHF-H");
		else
			mFreqBand.setText("UHF");
	}

	/**
	 * Focused value text turns blue_alpha and unfocused text turns white. The seekbar and exit
	 * button update the scan arrow drawables instead.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.channel_value_txt:
			if (hasFocus)
				channelTxt.setTextColor(getResources().getColor(
						R.color.blue_alpha));
			else
				channelTxt.setTextColor(getResources()
						.getColor(R.color.white));
			break;

		case R.id.freq_value_txt:
			if (hasFocus)
				freqTxt.setTextColor(getResources().getColor(R.color.blue_alpha));
			else
				freqTxt.setTextColor(getResources().getColor(R.color.white));
			break;

		case R.id.image_format:
			if (hasFocus) {
				imageFormatValue.setTextColor(getResources().getColor(R.color.blue_alpha));
			}
			else
				imageFormatValue.setTextColor(Color.WHITE);
			break;

		case R.id.sound_format:
			if (hasFocus) {
				soundFormatValue.setTextColor(getResources().getColor(R.color.blue_alpha));
			}
			else
				soundFormatValue.setTextColor(Color.WHITE);
			break;
			
		case R.id.manual_seekbar:	
			if(hasFocus) {
				manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right_blue);
				manualLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
			}
			else{
				manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right);
			}
			break;
			
		// When focus leaves the exit button, the arrows show the last scan direction by
		// mScanState.
		case R.id.manual_exit:
			if (hasFocus)
			{
				manualExitBtn.setBackgroundResource(R.drawable.btn_focus);
				manualLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
				manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right);
			}
			else
			{
				manualExitBtn.setBackgroundResource(R.drawable.btn_unfocus);
				if (mScanState == 0)
				{
					manualLeftImg.setBackgroundResource(R.drawable.selector_arrow_left_blue);
					manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right);
				}
				else if (mScanState == 1)
				{
					manualLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
					manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right_blue);
				}
				else
				{
					// no scan started yet: start scanning upwards
					manualLeftImg.setBackgroundResource(R.drawable.selector_arrow_left);
					manualRightImg.setBackgroundResource(R.drawable.selector_arrow_right_blue);
					ATVChannelInterface.manualScan(mFrequence, mMaxFreq, true);
					mScanState = 1;
				}
			}
			break;
		}

	}

	/**
	 * Asks the tuner for the band id of a kHz frequency: 0 is VHF-L, 1 is VHF-H, and any other id
	 * is UHF.
	 */
	public String getBandString(long freq)
	{
		int bandID = ATVChannelInterface.getCurBand(freq);
		Log.d("mFrequence","bandID=="+bandID);
		String band = (bandID==0)?"VHF-L":(bandID==1?"VHF-H":"UHF");
		return band;
	}

	/**
	 * Groups the tuner's audio system ids into labels: 0–2 BG, 3 I, 4–8 DK, 10–13 M. Any other id,
	 * such as 9, gives M when NTSC is enabled, otherwise BG.
	 */
	public String getAudioString()
	{
		int AudioID = ATVChannelInterface.getCurrentAudioSystem();
		String audioSys = null;
		switch (AudioID) {
			case 0:
			case 1:
			case 2:
				audioSys = "BG";
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				audioSys = "DK";
				break;
			case 10:
			case 11:
			case 12:
			case 13:
				audioSys = "M";
				break;
			case 3:
				audioSys = "I";
				break;
			default:
				audioSys = Constant.NTSC_ENABLE?"M":"BG";
				break;
		}
		return audioSys;
	}

	/**
	 * Maps the tuner's colour system id to a label: 2 gives NTSC, 3 gives SECAM, and 1 or any
	 * other id gives PAL.
	 */
	public String getColorString()
	{
		int colorID = ATVChannelInterface.getCurrentColorSystem();
		String color = null;
		switch (colorID) {
			case 1:
				color = "PAL";
				break;
			case 2:
				color = "NTSC";
				break;
			case 3:
				color = "SECAM";
				break;
			default:
				color = "PAL";
				break;
		}
		return color;
	}

}
