package com.selnelor.atv;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SetDebugTest {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Board.boot();
		Host host = new Host();
		host.start(ATVMainActivity.class, null);
		host.key(KeyEvent.KEYCODE_MENU);
		System.out.println("TOP " + host.topActivity() + " " + Host.texts());
		host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.waitFor(500);
		System.out.println("TOP " + host.topActivity() + " " + Host.texts());
		Host.screenshot("/tmp/set2.png");
	}
}
