/*
 * Drives the main screen on a tuned board with remote keys and other outside events, and checks
 * the result in three places: the banner text, the latest dialog, and the board's state. Each test
 * boots the board and builds a TvScreen, some on a given source. Some tests change static config
 * in Constant or UiConfigXmlParse, and tearDown puts these back so they don't carry into later
 * tests.
 */
package com.selnelor.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.impl.CecImpl;
import com.selnelor.android.tvapi.impl.PictureImpl;
import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.ContentProviderImpl;
import com.selnelor.atv.widget.TeletextDialog;
import com.selnelor.atv.widget.VGAAdjustingDialog;
import com.selnelor.atv.xmlconfig.Source;
import com.selnelor.atv.xmlconfig.UiConfigXmlParse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The remote's jobs on the main screen, on a tuned board (programmes 1 One, 2 Two, 3 City, 4 Kids,
 * 5 Movies, 6 Sport).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** CusExImpl's command that switches the board's port to HDMI1. */
	private static final int SWITCH_TO_HDMI1 = 0xf100 + 0x7b;
	/**
	 * 0xf100 + 0x22 is 61730. anyKeyLeavesAudioOnlyMode looks for this number among the board's
	 * sent commands.
	 */
	private static final int CUS_LED_ON = 0xf100 + 0x22;

	@Before
	public void setUp() {
		Board.boot();
	}

	@After
	public void tearDown() {
		// Each line here undoes a static that one of the tests changes: the back-home flag, the
		// audio-only mode, and the configured source list.
		Constant.KEY_BACK_TO_HOME_ENABLE = false;
		Constant.AudioOnlyMode = Constant.AUDIO_ONLY_POWER;
		UiConfigXmlParse.getSourceList().clear();
	}

	private static int current() {
		return AtvChannelImpl.getInstance().getCurProgNumber();
	}

	/**
	 * True only when the latest dialog is of the given type and is still showing.
	 */
	private static boolean dialogShows(Class<? extends Dialog> type) {
		Dialog d = ShadowDialog.getLatestDialog();
		return type.isInstance(d) && d.isShowing();
	}

	@Test
	public void channelUpAndDownStepRoundTheProgrammes() {
		TvScreen tv = new TvScreen();
		tv.keys(KeyEvent.KEYCODE_CHANNEL_UP);
		assertTrue(TvScreen.shows("  2 Two"));
		// The programmes wrap round: from 2, two DOWN presses go to 1 and then to the last
		// programme, 6.
		tv.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(TvScreen.shows("  6 Sport"));
		assertEquals(6, current());
	}

	@Test
	public void dpadKeepsItsOwnUseInJinpingMode() {
		// With this property set, UP keeps its D-pad use and the programme stays at 1.
		SystemProperties.set("persist.sys.jinpingmode", "true");
		TvScreen tv = new TvScreen();
		tv.keys(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(1, current());
	}

	@Test
	public void digitsSelectWithOkOrAfterASecondAndLastChannelReturns() {
		TvScreen tv = new TvScreen();
		// Before OK the banner shows the digit padded with "-" placeholders. OK takes it at once.
		tv.keys(KeyEvent.KEYCODE_3);
		assertTrue(TvScreen.shows("  3 - -"));
		tv.keys(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(TvScreen.shows("  3 City"));

		tv.keys(KeyEvent.KEYCODE_4);
		// Without OK, the one-second wait lets the entry be taken on its own.
		tv.host.waitFor(1000);
		assertTrue(TvScreen.shows("  4 Kids"));

		// From 4, the last-channel key goes back to 3, which was the previous programme.
		tv.keys(2001);
		tv.host.waitFor(100);
		assertEquals(3, current());
	}

	@Test
	public void digitCountCyclesWith1947() {
		TvScreen tv = new TvScreen();
		// Each press of 1947 adds one digit to the entry length: one, then two, then three places,
		// shown as dashes. With one place, the 5 alone selects programme 5.
		tv.keys(1947);
		assertTrue(TvScreen.shows("  -"));
		tv.keys(KeyEvent.KEYCODE_5);
		tv.host.waitFor(1000);
		assertTrue(TvScreen.shows("  5 Movies"));
		tv.keys(1947);
		assertTrue(TvScreen.shows("  - -"));
		tv.keys(1947);
		assertTrue(TvScreen.shows("  - - -"));
	}

	@Test
	public void unknownNumberIsIgnoredOnPal() {
		TvScreen tv = new TvScreen();
		tv.keys(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_DPAD_CENTER);
		tv.host.waitFor(1000);
		// Programme 9 does not exist on PAL. The screen stays on 1 and shows no toast.
		assertEquals(1, current());
		assertTrue(tv.host.newToasts().isEmpty());
		// the unknown number is dropped: the next digit starts a new number
		tv.keys(KeyEvent.KEYCODE_3);
		tv.host.waitFor(1000);
		// The answer is 3, not 93, so the dropped entry left nothing behind.
		assertEquals(3, current());
	}

	@Test
	public void outOfRangeNumberGivesAToastOnNtsc() {
		HitvManager.getInstance().getSystemSetting().setCountry(1);
		// a board tuned for air (antenna) numbering, 2 to 69
		ReflectionHelpers.setField(AtvChannelImpl.getInstance(), "mTunerMode", true);
		TvScreen tv = new TvScreen();
		// Clears the toasts left by the start, so the later check sees only the toast for this
		// key.
		tv.host.newToasts();
		tv.keys(KeyEvent.KEYCODE_1);
		tv.host.waitFor(1000);
		// 1 is below the range 2 to 69, so the programme does not change and the out-of-range
		// toast shows.
		assertEquals(1, current());
		assertTrue(tv.host.newToasts().contains(tv.activity.getString(R.string.beyond_max_channel_num)));
	}

	@Test
	public void infoShowsAndHidesTheBannerWithTheFavouriteMarkOnAFavouriteOnly() {
		AtvChannelImpl.getInstance().favorite(2, true);
		TvScreen tv = new TvScreen();
		View mark = tv.activity.findViewById(R.id.SignalShow).findViewById(R.id.favourite_img);
		// Programme 1 is not a favourite, so its mark starts hidden.
		assertNotEquals(View.VISIBLE, mark.getVisibility());
		tv.host.waitFor(1200); // the start's own banner timer has run
		tv.keys(KeyEvent.KEYCODE_INFO);
		// The first INFO leaves the banner hidden. The second shows the source, the programme, and
		// the sound and colour system lines.
		assertFalse(tv.shown(R.id.SignalShow));
		tv.keys(KeyEvent.KEYCODE_INFO);
		assertTrue(TvScreen.shows("ATV") && TvScreen.shows("  1 One"));
		assertTrue(TvScreen.shows("AUTO") && TvScreen.shows("    D/K"));
		tv.keys(KeyEvent.KEYCODE_CHANNEL_UP);
		// Programme 2 was made a favourite above, so moving to it shows the mark.
		assertEquals(View.VISIBLE, mark.getVisibility());
	}

	@Test
	public void bannerNamesTheSourceByTheConfigsCustomName() {
		Source atv = new Source();
		atv.setName("ATV");
		atv.setCusName("Antenna");
		atv.setShow(true);
		UiConfigXmlParse.getSourceList().add(atv);
		new TvScreen();
		// The banner shows the custom_name_ATV string for an ATV source that has a custom name in
		// the config.
		assertTrue(TvScreen.shows(RuntimeEnvironment.getApplication().getString(R.string.custom_name_ATV)));
	}

	@Test
	public void bannerShowsTheTimingOnHdmi() {
		new TvScreen(Constant.SOURCE_HDMI1);
		assertTrue(TvScreen.shows("HDMI1"));
		assertTrue(TvScreen.shows("1080p@60Hz"));
	}

	@Test
	public void noSignalViewGoesWhenTheSignalComes() {
		// Programme 1 is stored at a frequency where the antenna has no station, so the start ends
		// with no signal.
		Board.reset();
		Board.program(1, 300000, "New");
		TvScreen tv = new TvScreen();
		tv.waitUntil(() -> tv.shown(R.id.nosignallayout));
		// Giving the antenna a station at that frequency brings the signal back, and idling lets
		// the screen act on it.
		Board.antenna("300000 New");
		tv.host.idle();
		assertFalse(tv.shown(R.id.nosignallayout));
		assertFalse(tv.shown(R.id.noSignalTextView));
	}

	@Test
	public void noSignalViewComesWhenTheSignalGoes() {
		TvScreen tv = new TvScreen();
		// The test waits for the banner to go first, so the no-signal view is not checked while
		// the banner still covers it.
		tv.waitUntil(() -> !tv.shown(R.id.SignalShow));
		Board.antenna();
		tv.host.waitFor(1300);
		assertTrue(tv.shown(R.id.nosignallayout));
		assertTrue(tv.shown(R.id.noSignalTextView));
	}

	@Test
	public void freezeShowsTheStillStateAndAChannelChangeCancelsIt() {
		TvScreen tv = new TvScreen();
		// Key 2033 turns the freeze on. A channel change turns it off and shows the still-off
		// status, which hides after two seconds.
		tv.keys(2033);
		assertTrue(PictureImpl.getInstance().isFreezeEnable());
		assertTrue(TvScreen.shows(tv.activity.getString(R.string.still_on)));
		tv.keys(KeyEvent.KEYCODE_CHANNEL_UP);
		assertFalse(PictureImpl.getInstance().isFreezeEnable());
		assertTrue(TvScreen.shows(tv.activity.getString(R.string.still_off)));
		tv.host.waitFor(2000);
		assertFalse(tv.shown(R.id.still_status));
	}

	@Test
	public void teletextOpensAndClosesAndCaptionsToggle() {
		TvScreen tv = new TvScreen();
		// Key 2028 opens teletext, and the next press closes it. The dialog and the board's TTX
		// flag change together.
		tv.keys(2028);
		assertTrue(dialogShows(TeletextDialog.class));
		assertTrue(SourceManagerImpl.getInstance().isTTXVisible());
		tv.keys(2028);
		assertFalse(dialogShows(TeletextDialog.class));
		assertFalse(SourceManagerImpl.getInstance().isTTXVisible());

		// Drains the earlier toasts, so get(0) below is the CC toast.
		tv.host.newToasts();
		tv.keys(2029);
		assertEquals(" CC ON ", tv.host.newToasts().get(0));
		assertTrue(SourceManagerImpl.getInstance().isCcVisible());
		tv.keys(2029);
		assertEquals(" CC OFF ", tv.host.newToasts().get(0));
		assertEquals(0, SourceManagerImpl.getInstance().getCcEnable());
	}

	@Test
	public void backHidesTheBannerThenAsksToReturnHome() {
		TvScreen tv = new TvScreen();
		// The first BACK only hides the banner. The second one asks whether to return home.
		tv.keys(KeyEvent.KEYCODE_BACK);
		assertFalse(tv.shown(R.id.SignalShow));
		tv.keys(KeyEvent.KEYCODE_BACK);
		assertTrue(TvScreen.shows(tv.activity.getString(R.string.return_home)));

		// OK sends HOME, which the main screen takes as the remote's HOME: the media source
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
		// With the OK button focused, DPAD_CENTER presses it, and the source ends up as media.
		tv.keys(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Constant.SOURCE_MEDIA, SourceManagerImpl.getInstance().getCurSourceId());
	}

	@Test
	public void backSwitchesToMediaWithBackHomeInTheConfig() {
		// With the back-home flag on, a single BACK switches to media and closes the screen, with
		// no dialog in between.
		Constant.KEY_BACK_TO_HOME_ENABLE = true;
		TvScreen tv = new TvScreen();
		tv.host.waitFor(3000);
		tv.keys(KeyEvent.KEYCODE_BACK);
		assertEquals(Constant.SOURCE_MEDIA, SourceManagerImpl.getInstance().getCurSourceId());
		assertTrue(tv.activity.isFinishing());
	}

	@Test
	public void pcAutoAdjustShowsAdjustingThenSuccess() {
		TvScreen tv = new TvScreen(Constant.SOURCE_VGA1);
		// Key 1945 starts the PC auto adjust on VGA. Its dialog says adjusting, says success after
		// 1.5 s, and closes after 2 s more.
		tv.keys(1945);
		assertTrue(dialogShows(VGAAdjustingDialog.class));
		assertTrue(TvScreen.shows(tv.activity.getString(R.string.adjust_ting)));
		tv.host.waitFor(1500);
		assertTrue(TvScreen.shows(tv.activity.getString(R.string.adjust_success)));
		tv.host.waitFor(2000);
		assertFalse(dialogShows(VGAAdjustingDialog.class));
	}

	@Test
	public void pcAutoAdjustFailsWhenTheSignalGoes() {
		TvScreen tv = new TvScreen(Constant.SOURCE_VGA1);
		tv.keys(1945);
		// The signal drops during the adjust, so the result is failure.
		SourceManagerImpl.getInstance().setSignal(Constant.SOURCE_VGA1, false);
		tv.host.waitFor(1500);
		assertTrue(TvScreen.shows(tv.activity.getString(R.string.adjust_failed)));
	}

	@Test
	public void sourceNameIntentSelectsSavesAndSwitchesThePort() {
		// The SourceName extra selects HDMI1. It stores HDMI1 as the current source and as the
		// boot source, and sends the board the port switch command.
		TvScreen tv = new TvScreen(Constant.SOURCE_HDMI1);
		assertEquals(Constant.SOURCE_HDMI1, SourceManagerImpl.getInstance().getCurSourceId());
		assertEquals(Constant.SOURCE_HDMI1, ContentProviderImpl.getCurSourceFromContentProvider(tv.activity));
		assertEquals(Constant.SOURCE_HDMI1, ContentProviderImpl.getCurBootSourceFromContentProvider(tv.activity));
		assertTrue(HitvManager.getInstance().getSentCommands().contains(SWITCH_TO_HDMI1));
		assertTrue(TvScreen.shows("HDMI1"));

		// The start comes from the application context, so NEW_TASK is needed. The source is then
		// saved on the main thread, so the test waits for it.
		RuntimeEnvironment.getApplication().startActivity(new Intent(Constant.INTENT_ATV)
				.setClass(tv.activity, ATVMainActivity.class).putExtra("SourceName", Constant.SOURCE_VGA1)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		tv.waitUntil(() -> ContentProviderImpl.getCurSourceFromContentProvider(tv.activity) == Constant.SOURCE_VGA1);
		assertEquals(Constant.SOURCE_VGA1, SourceManagerImpl.getInstance().getCurSourceId());
	}

	@Test
	public void cecDeviceSelectsItsPort() {
		TvScreen tv = new TvScreen();
		// The CEC active-source call moves the screen to HDMI1 and stores it as the current
		// source.
		CecImpl.getInstance().activeSource(4);
		tv.waitUntil(() -> TvScreen.shows("HDMI1"));
		assertEquals(Constant.SOURCE_HDMI1, SourceManagerImpl.getInstance().getCurSourceId());
		assertEquals(Constant.SOURCE_HDMI1, ContentProviderImpl.getCurSourceFromContentProvider(tv.activity));
	}

	@Test
	public void stopTvAndHomeLeaveTheTvSource() {
		TvScreen tv = new TvScreen();
		// Both the stopTV broadcast and the HOME key leave ATV for the media source. The source is
		// set back to ATV in between, so the second check means something.
		tv.activity.sendBroadcast(new Intent("android.intent.lango.stopTV"));
		tv.host.idle();
		assertEquals(Constant.SOURCE_MEDIA, SourceManagerImpl.getInstance().getCurSourceId());
		SourceManagerImpl.getInstance().selectSource(Constant.SOURCE_ATV, 0);
		tv.keys(KeyEvent.KEYCODE_HOME);
		assertEquals(Constant.SOURCE_MEDIA, SourceManagerImpl.getInstance().getCurSourceId());
	}

	@Test
	public void longPowerPressLeavesAudioOnlyMode() {
		TvScreen tv = new TvScreen();
		// Setting this property puts the screen in audio-only mode. In power mode, a plain
		// CHANNEL_UP is swallowed and the programme stays at 1.
		SystemProperties.set("sys.record.single.listener", "true");
		tv.keys(KeyEvent.KEYCODE_CHANNEL_UP);
		assertEquals(1, current());
		// the remote repeats a held key: two repeats more than two seconds apart
		for (int i = 0; i < 2; i++) {
			// The event is built by hand so it carries a repeat count of 1 and the remote's device
			// id, which a held key sends.
			KeyEvent held = new KeyEvent(0, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_POWER, 1, 0, Host.REMOTE_ID, 0);
			shadowOf(held).setDevice(InputDevice.getDevice(Host.REMOTE_ID));
			tv.activity.getWindow().getDecorView().dispatchKeyEvent(held);
			tv.host.waitFor(2100);
		}
		assertFalse(SystemProperties.getBoolean("sys.record.single.listener", true));
	}

	@Test
	public void anyKeyLeavesAudioOnlyMode() {
		// In any-key mode, the first key only wakes the screen and sends LED on. The mode ends
		// within a second, and the next key changes the programme.
		Constant.AudioOnlyMode = Constant.AUDIO_ONLY_ANY_KEY;
		TvScreen tv = new TvScreen();
		SystemProperties.set("sys.record.single.listener", "true");
		tv.keys(KeyEvent.KEYCODE_CHANNEL_UP);
		assertEquals(1, current());
		assertTrue(HitvManager.getInstance().getSentCommands().contains(CUS_LED_ON));
		tv.host.waitFor(1000);
		assertFalse(SystemProperties.getBoolean("sys.record.single.listener", true));
		tv.keys(KeyEvent.KEYCODE_CHANNEL_UP);
		assertEquals(2, current());
	}
}
