/*
 * Checks the favourites keys on a freshly booted board with programmes 1 to 6 and no favourites.
 * Tests set favourites either through the list's keys or directly with AtvChannelImpl.favorite,
 * then press the main screen's keys and read the current programme. Constant.NTSC_ENABLE is a
 * static flag, reset in tearDown so it does not leak into later tests.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.atv.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Favourites: the favourites list (1937, 2021) and its favourite keys, and the next/previous
 * favourite keys of the main screen, on a tuned board (programmes 1 One ... 6 Sport).
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void setUp() {
		Board.boot();
	}

	@After
	public void tearDown() {
		Constant.NTSC_ENABLE = false;
	}

	private static int current() {
		return AtvChannelImpl.getInstance().getCurProgNumber();
	}

	private static boolean fav(int id) {
		return AtvChannelImpl.getInstance().getProgInfo(id).getStChannelAttr().isbFavorite();
	}

	@Test
	public void favouriteMarkedInTheListIsPlayedByTheNextFavouriteKey() {
		TvScreen tv = new TvScreen();
		tv.keys(1937);
		assertTrue(tv.host.topActivity() instanceof RecentActivity);
		assertTrue(TvScreen.shows("Favourite List"));
		// Two DOWNs reach row 2, programme 3, where 2021 marks it. Only that row's marker turns
		// visible; row 1's stays INVISIBLE.
		tv.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 2021);
		assertTrue(fav(3));
		ListView list = tv.host.topActivity().findViewById(R.id.channel_list);
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.favourite_img).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.favourite_img).getVisibility());

		// From programme 1, the next-favourite key 1932 reaches 3, the only favourite.
		tv.keys(KeyEvent.KEYCODE_BACK, 1932);
		assertEquals(3, current());
		tv.waitUntil(() -> TvScreen.shows("  3 City"));
	}

	@Test
	public void key2021OpensTheFavouritesListExceptOnNtsc() {
		TvScreen tv = new TvScreen();
		// With NTSC on, 2021 leaves the main screen on top and opens no list.
		Constant.NTSC_ENABLE = true;
		tv.keys(2021);
		assertTrue(tv.host.topActivity() instanceof ATVMainActivity);
		Constant.NTSC_ENABLE = false;
		tv.keys(2021);
		assertTrue(TvScreen.shows("Favourite List"));
	}

	@Test
	public void listKeysToggleSetAndClearTheFavourite() {
		TvScreen tv = new TvScreen();
		// In the list, 2021 toggles programme 1's favourite, 1933 only sets it and 1932 only
		// clears it, as the alternating checks trace.
		tv.keys(1937, 2021);
		assertTrue(fav(1));
		tv.keys(1933);
		assertTrue(fav(1));
		tv.keys(2021);
		assertFalse(fav(1));
		tv.keys(1932);
		assertFalse(fav(1));
		tv.keys(1933);
		assertTrue(fav(1));
		tv.keys(1932);
		assertFalse(fav(1));
	}

	@Test
	public void nextAndPreviousFavouriteGoRoundInProgrammeOrder() {
		// They are marked in the order 5 then 2, but the keys follow programme numbers. From
		// programme 1, 1932 gives 2, then 5, then wraps to 2; 1933 from 2 wraps back to 5.
		AtvChannelImpl.getInstance().favorite(5, true);
		AtvChannelImpl.getInstance().favorite(2, true);
		TvScreen tv = new TvScreen();
		tv.keys(1932);
		assertEquals(2, current());
		tv.keys(1932);
		assertEquals(5, current());
		tv.keys(1932);
		assertEquals(2, current());
		tv.keys(1933);
		assertEquals(5, current());
		// from a programme that is no favourite: the nearest favourite before it
		AtvChannelImpl.getInstance().selectProg(4);
		tv.keys(1933);
		assertEquals(2, current());
	}

	@Test
	public void withoutFavouritesTheKeysDoNothing() {
		TvScreen tv = new TvScreen();
		// With no favourites, neither key leaves programme 1.
		tv.keys(1932, 1933);
		assertEquals(1, current());
	}
}
