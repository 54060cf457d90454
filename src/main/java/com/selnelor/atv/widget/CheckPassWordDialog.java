/*
 * Builds a dialog for a four-character password. The Builder inflates four one-character fields
 * and watches each one, so typing a character moves focus right. Once the fourth field is filled,
 * the joined text is compared with the stored password and the result goes to a listener. The
 * stored password is kept in the static userPassword, loaded from PassWordConfig by the themed
 * constructor, which create() uses. While it is showing, the dialog also handles back, channel
 * up/down and menu keys itself.
 */
package com.selnelor.atv.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.atv.ATVMainActivity;
import com.selnelor.atv.R;
import com.selnelor.atv.SettingActivity;
import com.selnelor.atv.interfaces.SystemSettingInterface;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.PassWordConfig;

public class CheckPassWordDialog extends Dialog {
    private static final String TAG = "CheckPassWordDialog";
	private PassWordConfig mPassWordConfig;
	/**
	 * Shared by every instance and read by the Builder's watcher; in this code only the themed
	 * constructor refreshes it.
	 */
	static String userPassword="";
	
	private Context mContext;
	private SourceManagerImpl mSourceManager = SourceManagerImpl.getInstance();
	private AtvChannelImpl mChannelManager = AtvChannelImpl.getInstance();

	/**
	 * Callback for the Builder's check: id is PASSWORD_RIGHT or PASSWORD_ERROR, and password is
	 * the four joined characters that were typed.
	 */
	public interface CheckPassWordDialogInterface {
		public static final int PASSWORD_RIGHT = 0;
		public static final int PASSWORD_ERROR = -1;

		/**
		 * Check the password when enter password is finished when set the lock
		 * rating.
		 */
		public void onCheck(int id, String password);
	}

	public CheckPassWordDialog(Context context) {
		super(context);
		mContext = context;
	}

	public CheckPassWordDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		mPassWordConfig = new PassWordConfig(mContext);
		userPassword = mPassWordConfig.getPassWord();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The host activity is only available when the dialog was built with an ATVMainActivity
		// context; otherwise the activity calls are skipped.
		ATVMainActivity mATVMainActivity = null;
	  if (mContext instanceof ATVMainActivity)
			mATVMainActivity = (ATVMainActivity)mContext;
		  
