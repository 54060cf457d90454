/*
 * Checks the channel list and the main screen's channel overlay on a freshly booted board. Keys go
 * through TvScreen, and checks read the current programme from AtvChannelImpl and the sent
 * broadcasts from Robolectric's shadow application.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The channel list (1936) and the channel overlay of the main screen, on a tuned board
 * (programmes 1 One, 2 Two, 3 City, 4 Kids, 5 Movies, 6 Sport).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

	@Before
	public void setUp() {
		Board.boot();
	}

	private static int current() {
		return AtvChannelImpl.getInstance().getCurProgNumber();
	}

	@Test
	public void channelListSwitchesToTheChosenProgramme() {
		TvScreen tv = new TvScreen();
		tv.keys(1936);
		assertTrue(tv.host.topActivity() instanceof RecentActivity);
		assertTrue(TvScreen.shows("Channel List"));
		// The title's count shows the playing programme's position, 1, out of 6.
		assertTrue(TvScreen.shows(" (1/6)"));
		assertTrue(TvScreen.shows("Sport"));

		// Two DOWNs from row 0 reach row 2, City (programme 3), and OK switches to it.
		tv.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(3, current());
		assertTrue(TvScreen.shows(" (3/6)"));
		// Switching programme sends a broadcast with this action; the flag ORs over every
		// broadcast sent so far.
		boolean mirrorCancel = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			mirrorCancel |= "lango.mirror.cancel.channelchange.and.channelsearch".equals(sent.getAction());
		}
		assertTrue(mirrorCancel);

		tv.keys(KeyEvent.KEYCODE_BACK);
		assertTrue(tv.host.topActivity() instanceof ATVMainActivity);
		// The main screen shows its channel banner later, so the wait polls until "  3 City"
		// appears.
		tv.waitUntil(() -> TvScreen.shows("  3 City"));
		// the list recorded the channel it left
		tv.keys(2001);
		tv.host.waitFor(100);
		assertEquals(1, current());
	}

	@Test
	public void okOnThePlayingProgrammeChangesNothing() {
		TvScreen tv = new TvScreen();
		tv.keys(1936, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(1, current());
		// OK on the row already playing switches nothing and sends no such broadcast.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.noneMatch(i -> "lango.mirror.cancel.channelchange.and.channelsearch".equals(i.getAction())));
	}

	@Test
	public void okShowsTheOverlayLeftSwitchesItsListAndItFades() {
		TvScreen tv = new TvScreen();
		tv.keys(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(tv.shown(R.id.auto_channel_lay));
		assertTrue(TvScreen.shows("Sport"));
		tv.keys(KeyEvent.KEYCODE_DPAD_LEFT);
		assertFalse(TvScreen.shows("Sport"));
		// After 5 s with no keys, the overlay is no longer shown.
		tv.host.waitFor(5000);
		assertFalse(tv.shown(R.id.auto_channel_lay));
	}
}
