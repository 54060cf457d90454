/*
 * Drives the manual scan screen by remote keys and checks three things: the text of its fields,
 * the programme selected on the board, and the scan status. setUp boots the board and starts the
 * activity with no intent extras. The type and scanKey helpers move focus first, because each key
 * acts on the focused row. tearDown empties the static colour system list that one test fills.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.atv.xmlconfig.UiConfigXmlParse;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The manual scan screen, started as the board's settings app starts it, on a board whose antenna
 * has stations at 55.25, 62.25, 175.25, 224.25, 495.25 and 615.25 MHz.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualScanTest {
	/**
	 * Both fields are set again in setUp for every test.
	 */
	private Host mHost;
	private ManualScanActivity mScreen;

	@Before
	public void setUp() {
		Board.boot();
		mHost = new Host();
		mScreen = mHost.start(ManualScanActivity.class, null);
	}

	@After
	public void tearDown() {
		UiConfigXmlParse.getColorSystemList().clear();
	}

	private String text(int id) {
		return ((TextView) mScreen.findViewById(id)).getText().toString();
	}

	/** Moves to the field, clears it and types the digits, as the remote does. */
	private void type(int id, String digits) {
		// The cursor is moved to the end, so each DEL removes the last character until the field
		// is empty.
		EditText field = (EditText) mScreen.findViewById(id);
		field.requestFocus();
		field.setSelection(field.length());
		while (field.length() > 0) {
			mHost.key(KeyEvent.KEYCODE_DEL);
		}
		for (char c : digits.toCharArray()) {
			// Maps a digit character to its key code. For '3': KEYCODE_0 (7) + 3 gives 10, which
			// is KEYCODE_3.
			mHost.key(KeyEvent.KEYCODE_0 + c - '0');
		}
	}

	private void scanKey(int keyCode) {
		// Focus on the seek bar makes LEFT and RIGHT run a scan. The three-second wait lets the
		// scan reach a station.
		mScreen.findViewById(R.id.manual_seekbar).requestFocus();
		mHost.key(keyCode);
		mHost.waitFor(3000);
	}

	@Test
	public void channelNumberShowsItsProgrammeAndSelectsIt() {
		type(R.id.channel_value_txt, "3");

		// Channel 3 sits at 175250 kHz, which is shown with three decimals along with its band and
		// systems. The board is switched to programme 3.
		assertEquals("175.250", text(R.id.freq_value_txt));
		assertEquals("VHF-H", text(R.id.band_value_txt));
		assertEquals("PAL", text(R.id.image_format_value));
		assertEquals("DK", text(R.id.sound_format_value));
		assertEquals(3, AtvChannelImpl.getInstance().getCurProgNumber());

		// a slot stored with frequency 0 shows it as 0 MHz
		Board.program(7, 0, "Empty");
		type(R.id.channel_value_txt, "7");
		assertEquals("0.000", text(R.id.freq_value_txt));
	}

	@Test
	public void channelOneIsSelectedInTunerMode() {
		ReflectionHelpers.setField(AtvChannelImpl.getInstance(), "mTunerMode", true);
		// Typing 3 first moves away from programme 1, so the selection of 1 below is a real
		// change.
		type(R.id.channel_value_txt, "3");
		type(R.id.channel_value_txt, "1");

		assertEquals("55.250", text(R.id.freq_value_txt));
		assertEquals(1, AtvChannelImpl.getInstance().getCurProgNumber());
	}

	@Test
	public void typedFrequencyGetsItsDotAndTheScanUpStartsThere() {
		// The dot is put in after three digits, so 4712 reads 471.2. That falls in the UHF band.
		type(R.id.freq_value_txt, "4712");
		assertEquals("471.2", text(R.id.freq_value_txt));
		assertEquals("UHF", text(R.id.band_value_txt));

		scanKey(KeyEvent.KEYCODE_DPAD_RIGHT);

		// the next station up; the scan stores it under the current programme
		assertEquals("495.25", text(R.id.freq_value_txt));
		// The scan finds the next station up, 495.25 MHz. It overwrites programme 1, the current
		// one, with 495250 kHz.
		assertEquals(495250, AtvChannelImpl.getInstance().getProgInfo(1).getlFreq());
	}

	@Test
	public void leftScansDownAndASecondPressEndsTheScan() {
		type(R.id.channel_value_txt, "3");
		// From channel 3 at 175.25, the scan down stops at 62.25 and pauses. A second LEFT ends
		// the scan.
		scanKey(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("62.25", text(R.id.freq_value_txt));
		assertEquals(AtvChannelImpl.SCAN_PAUSE, AtvChannelImpl.getInstance().getScanStatus());

		scanKey(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(AtvChannelImpl.SCAN_FINISH, AtvChannelImpl.getInstance().getScanStatus());
	}

	@Test
	public void backEndsTheScanAndLeaves() {
		mScreen.findViewById(R.id.manual_seekbar).requestFocus();
		// BACK straight after the scan starts both ends the scan and closes the screen.
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		mHost.key(KeyEvent.KEYCODE_BACK);

		assertTrue(mScreen.isFinishing());
		assertEquals(AtvChannelImpl.SCAN_EXIT, AtvChannelImpl.getInstance().getScanStatus());
	}

	@Test
	public void channelNumberIsCappedAtTheCableMaximum() {
		type(R.id.channel_value_txt, "300");

		// 300 is cut to 125, and programme 125 is selected.
		assertEquals("125", text(R.id.channel_value_txt));
		assertEquals(125, AtvChannelImpl.getInstance().getCurProgNumber());
	}

	@Test
	public void frequencyOutsideTheTunerRangeIsIgnored() {
		type(R.id.freq_value_txt, "9000");

		// 9000 reads 900.0, but the band stays VHF-L instead of following the value, so the
		// frequency was not taken.
		assertEquals("900.0", text(R.id.freq_value_txt));
		assertEquals("VHF-L", text(R.id.band_value_txt));

		// RED deletes a character and GREEN types the dot, as the screen's hint says
		mHost.key(KeyEvent.KEYCODE_PROG_RED);
		// Two REDs remove ".0", and GREEN types the dot back.
		mHost.key(KeyEvent.KEYCODE_PROG_RED);
		assertEquals("900", text(R.id.freq_value_txt));
		mHost.key(KeyEvent.KEYCODE_PROG_GREEN);
		assertEquals("900.", text(R.id.freq_value_txt));
	}

	/** The colour row cycles the configured systems round; its arrows step as its keys do. */
	@Test
	public void colourSystemsCycleTheSameWayByKeyAndArrow() {
		UiConfigXmlParse.getColorSystemList().addAll(Arrays.asList("PAL", "NTSC", "SECAM"));
		mScreen.findViewById(R.id.image_format).requestFocus();

		// With PAL, NTSC and SECAM configured, RIGHT and the right arrow both step forward. After
		// SECAM comes PAL again. The left arrow and LEFT step back from PAL through SECAM to NTSC.
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("NTSC", text(R.id.image_format_value));
		mScreen.findViewById(R.id.image_format_right).performClick();
		assertEquals("SECAM", text(R.id.image_format_value));
		assertEquals(3, AtvChannelImpl.getInstance().getCurrentColorSystem());
		mScreen.findViewById(R.id.image_format_right).performClick();
		assertEquals("PAL", text(R.id.image_format_value));
		mScreen.findViewById(R.id.image_format_left).performClick();
		mHost.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("NTSC", text(R.id.image_format_value));
		assertEquals(2, AtvChannelImpl.getInstance().getCurrentColorSystem());
	}

	@Test
	public void soundSystemsWrapRoundToTheLast() {
		mScreen.findViewById(R.id.sound_format).requestFocus();
		// One LEFT from the start value wraps round to the last sound system, BG, which the board
		// reports as 2.
		mHost.key(KeyEvent.KEYCODE_DPAD_LEFT);

		assertEquals("BG", text(R.id.sound_format_value));
		assertEquals(2, AtvChannelImpl.getInstance().getCurrentAudioSystem());
	}
}
