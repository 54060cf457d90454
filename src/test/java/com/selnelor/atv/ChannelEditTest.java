/*
 * Exercises the edit keys of the favourites list on a freshly booted board, six programmes each
 * time. list(row) opens the list and moves to a row, TvScreen sends the keys, and checks read the
 * programme store through AtvChannelImpl and the screen through TvScreen.shows.
 * Constant.JINPIN_ENABLE is a static flag that picks the key mapping; one test clears it and
 * tearDown puts it back so the mapping does not leak into later tests.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Editing in the favourites list (RecentPlayListLayout): delete, move, skip and rename, with the
 * JINPIN remote's keys (the default: 183 delete, 184 rename, 185 move, 186 skip) and the others,
 * on a tuned board (programmes 1 One, 2 Two, 3 City, 4 Kids, 5 Movies, 6 Sport).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditTest {
	private static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	private static final int OK = KeyEvent.KEYCODE_DPAD_CENTER;

	@Before
	public void setUp() {
		Board.boot();
	}

	@After
	public void tearDown() {
		Constant.JINPIN_ENABLE = true;
	}

	/**
	 * Names in getProgList order, which the move assertions compare against as programme order.
	 */
	private static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (TvProgram prog : AtvChannelImpl.getInstance().getProgList()) {
			names.add(prog.getStrName());
		}
		return names;
	}

	private static boolean skipped(int id) {
		return AtvChannelImpl.getInstance().getProgInfo(id).getStChannelAttr().isbSkip();
	}

	/** Opens the favourites list and goes down to the row. */
	private static TvScreen list(int row) {
		// Rows count from 0: list(1) selects the second row, programme 2 "Two".
		TvScreen tv = new TvScreen();
		tv.keys(1937);
		for (int i = 0; i < row; i++) {
			tv.keys(DOWN);
		}
		return tv;
	}

	@Test
	public void deleteAsksThenRemovesTheProgramme() {
		// Makes programme 2 a favourite first, so the closing next-favourite key shows whether
		// deleting it also dropped it from the favourites: with none left, the key stays on
		// programme 1.
		AtvChannelImpl.getInstance().favorite(2, true);
		TvScreen tv = list(1);
		tv.keys(183);
		assertTrue(TvScreen.shows("Delete this channel?"));
		// LEFT then OK confirms the delete, and RIGHT then OK cancels it (see the next test).
		tv.keys(KeyEvent.KEYCODE_DPAD_LEFT, OK);
		assertEquals(List.of("One", "City", "Kids", "Movies", "Sport"), names());
		assertFalse(TvScreen.shows("Delete this channel?"));
		assertFalse(TvScreen.shows("Two"));
		// The title's count now has a total of 5 instead of 6.
		assertTrue(TvScreen.shows(" (1/5)"));
		// the favourites forgot it
		tv.keys(KeyEvent.KEYCODE_BACK, 1932);
		assertEquals(1, AtvChannelImpl.getInstance().getCurProgNumber());
	}

	@Test
	public void cancelledDeleteKeepsTheProgramme() {
		TvScreen tv = list(1);
		tv.keys(183, KeyEvent.KEYCODE_DPAD_RIGHT, OK);
		assertEquals(6, names().size());
		assertFalse(TvScreen.shows("Delete this channel?"));
	}

	@Test
	public void moveSwapsStepByStepUntilOk() {
		TvScreen tv = list(0);
		tv.keys(185);
		assertTrue(TvScreen.shows("UP/DOWN: move the channel, OK: done"));
		// While moving, each DOWN swaps the selected programme with the next one at once, and the
		// moved row shows the move marker.
		tv.keys(DOWN);
		assertEquals(List.of("Two", "One", "City", "Kids", "Movies", "Sport"), names());
		ListView list = tv.host.topActivity().findViewById(R.id.channel_list);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.move_img).getVisibility());
		// A second DOWN carries One on to third place; OK ends move mode and brings the "Move"
		// hint back.
		tv.keys(DOWN, OK);
		assertEquals(List.of("Two", "City", "One", "Kids", "Movies", "Sport"), names());
		assertFalse(TvScreen.shows("UP/DOWN: move the channel, OK: done"));
		assertTrue(TvScreen.shows("Move"));
		// the list is back to normal: DOWN only moves the selection
		tv.keys(DOWN);
		assertEquals(List.of("Two", "City", "One", "Kids", "Movies", "Sport"), names());
	}

	@Test
	public void backWhileMovingAsksAndStaysInTheList() {
		TvScreen tv = list(0);
		// BACK in the middle of a move asks about the order instead of leaving. LEFT then OK keeps
		// the swapped order, and only a second BACK returns to the main screen.
		tv.keys(185, DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(tv.host.topActivity() instanceof RecentActivity);
		assertTrue(TvScreen.shows("Keep the new channel order?"));
		tv.keys(KeyEvent.KEYCODE_DPAD_LEFT, OK);
		assertFalse(TvScreen.shows("Keep the new channel order?"));
		assertEquals(List.of("Two", "One", "City", "Kids", "Movies", "Sport"), names());
		tv.keys(KeyEvent.KEYCODE_BACK);
		assertTrue(tv.host.topActivity() instanceof ATVMainActivity);
	}

	@Test
	public void skipTogglesAndChannelUpPassesOver() {
		TvScreen tv = list(1);
		tv.keys(186);
		assertTrue(skipped(2));
		ListView list = tv.host.topActivity().findViewById(R.id.channel_list);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.skip_img).getVisibility());
		// From programme 1, CHANNEL_UP passes over the skipped programme 2 and lands on 3.
		tv.keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_CHANNEL_UP);
		assertEquals(3, AtvChannelImpl.getInstance().getCurProgNumber());
		// Reopens the list on row 1 and presses the skip key again: it toggles the flag back off.
		tv.keys(1937, DOWN, 186);
		assertFalse(skipped(2));
	}

	@Test
	public void renameStoresTheTypedNameOnUpOrDown() {
		TvScreen tv = list(1);
		tv.keys(184);
		assertTrue(TvScreen.shows("Type the new name, UP/DOWN: save"));
		// Three DELs erase "Two", unshifted letter keys type "new", and DOWN stores the name.
		tv.keys(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL,
				KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_W, DOWN);
		assertEquals("new", AtvChannelImpl.getInstance().getProgName(2));
		assertFalse(TvScreen.shows("Type the new name, UP/DOWN: save"));
		// a reopened list shows it
		tv.keys(KeyEvent.KEYCODE_BACK, 1937);
		assertTrue(TvScreen.shows("new"));
	}

	@Test
	public void otherRemoteMovesOn184SkipsOn185AndRenamesOn186() {
		// With this flag cleared, 184 moves, 185 skips and 186 renames. The move renumbers the
		// programmes, so One becomes programme 2. The skip and the rename that follow act on the
		// still-selected row, so they also hit programme 2: the rename appends x to One and UP
		// stores it.
		Constant.JINPIN_ENABLE = false;
		TvScreen tv = list(0);
		tv.keys(184, DOWN, OK);
		assertEquals(List.of("Two", "One", "City", "Kids", "Movies", "Sport"), names());
		tv.keys(185);
		assertTrue(skipped(2));
		tv.keys(186, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("Onex", AtvChannelImpl.getInstance().getProgName(2));
	}
}
