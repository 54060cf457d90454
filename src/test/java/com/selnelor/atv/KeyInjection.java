package com.selnelor.atv;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;

/**
 * The host's part (not a test): as the system's input dispatch does, a key the app injects
 * (Instrumentation.sendKeyDownUpSync) is queued and reaches the focused window like the remote's
 * keys (Host.deliver), in the order sent, once the main looper runs. Robolectric alone answers
 * injections without delivering them. Registered in robolectric.properties.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
public class KeyInjection extends ShadowInputManagerGlobal {
	@Implementation
	protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) {
		if (!(event instanceof KeyEvent)) {
			return false;
		}
		final KeyEvent key = (KeyEvent) event;
		// the board's input devices are keyboards with a D-pad, whose arrows leave a text field;
		// SDK 35's TextView keeps the arrows of a plain SOURCE_KEYBOARD, which sendKeySync sets
		key.setSource(InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_DPAD);
		new Handler(Looper.getMainLooper()).post(() -> Host.deliver(key));
		return true;
	}
}
