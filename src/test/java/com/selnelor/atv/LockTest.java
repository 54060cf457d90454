/*
 * Checks the programme lock on the main screen. setUp blocks TV-Y7 in the US list, and each test
 * then reaches a rated programme and looks for a showing CheckPassWordDialog. getPwdSatus(2)
 * reports whether the typed password was taken. tearDown clears Vchip_ENABLE, the static flag one
 * test sets.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.atv.interfaces.SystemSettingInterface;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.widget.CheckPassWordDialog;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Programme lock: the board reports a locked programme (its rating against the parental lock),
 * the password dialog asks for the password. Programme 4 Kids sends US TV-Y7, 5 Movies TV-14 V.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
	@Before
	public void setUp() {
		Board.boot();
		// US TV: block all of TV-Y7 (level 2: flags from 6 * 2 + 1)
		ArrayList<Integer> us = SystemSettingInterface.getParentLock(1);
		// The list is read and written back whole, so only flag 13 changes and every other flag
		// keeps the board's value.
		us.set(13, 1);
		SystemSettingInterface.setParentLock(1, us);
	}

	@After
	public void tearDown() {
		// A static field outlives the test that sets it, so it is put back after every test.
		Constant.Vchip_ENABLE = false;
	}

	/**
	 * False both when the latest dialog is of another type and when it has been dismissed.
	 */
	private static boolean passwordAsked() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof CheckPassWordDialog && d.isShowing();
	}

	@Test
	public void lockedProgrammeAsksThePasswordAndTheRightOneUnlocks() {
		TvScreen tv = new TvScreen();
		tv.keys(KeyEvent.KEYCODE_4);
		// A single digit without OK is taken only after a pause, so the test waits before it
		// checks.
		tv.host.waitFor(1000);
		assertTrue(passwordAsked());
		assertTrue(TvScreen.shows("TV - Y7"));

		// A wrong four-digit entry keeps the dialog and shows the tip. The right one, 0000, closes
		// the dialog and sets the status.
		tv.keys(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
		assertTrue(TvScreen.shows(tv.activity.getString(R.string.password_wrong_tip)));
		assertFalse(SystemSettingInterface.getPwdSatus(2));

		tv.keys(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0);
		assertFalse(passwordAsked());
		assertTrue(SystemSettingInterface.getPwdSatus(2));
	}

	@Test
	public void channelKeysInTheDialogChangeProgramme() {
		TvScreen tv = new TvScreen();
		// OK takes the digit at once, so no wait is needed before the check.
		tv.keys(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(passwordAsked());
		// Programme 5 is TV-14 V, which setUp leaves unblocked, so moving there closes the dialog.
		tv.keys(KeyEvent.KEYCODE_CHANNEL_UP);
		assertEquals(5, AtvChannelImpl.getInstance().getCurProgNumber());
		assertFalse(passwordAsked());
	}

	@Test
	public void withVchipInTheConfigTheStartChecksTheLock() {
		Constant.Vchip_ENABLE = true;
		// Programme 4 is selected before the screen opens, so the start itself has to raise the
		// dialog with no key pressed.
		AtvChannelImpl.getInstance().selectProg(4);
		TvScreen tv = new TvScreen();
		tv.waitUntil(LockTest::passwordAsked);
	}

	@Test
	public void canadianRatingIsNamedInTheDialog() {
		Board.antenna("55250 One 3,5,0");
		TvScreen tv = new TvScreen();
		ArrayList<Integer> english = new ArrayList<Integer>();
		english.add(4);
		// The English list is locked only after the screen is up, and the dialog still comes and
		// names the station's rating.
		SystemSettingInterface.setParentLock(2, english);
		tv.waitUntil(LockTest::passwordAsked);
		assertTrue(TvScreen.shows("Canada English - 14+"));
	}
}
