/*
 * Walks the setting menu with remote keys and checks what each tab shows and what its rows write
 * to the board. Every test boots the board and gets a fresh Host, then picks the source or
 * programme rating before starting the menu, since the tabs and rows shown depend on them. Values
 * are read back through PictureInterface, SystemSettingInterface and the board's customer
 * commands, so an assertion tells what was stored, not only what was drawn.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.atv.interfaces.PictureInterface;
import com.selnelor.atv.interfaces.SystemSettingInterface;
import com.selnelor.atv.util.Constant;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The setting menu (SettingActivity, SettingLayout, LogicFactory, CustomSettingView) on the
 * board's stand-in, driven by the remote's keys.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Host mHost;

	@Before
	public void setUp() {
		Board.boot();
		mHost = new Host();
	}

	@After
	public void tearDown() {
		// openVchip turns this static switch on; putting it back keeps the advanced tab hidden for
		// a later test, as the tab test expects.
		Constant.Vchip_ENABLE = false;
	}

	/** Sends the keys; each waits for the menu's slide (150 ms) to end, as a user would. */
	private void keys(int... codes) {
		for (int code : codes) {
			mHost.key(code);
			// 300 ms is twice the 150 ms slide, so the next key lands after the slide ends.
			mHost.waitFor(300);
		}
	}

	private static boolean shows(String text) {
		return Host.texts().contains(text);
	}

	@Test
	public void menuKeyOpensTheTabsAndLeftRightMoveThroughThem() {
		mHost.start(ATVMainActivity.class, null);
		keys(KeyEvent.KEYCODE_MENU);
		assertTrue(mHost.topActivity() instanceof SettingActivity);
		assertTrue(shows("Picture") && shows("Sound") && shows("Channel") && shows("Time"));
		assertFalse(shows("3D") || shows("Advanced") || shows("Mall"));
		assertTrue(shows("Picture Mode"));
		// off ATV's HDMI and VGA sources the picture tab has no VGA or HDMI mode row
		assertFalse(shows("VGA") || shows("HDMI Mode"));

		keys(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(shows("Sound Mode") && shows("Balance"));
		// SPDIF, SRS and AVC rows need their config switches
		assertFalse(shows("SPDIF") || shows("SRS") || shows("AVC"));
		keys(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(shows("Sound System"));
		keys(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(shows("Sleep Timer"));
		keys(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Right on the last tab, Time, wraps round to Picture, and left from Picture goes back to
		// Time.
		assertTrue(shows("Picture Mode"));
		keys(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(shows("Sleep Timer"));
	}

	@Test
	public void offAtvTheChannelTabIsSkippedAndHdmiSourcesGetTheHdmiModeRow() {
		SourceManagerImpl.getInstance().selectSource(Constant.SOURCE_HDMI1, 0);
		mHost.start(SettingActivity.class, null);
		assertTrue(shows("HDMI Mode"));
		// Two steps right go from Picture past Sound straight to Time, as the channel tab is left
		// out off ATV.
		keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(shows("Sleep Timer"));
		keys(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(shows("Sound Mode"));
	}

	@Test
	public void menuClosesAfterTheMenuTimeWithoutKeys() {
		// With menu time 1 the menu outlasts 4 s after its last key yet is gone 5.5 s after it, so
		// each key starts the count again: 8 s pass in all without a close.
		HitvManager.getInstance().getCusEx().cus_set_menu_time(1);
		SettingActivity menu = mHost.start(SettingActivity.class, null);
		mHost.waitFor(4000);
		keys(KeyEvent.KEYCODE_DPAD_DOWN);
		mHost.waitFor(4000);
		assertFalse(menu.isFinishing());
		mHost.waitFor(1500);
		assertTrue(menu.isDestroyed());
	}

	@Test
	public void hdmiModeDialogSetsTheModeAndShowsItReadBack() {
		SourceManagerImpl.getInstance().selectSource(Constant.SOURCE_HDMI1, 0);
		mHost.start(SettingActivity.class, null);
		// Five steps down from Picture Mode reach the HDMI Mode row.
		for (int i = 0; i < 5; i++) {
			keys(KeyEvent.KEYCODE_DPAD_DOWN);
		}
		keys(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(shows("Auto"));
		keys(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Each right step writes the next mode to the board at once: Auto, then video, then PC.
		assertEquals(PictureInterface.PCMode.VIDEO_MODE.ordinal(), PictureInterface.getPCMode());
		keys(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(PictureInterface.PCMode.PC_MODE.ordinal(), PictureInterface.getPCMode());
		keys(KeyEvent.KEYCODE_MENU);
		assertTrue(shows("Picture Mode"));
		// CENTER opens the HDMI Mode dialog again, now starting on PC as read back from the board.
		keys(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(shows("PC"));
	}

	@Test
	public void sleepTimerIsSetAndARunningTimerOnlyShowsItsTips() {
		mHost.start(SettingActivity.class, null);
		// Left from the first tab wraps to Time; CENTER opens the sleep timer dialog, which starts
		// on Off.
		keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(shows("Sleep Timer") && shows("Off"));
		keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(shows("30 min"));
		// Two steps right from Off reach 30 min, stored on the board as 2.
		assertEquals(2, HitvManager.getInstance().getCusEx().cus_get_sleep_time());
		keys(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER);
		// With a timer running, CENTER on the row sends the tips broadcast instead of opening the
		// dialog, so the last broadcast is checked rather than the screen.
		assertFalse(shows("30 min"));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("lango.show.minutes.tips", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void aRowWithoutALogicOpensNothing() {
		mHost.start(SettingActivity.class, null);
		keys(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(shows("Picture Mode") && shows("Contrast"));
	}

	@Test
	public void typing1147OnTheFirstPictureRowTriesTheFactoryMenu() {
		mHost.start(SettingActivity.class, null);
		// Drains any earlier toasts, so the next calls see only toasts raised by the typed digits.
		mHost.newToasts();
		keys(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_4);
		assertTrue(mHost.newToasts().isEmpty());
		keys(KeyEvent.KEYCODE_7);
		assertEquals("The factory menu could not be started", mHost.newToasts().get(0));
	}

	/** Opens the (hidden) advanced tab's V-chip row and gives the password 0000. */
	private void openVchip() {
		Constant.Vchip_ENABLE = true;
		SettingActivity menu = mHost.start(SettingActivity.class, null);
		// The advanced tab is clicked as a view rather than reached with keys; CENTER then opens
		// its V-Chip row.
		menu.findViewById(R.id.menu_item_lay).findViewById(Constant.ADVANCE_SETTING).performClick();
		mHost.waitFor(300);
		assertTrue(shows("V-Chip"));
		keys(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(shows("Enter the password"));
		keys(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0);
	}

	@Test
	public void usTvRatingsLockThroughThePasswordDialog() {
		openVchip();
		assertTrue(shows("TV Age") && shows("FV"));
		keys(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(shows("Y7"));
		// Entry 0 of the US TV lock list holds the age level picked on the first row: 2 once Y7
		// shows.
		assertEquals(2, (int) SystemSettingInterface.getParentLock(1).get(0));
		keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		// ALL on level 2: the whole level block (entries 13..18) is locked
		List<Integer> lock = SystemSettingInterface.getParentLock(1);
		// Levels take six entries each after entry 0, level n starting at 1 + 6n: level 2 is
		// 13..18, and 19, past that block, stays 0.
		assertEquals(1, (int) lock.get(13));
		assertEquals(1, (int) lock.get(18));
		assertEquals(0, (int) lock.get(19));
	}

	@Test
	public void allOffOnTheLowestLevelKeepsTheHigherLevels() {
		openVchip();
		// level 0: ALL on locks levels 0 to 2, ALL off unlocks level 0 alone
		keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
		List<Integer> lock = SystemSettingInterface.getParentLock(1);
		// By that layout entry 1 lies in level 0's block, now unlocked, while 7 (level 1) and 13
		// (level 2) keep the lock ALL on gave them.
		assertEquals(0, (int) lock.get(1));
		assertEquals(1, (int) lock.get(7));
		assertEquals(1, (int) lock.get(13));
	}

	/** The current programme sends a rating of the given vchip type (3 Canada English, 7 French). */
	private static void programRatedAs(int vchipType) {
		Board.reset();
		// The antenna line is frequency in kHz, a one-word name and a rating type,rate,tvRate;
		// programme 1 is stored on the same frequency, so the tuner receives this station.
		Board.antenna("55250 One " + vchipType + ",2,0");
		Board.program(1, 55250, "One");
	}

	@Test
	public void canadaEnglishProgrammesGetTheEnglishRatings() {
		programRatedAs(3);
		openVchip();
		assertTrue(shows("C8+") && shows("18+"));
		keys(KeyEvent.KEYCODE_DPAD_CENTER);
		// locking E locks every English rating, so the programme (C8+) is locked
		assertEquals(0, (int) SystemSettingInterface.getParentLock(2).get(0));
		// Entry 1 of isCurrentLocked being 1 shows that the programme now playing is blocked.
		assertEquals(1, SystemSettingInterface.isCurrentLocked().get(1).intValue());
	}

	@Test
	public void canadaFrenchProgrammesGetTheFrenchRatings() {
		programRatedAs(7);
		openVchip();
		assertTrue(shows("8 ans+") && !shows("C8+"));
		keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		// locking 8 ans+ locks it and every rating above it
		assertEquals(2, (int) SystemSettingInterface.getParentLock(3).get(0));
		assertEquals(1, SystemSettingInterface.isCurrentLocked().get(2).intValue());
	}
}