	  // The source id is read once, before any channel change. Channel keys act only on the ATV
	  // source and only when at least one program exists.
	  int pre_inputSource = mSourceManager.getCurSourceId(0);
	  	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	  			CleckVchip();
	    } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
	      if ((pre_inputSource == Constant.SOURCE_ATV) && (this.mChannelManager.getAvailProgCount() != 0))
	      {
	        this.mChannelManager.progDown();
	        // Status flag 2 is cleared only when more than one program is available; with exactly
	        // one program it is left set.
	        if (this.mChannelManager.getAvailProgCount() != 1) {
	        	if(SystemSettingInterface.getPwdSatus(2)){
	          		SystemSettingInterface.setPwdSatus(2,false);
	          		Log.d(TAG, "getPwdSatus" + SystemSettingInterface.getPwdSatus(2));
	        	}
	        }
	      }
	      if (mATVMainActivity != null) {
	        mATVMainActivity.RefreshSignalShow(true);
	      }
	    } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
	      if ((pre_inputSource == Constant.SOURCE_ATV) && (this.mChannelManager.getAvailProgCount() != 0))
	      {
	        this.mChannelManager.progUp();
	        if (this.mChannelManager.getAvailProgCount() != 1) {
	        	if(SystemSettingInterface.getPwdSatus(2)){
	          		SystemSettingInterface.setPwdSatus(2,false);
	          		Log.d(TAG, "getPwdSatus" + SystemSettingInterface.getPwdSatus(2));
	        	}
	        }
	      }
	      if (mATVMainActivity != null) {
	        mATVMainActivity.RefreshSignalShow(true);
	      }
	    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	      Intent intent = new Intent(mContext, SettingActivity.class);
	      mContext.startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	  }

	  /**
	   * Calls checkVchipLock on the host activity; with any other context it does nothing.
	   */
	  public void CleckVchip()
	  {
	    ATVMainActivity mATVMainActivity = null;
	    if ((this.mContext instanceof ATVMainActivity))
	      mATVMainActivity = (ATVMainActivity)this.mContext;
	    if (mATVMainActivity != null)
	      mATVMainActivity.checkVchipLock();
	  }
	
	/**
	 * Holds the views of the last dialog made by create(), so the setters and watchers act on that
	 * dialog. setPasswordTitle and setLockRating need create() to have run first, because the
	 * views are assigned there.
	 */
	public static class Builder {
		private CheckPassWordDialogInterface mCheckPassWordsListener;

		private String mPassword;
		private String mPasswordTitle;
		private String mLockRating;

		private TextView mPasswordTitleView;
		private EditText mPassword1EditText;
		private EditText mPassword2EditText;
		private EditText mPassword3EditText;
		private EditText mPassword4EditText;
		private TextView mPasswordWrongTextView;
		private TextView mLockRatingTextView;

		/**
		 * Result of the most recent four-character entry; false after construction and after each
		 * wrong entry.
		 */
		private boolean mIsPasswordRight = false;
		private int mId;
		private Context mContext;

		/**
		 * The id is later passed to the dialog as its theme.
		 */
		public Builder(Context context, int id) {
			mContext = context;
			mId = id;

			mIsPasswordRight = false;
		}

		public boolean getPasswordisRight() {
			return mIsPasswordRight;
		}

		public void setPasswordTitle(String passwordTitle) {
			this.mPasswordTitle = passwordTitle;
			this.mPasswordTitleView.setText(passwordTitle);
		}

		public String getPasswordTitle() {
			return this.mPasswordTitle;
		}

		public void setLockRating(String lockrating) {
			this.mLockRating = lockrating;
			this.mLockRatingTextView.setText(lockrating);
		}

		public String getLockRating() {
			return this.mLockRating;
		}

		public Builder setCheckPassWordsListener(
				CheckPassWordDialogInterface listener) {
			mCheckPassWordsListener = listener;
			return this;
		}

		public Builder setOnKeyListener(View.OnKeyListener onKeyListener) {
			return this;
		}

		public void addMyTextChangedListener(final EditText editText,
				final CheckPassWordDialog dialog) {
			TextWatcher myTextWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Acts only when a field holds exactly one character. cleanPassword empties
					// the fields, which fires this watcher with length zero, so that does nothing.
					if (1 == s.length()) {
						if (editText != mPassword4EditText) {
							// Focus moves to whatever lies to the right in the layout; a view that
							// is found but refuses focus throws.
							View nextView = editText.focusSearch(View.FOCUS_RIGHT);
							if (null != nextView) {
								boolean success = nextView.requestFocus(View.FOCUS_RIGHT);
								if (!success) {
									throw new IllegalStateException("focus search returned a view"
											+ " that wasn't able to take focus!");
								}
							}
						} else {
							// Runs when the fourth field gets its character; the other three
							// fields are read as they stand.
							mPassword = mPassword1EditText.getText().toString()
									+ mPassword2EditText.getText().toString()
									+ mPassword3EditText.getText().toString()
									+ mPassword4EditText.getText().toString();
							if (mPassword == null) {
								Log.e(TAG, "Password password error");
							} else {
								// For example, typing 1, 2, 3, 4 gives "1234", which matches only
								// if the stored value is exactly that string.
								if (mPassword.equals(userPassword)) {
									mIsPasswordRight = true;
									mPassword1EditText.requestFocus();
									mPasswordWrongTextView
											.setVisibility(View.INVISIBLE);
									// Dismissing also runs the dismiss listener set in create,
									// which clears the fields and hides the error text.
									dialog.dismiss();
									if (mCheckPassWordsListener != null) {
										mCheckPassWordsListener.onCheck(
												CheckPassWordDialogInterface.PASSWORD_RIGHT,
												mPassword);
									}
									cleanPassword();
								} else {
									// On a wrong entry, the error text is shown until a correct
									// entry, a dismiss or CleanWrongMsg hides it, and the fields
									// are cleared for another try.
									mPassword1EditText.requestFocus();
									mIsPasswordRight = false;
									mPasswordWrongTextView
											.setVisibility(View.VISIBLE);
									if (mCheckPassWordsListener != null) {
										mCheckPassWordsListener.onCheck(
												CheckPassWordDialogInterface.PASSWORD_ERROR,
												mPassword);
									}
									cleanPassword();
								}
							}
						}
					}
				}

			};
			editText.addTextChangedListener(myTextWatcher);
		}

		/**
		 * Each call makes a new dialog and rebinds the Builder's view fields to it, resetting the
		 * cached strings and the title and rating texts; the listener and id carry over.
		 */
		public CheckPassWordDialog create() {
			Log.d(TAG, "CheckPassWordDialog create()");
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CheckPassWordDialog dialog = new CheckPassWordDialog(
					mContext, mId);

			View layout = inflater.inflate(R.layout.check_password_dialog,
					null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));

			mPassword = "";
			mPasswordTitle = "";
			mLockRating = "";
			mPasswordTitleView = (TextView) layout
					.findViewById(R.id.id_password_title);
			mPassword1EditText = (EditText) layout.findViewById(R.id.et_password_1);
			mPassword2EditText = (EditText) layout.findViewById(R.id.et_password_2);
			mPassword3EditText = (EditText) layout.findViewById(R.id.et_password_3);
			mPassword4EditText = (EditText) layout.findViewById(R.id.et_password_4);
			mPasswordWrongTextView = (TextView) layout
					.findViewById(R.id.tv_password_wrong);
			mLockRatingTextView = (TextView) layout
					.findViewById(R.id.tv_lock_rating);

			mPasswordTitleView.setText("");
			mLockRatingTextView.setText("");

			addMyTextChangedListener(mPassword1EditText, dialog);
			addMyTextChangedListener(mPassword2EditText, dialog);
			addMyTextChangedListener(mPassword3EditText, dialog);
			addMyTextChangedListener(mPassword4EditText, dialog);

			// Any dismiss, including a cancel, clears the characters and hides the error text, so
			// the next showing starts empty.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					cleanPassword();
					CleanWrongMsg();
					Log.d("TAG", "tiaoshi---dialog.setOnDismissListener");
				}
			});

			return dialog;
		}

		/**
		 * Empties the four fields and puts focus back on the first one, ready for new input.
		 */
		private void cleanPassword() {
			mPassword = "";
			mPassword1EditText.setText("");
			mPassword2EditText.setText("");
			mPassword3EditText.setText("");
			mPassword4EditText.setText("");
			mPassword1EditText.requestFocus();
		}
		public void CleanWrongMsg() {
			mPasswordWrongTextView
					.setVisibility(View.INVISIBLE);
		}
	}
	
}
