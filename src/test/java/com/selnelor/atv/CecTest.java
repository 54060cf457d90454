/*
 * Drives the CEC device screen from a device file, the way the settings app starts it, with two
 * devices whose second field is a source id. Each test writes the file, points the atv.cec
 * property at it, boots a tuned board and starts the screen through Host, then clicks rows of the
 * list. Choosing a device on another source closes the screen and brings the main screen up on
 * that source; choosing the one on the current source only closes the screen.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.atv.util.Constant;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The CEC device list, started as the board's settings app starts it, with a player on HDMI1
 * (source 10) and a recorder on HDMI2 (source 11).
 */
@RunWith(RobolectricTestRunner.class)
public class CecTest {
	private Host mHost;
	private CECActivity mScreen;
	private ListView mList;

	@Before
	public void setUp() throws IOException {
		File devices = File.createTempFile("cec", ".txt");
		devices.deleteOnExit();
		// One device per line: a number, the source id (10 is HDMI1, 11 is HDMI2) and the shown
		// name. The property is set before the board boots and the screen starts.
		Files.write(devices.toPath(), "4 10 Player\n1 11 Recorder\n".getBytes());
		System.setProperty("atv.cec", devices.getPath());
		Board.boot();
		mHost = new Host();
		mScreen = mHost.start(CECActivity.class, null);
		mList = (ListView) mScreen.findViewById(R.id.cec_list);
	}

	@After
	public void tearDown() {
		// System properties outlive a test in the same JVM, so the file path is cleared here.
		System.clearProperty("atv.cec");
	}

	private void choose(int position) {
		// getChildAt only returns rows that are laid out, so this works for the two rows shown;
		// the position doubles as the item id.
		mList.performItemClick(mList.getChildAt(position), position, position);
	}

	@Test
	public void choosingADeviceSwitchesToItsPort() {
		assertEquals("Player", ((TextView) mList.getChildAt(0)).getText().toString());
		assertEquals("Recorder", ((TextView) mList.getChildAt(1)).getText().toString());

		choose(0);
		// the main screen switches on a timer thread of its own
		for (int i = 0; i < 50 && SourceManagerImpl.getInstance().getCurSourceId() != Constant.SOURCE_HDMI1; i++) {
			mHost.waitFor(100);
		}

		assertTrue(mScreen.isFinishing());
		assertTrue(mHost.topActivity() instanceof ATVMainActivity);
		// The main screen is told its source through the "SourceName" extra of the intent that
		// started it.
		assertEquals(Constant.SOURCE_HDMI1, mHost.topActivity().getIntent().getIntExtra("SourceName", -1));
		assertEquals(Constant.SOURCE_HDMI1, SourceManagerImpl.getInstance().getCurSourceId());
	}

	@Test
	public void deviceOnTheCurrentSourceIsOnlySelected() {
		SourceManagerImpl.getInstance().selectSource(Constant.SOURCE_HDMI2, 0);
		choose(1);

		assertTrue(mScreen.isFinishing());
		// Nothing has run Host.follow since the click, so a start the click requested would still
		// be queued and visible here.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		assertEquals(Constant.SOURCE_HDMI2, SourceManagerImpl.getInstance().getCurSourceId());
	}
}
