/*
 * Drives the main screen's quick menus with remote keys and checks that each step reaches the
 * board's picture and audio state. setUp boots the board and starts the main screen before every
 * test. shows checks Host's list of on-screen texts.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.selnelor.android.tvapi.impl.AudioImpl;
import com.selnelor.android.tvapi.impl.PictureImpl;
import com.selnelor.atv.util.SharedPreHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quick menus (MenuView over LogicFactory.createLogicQuickly) of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickMenuTest {
	private Host mHost;

	@Before
	public void setUp() {
		Board.boot();
		mHost = new Host();
		mHost.start(ATVMainActivity.class, null);
	}

	private static boolean shows(String text) {
		return Host.texts().contains(text);
	}

	@Test
	public void displayModeStepsTheAspectWhichTheMainScreenRestoresOnResume() {
		// The first press of key 2005 only opens the menu on the current value; the second press
		// steps it.
		mHost.key(2005);
		assertTrue(shows("Display Mode") && shows("Auto"));
		mHost.key(2005);
		assertTrue(shows("16:9"));
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(shows("4:3"));
		assertEquals(2, PictureImpl.getInstance().getAspect());
		// The choice is kept in two places: on the board, as aspect 2 for 4:3, and in shared
		// preferences under LocalAspect.
		assertEquals(2, new SharedPreHelper(RuntimeEnvironment.getApplication()).getIntegerData("LocalAspect"));
		// Five seconds without keys close the quick menu.
		mHost.waitFor(5000);
		assertFalse(shows("Display Mode"));

		// the board puts its own aspect back; the main screen restores the chosen 4:3 on resume
		PictureImpl.getInstance().setAspect(0, false);
		mHost.key(KeyEvent.KEYCODE_MENU);
		// Opening the settings and backing out makes the main screen resume, which sets the board
		// aspect back to 2.
		mHost.key(KeyEvent.KEYCODE_BACK);
		assertTrue(mHost.topActivity() instanceof ATVMainActivity);
		assertEquals(2, PictureImpl.getInstance().getAspect());
	}

	@Test
	public void nicamStepsTheSoundModeAndWrapsRound() {
		mHost.key(2027);
		assertTrue(shows("NICAM") && shows("Mono"));
		mHost.key(2027);
		assertTrue(shows("Stereo"));
		assertEquals(1, AudioImpl.getInstance().getNicamMode());
		// Two steps left from Stereo pass Mono and end on Auto, mode 14.
		mHost.key(KeyEvent.KEYCODE_DPAD_LEFT);
		mHost.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(shows("Auto"));
		assertEquals(14, AudioImpl.getInstance().getNicamMode());
	}
}
