/*
 * Starts the main screen on a freshly reset board with one stored programme and checks the first
 * picture: the banner with a signal, or the no-signal view. setUp resets before each test, so
 * programmes from earlier tests are gone.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.ContentProviderImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		Board.reset();
	}

	@Test
	public void startsOnAtvAndShowsTheStoredProgrammeInTheBanner() {
		Board.program(1, 175250, "City");
		TvScreen tv = new TvScreen();

		assertTrue(TvScreen.shows("ATV"));
		// The programme number is padded to three characters before the name.
		assertTrue(TvScreen.shows("  1 City"));
		assertFalse(tv.shown(R.id.nosignallayout));
		assertEquals(Constant.SOURCE_ATV, ContentProviderImpl.getCurSourceFromContentProvider(tv.activity));
		assertEquals(Constant.SOURCE_ATV, ContentProviderImpl.getCurBootSourceFromContentProvider(tv.activity));
	}

	@Test
	public void withNoStationAtTheFrequencyTheNoSignalViewShows() {
		// No station is within reach of 300000 kHz, so the tuner finds no signal.
		Board.program(1, 300000, "Empty");
		TvScreen tv = new TvScreen();

		// the banner shows first, then goes and leaves the no-signal view and the standby tips
		tv.waitUntil(() -> tv.shown(R.id.nosignallayout));
		assertFalse(tv.shown(R.id.SignalShow));
		assertTrue(TvScreen.shows(tv.activity.getString(R.string.no_signal_standby_tips1) + "\n"
				+ tv.activity.getString(R.string.no_signal_standby_tips2)));
	}
}
