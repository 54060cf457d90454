/*
 * Holds app-wide static state: a flag for hiding the no-signal display and the application
 * context. On creation it parses the UI configuration XML, refreshes the constants, then stores
 * the context. Keypad events from the front panel can be translated here into injected navigation
 * key presses.
 */
package com.selnelor.atv;

import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.Util;
import com.selnelor.atv.xmlconfig.UiConfigXmlParse;

public class ATVApplication extends Application {

	private static final String TAG = "ATVApplication";
	private static ATVApplication mThis;
	private static boolean hideNosignal = false;
    public static boolean getHideNosignalFlag() {
    	return hideNosignal;
    }

    public static void setHideNosignalFlag(boolean flag) {
    	hideNosignal = flag;
    }

	private static Context mContext;

	public static Context getAppContext() {
        return mContext;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		UiConfigXmlParse.uiConfigParse(this);
		Constant.refreshUiConfig();
		// getAppContext returns null until this assignment runs, at the end of onCreate.
		mContext = this.getApplicationContext();
	}

	@Override
	public Context getApplicationContext() {
		// Because of this override, mContext holds this Application instance itself.
		return this;
	}

    // Maps front-panel keypad keys to navigation keys; returns true if the key was handled
    public static boolean keyPadFuntion(KeyEvent event) {
        // Events from any other input device return false untouched.
        if(!"Hi Keypad".equals(event.getDevice().getName()))
        {
            return false;
        }

    	if(event.getAction() == KeyEvent.ACTION_DOWN)
    	{
			int  keyCode = event.getKeyCode();

            switch(keyCode)
    		{
    		case KeyEvent.KEYCODE_VOLUME_DOWN:
    			Util.sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
    			break;
    		case KeyEvent.KEYCODE_VOLUME_UP:
    			Util.sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
    			break;
    		case KeyEvent.KEYCODE_MENU:
    			Util.sendKeyEvent(KeyEvent.KEYCODE_BACK);
    			break;
    		case 2002:
    			Util.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
    			break;
    		case KeyEvent.KEYCODE_CHANNEL_UP:
    			Util.sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP);
    			break;
    		case KeyEvent.KEYCODE_CHANNEL_DOWN:
    			Util.sendKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN);
    			break;
			// Keys not in this switch return false.
			default:
				return false;

            }
    		return true;
    	}
    	// Key-up events reach here even for mapped keys, so only the down event injects a key.
    	return false;
    }
}
