/*
 * Each test builds a TvScreen on the state from setUp and drives it with clicks and keys, letting
 * the host run the posted work after each one. It then checks what the middleware stored, the
 * system property and the broadcasts sent. The property and Constant.NTSC_ENABLE are static, so
 * tearDown resets both for the next test.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.atv.logic.AutoScanLogic;
import com.selnelor.atv.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Auto scan as the board's settings app asks for it: sys.settings.isatvscan "1", then the main
 * screen resumes. The antenna has six stations.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoScanTest {
	private TvScreen mTv;

	@Before
	public void setUp() {
		Board.reset();
		// This is the one programme stored before any scan. The declined test reads its name back
		// from number 1.
		Board.program(1, 300000, "Old");
	}

	@After
	public void tearDown() {
		SystemProperties.set("sys.settings.isatvscan", "0");
		Constant.NTSC_ENABLE = false;
	}

	/** The view with the id in the topmost window that has one. */
	private static View find(int id) {
		List<View> windows = Host.windows();
		// The search runs from the last window down, so an id in a dialog is found before the same
		// id in a window beneath it.
		for (int i = windows.size() - 1; i >= 0; i--) {
			View v = windows.get(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("not shown: " + id);
	}

	private void click(int id) {
		find(id).performClick();
		// Idling after the click runs the work the click posted, so the next assertion sees its
		// result.
		mTv.host.idle();
	}

	private static String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	private String string(int id) {
		return mTv.activity.getString(id);
	}

	private void startAskedScan() {
		SystemProperties.set("sys.settings.isatvscan", "1");
		mTv = new TvScreen();
		// The main screen asks before scanning, and OK on that prompt starts the scan.
		assertTrue(TvScreen.shows(string(R.string.isAtvScan)));
		click(R.id.ok_btn);
	}

	private static List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		// Returns every broadcast the application has sent so far, not only those since the last
		// call.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void scanStoresEveryStationAndAsksAtTheEnd() {
		startAskedScan();
		// The property is back to "0" once the prompt is answered; the declined test checks the
		// same after Cancel.
		assertEquals("0", SystemProperties.get("sys.settings.isatvscan"));
		assertTrue(TvScreen.shows(string(R.string.auto_scanning)));
		assertTrue(broadcasts().contains(Constant.ACTION_START_RF_SCAN));

		mTv.host.waitFor(6000);

		// The count is six, not seven: the programme from setUp is not added on top of the six
		// stations.
		assertEquals(6, AtvChannelImpl.getInstance().getAvailProgCount());
		assertEquals("6", text(R.id.channel_value_txt));
		assertEquals("100%", text(R.id.display_progress));
		assertEquals("UHF", text(R.id.band_value_txt));
		assertTrue(broadcasts().contains(Constant.ACTION_FINISH_RF_SCAN));
		assertTrue(TvScreen.shows(string(R.string.finish_serarch_channel_message)));

		click(R.id.ok_btn);
		assertFalse(TvScreen.shows(string(R.string.auto_scanning)));
	}

	@Test
	public void backAsksCancelGoesOnOkStops() {
		startAskedScan();
		mTv.host.waitFor(300);
		mTv.host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(TvScreen.shows(string(R.string.exit_serarch_channel_message)));
		// Cancel only closes the question, and 300 ms later the middleware is still scanning.
		click(R.id.cancel_btn);
		assertFalse(TvScreen.shows(string(R.string.exit_serarch_channel_message)));
		mTv.host.waitFor(300);
		assertEquals(AtvChannelImpl.SCAN_RUNNING, AtvChannelImpl.getInstance().getScanStatus());

		// The exit button followed by OK stops the scan part way: fewer than six programmes are
		// kept, and the finish broadcast is still sent.
		click(R.id.auto_exit_btn);
		click(R.id.ok_btn);

		assertEquals(AtvChannelImpl.SCAN_EXIT, AtvChannelImpl.getInstance().getScanStatus());
		assertTrue(AtvChannelImpl.getInstance().getAvailProgCount() < 6);
		assertTrue(broadcasts().contains(Constant.ACTION_FINISH_RF_SCAN));
		assertFalse(TvScreen.shows(string(R.string.auto_scanning)));
	}

	@Test
	public void declinedScanLeavesTheProgrammes() {
		SystemProperties.set("sys.settings.isatvscan", "1");
		mTv = new TvScreen();
		click(R.id.cancel_btn);

		assertEquals("0", SystemProperties.get("sys.settings.isatvscan"));
		assertFalse(TvScreen.shows(string(R.string.isAtvScan)));
		assertEquals("Old", AtvChannelImpl.getInstance().getProgName(1));
	}

	@Test
	public void ntscScanShowsTheTunerMode() {
		// This test builds AutoScanLogic directly instead of going through the property prompt.
		// With NTSC enabled, its screen shows the cable string.
		Constant.NTSC_ENABLE = true;
		mTv = new TvScreen();
		new AutoScanLogic(mTv.activity);
		mTv.host.idle();

		assertTrue(TvScreen.shows(string(R.string.cable)));
	}
}
