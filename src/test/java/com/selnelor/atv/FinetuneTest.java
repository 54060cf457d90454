/*
 * Checks the fine tune screen's frequency steps, limits, band names and idle timeout. Each test
 * resets the board with no programmes, and open stores programme 2 at a frequency in kHz, selects
 * it and starts the screen through Host. Checks then compare the shown texts, in MHz with three
 * decimals, against the stored programme and the tuner.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fine tune screen, started as the board's settings app starts it, on the current programme.
 */
@RunWith(RobolectricTestRunner.class)
public class FinetuneTest {
	private Host mHost;
	private FinetuneActivity mScreen;

	@Before
	public void setUp() {
		Board.reset();
		mHost = new Host();
	}

	private void open(int freq) {
		// The programme is stored and selected before the screen starts, because the screen works
		// on the current programme.
		Board.program(2, freq, "Two");
		AtvChannelImpl.getInstance().selectProg(2);
		mScreen = mHost.start(FinetuneActivity.class, null);
	}

	private String text(int id) {
		return ((TextView) mScreen.findViewById(id)).getText().toString();
	}

	@Test
	public void keysAndArrowsStepTheProgrammeBy62kHz() {
		open(175250);
		assertEquals("2", text(R.id.channel_value_txt));
		assertEquals("175.250 MHz", text(R.id.freq_value_txt));

		// One step is 62 kHz. RIGHT turns 175250 into 175312, and two clicks on the left arrow
		// give 175312 - 62 - 62 = 175188. The new frequency is stored in programme 2, and
		// automatic fine tuning is left off.
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("175.312 MHz", text(R.id.freq_value_txt));
		mScreen.findViewById(R.id.fine_left_img).performClick();
		mScreen.findViewById(R.id.fine_left_img).performClick();

		assertEquals("175.188 MHz", text(R.id.freq_value_txt));
		assertEquals(175188, AtvChannelImpl.getInstance().getProgInfo(2).getlFreq());
		assertFalse(AtvChannelImpl.getInstance().isAFTEnable());
	}

	/** The front panel's volume keys step as the arrows do. */
	@Test
	public void keypadStepsTheProgramme() {
		open(175250);
		// Sent from the keypad's device id, so the app sees the device name Constant.KEY_PAD.
		mHost.key(KeyEvent.KEYCODE_VOLUME_UP, Host.KEYPAD_ID);
		assertEquals("175.312 MHz", text(R.id.freq_value_txt));
		mHost.key(KeyEvent.KEYCODE_VOLUME_DOWN, Host.KEYPAD_ID);
		mHost.key(KeyEvent.KEYCODE_VOLUME_DOWN, Host.KEYPAD_ID);
		assertEquals("175.188 MHz", text(R.id.freq_value_txt));
	}

	@Test
	public void noStepBelowTheTunerMinimum() {
		// At minimum + 61, a full 62 kHz step down would pass the minimum, so neither the key nor
		// the click changes the frequency, even though a partial step would fit.
		open(AtvChannelImpl.getInstance().getMinTuneFreq() + 61);
		mHost.key(KeyEvent.KEYCODE_DPAD_LEFT);
		mScreen.findViewById(R.id.fine_left_img).performClick();

		assertEquals(AtvChannelImpl.getInstance().getMinTuneFreq() + 61, AtvChannelImpl.getInstance().getCurrentFrequency());
	}

	@Test
	public void noStepAboveTheTunerMaximum() {
		// Mirrors the minimum case: at maximum - 61, no step up is taken.
		open(AtvChannelImpl.getInstance().getMaxTuneFreq() - 61);
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		mScreen.findViewById(R.id.fine_right_img).performClick();

		assertEquals(AtvChannelImpl.getInstance().getMaxTuneFreq() - 61, AtvChannelImpl.getInstance().getCurrentFrequency());
	}

	/** VHF-L up to 120 MHz, VHF-H up to 470 MHz, UHF above. */
	@Test
	public void bandNamesChangeAtTheirLimits() {
		// One step from 119990 gives 120052, above 120 MHz, so the band becomes VHF-H. In the same
		// way, 469990 steps to 470052, which is UHF.
		open(119990);
		assertEquals("VHF-L", text(R.id.band_value_txt));
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("VHF-H", text(R.id.band_value_txt));

		mHost.key(KeyEvent.KEYCODE_BACK);
		open(469990);
		assertEquals("VHF-H", text(R.id.band_value_txt));
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("UHF", text(R.id.band_value_txt));
	}

	@Test
	public void closesAfterTenIdleSeconds() {
		open(175250);
		// The key in the middle restarts the 10 s idle timer. Nine more seconds leave the screen
		// open, and the tenth second after the key closes it.
		mHost.waitFor(9000);
		mHost.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		mHost.waitFor(9000);
		assertFalse(mScreen.isFinishing());

		mHost.waitFor(1000);
		assertTrue(mScreen.isFinishing());
	}
}
