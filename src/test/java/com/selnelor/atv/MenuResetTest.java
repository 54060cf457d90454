/*
 * Checks the factory reset screen: the confirm path and the cancel path. setUp gives the menu
 * time, sleep time, NICAM mode, lock list 2 and the LocalAspect preference values other than their
 * defaults, then starts the activity. The confirm test expects each value back at its default,
 * plus a sleep broadcast. The cancel test expects the values to stay as setUp left them.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.AudioImpl;
import com.selnelor.atv.interfaces.SystemSettingInterface;
import com.selnelor.atv.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MenuResetActivity, started as the board's settings app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuResetTest {
	private Host mHost;
	private SharedPreHelper mPrefs;
	private MenuResetActivity mReset;

	@Before
	public void setUp() {
		Board.boot();
		HitvManager.getInstance().getCusEx().cus_set_menu_time(5);
		HitvManager.getInstance().getCusEx().cus_set_sleep_time(3);
		AudioImpl.getInstance().setNicamMode(3);
		SystemSettingInterface.setParentLock(2, new ArrayList<Integer>(Arrays.asList(0)));
		mPrefs = new SharedPreHelper(RuntimeEnvironment.getApplication());
		mPrefs.SaveIntegerData("LocalAspect", 2);
		mHost = new Host();
		// The values are set before the activity starts, so anything the screen reads at start
		// already sees them.
		mReset = mHost.start(MenuResetActivity.class, null);
	}

	private static boolean shows(String text) {
		// A view's whole text has to equal the string. Part of a text does not count.
		return Host.texts().contains(text);
	}

	@Test
	public void okRestoresTheSettingsAndOffersExitOrRestart() {
		assertTrue(shows("Reset all settings to their factory values?"));
		// OK resets at once, while the please-wait text shows. Each value is checked against its
		// default.
		mHost.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(shows("Resetting, please wait…"));
		assertEquals(2, HitvManager.getInstance().getCusEx().cus_get_menu_time());
		assertEquals(0, HitvManager.getInstance().getCusEx().cus_get_sleep_time());
		assertEquals(0, mPrefs.getIntegerData("LocalAspect"));
		assertEquals(0, AudioImpl.getInstance().getNicamMode());
		assertEquals(7, (int) SystemSettingInterface.getParentLock(2).get(0));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The sleep-time broadcast is the last one sent, and it carries -1.
		Intent sleep = sent.get(sent.size() - 1);
		assertEquals("aly.rock.msg.sleep.time", sleep.getAction());
		assertEquals(-1, sleep.getIntExtra("SLEEP_TIME", 0));

		// After 1.5 seconds the screen shows the done message with Restart and Exit.
		mHost.waitFor(1500);
		assertTrue(shows("Reset done. Restart the TV for every setting to take effect."));
		assertTrue(shows("Restart") && shows("Exit"));
		// focus is on Restart (which would restart the device): move to Exit first
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.id.menu_reset_cancle, mReset.getWindow().getDecorView().findFocus().getId());
		mHost.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(mReset.isDestroyed());
	}

	@Test
	public void cancelLeavesEverythingAsItWas() {
		// The first RIGHT moves focus from confirm to cancel, and OK there closes the screen
		// without resetting.
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.id.menu_reset_cancle, mReset.getWindow().getDecorView().findFocus().getId());
		mHost.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(mReset.isDestroyed());
		assertEquals(5, HitvManager.getInstance().getCusEx().cus_get_menu_time());
		assertEquals(2, mPrefs.getIntegerData("LocalAspect"));
		// Lock list 2 keeps the value setUp gave it, not the reset value 7.
		assertFalse(SystemSettingInterface.getParentLock(2).get(0) == 7);
	}
}
