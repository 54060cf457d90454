package com.selnelor.atv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.atv.util.ContentProviderImpl;

import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;

import xbh.platform.middleware.contentprovider.XBHContentProvider;

/**
 * The board under the app (not a test): the middleware stand-in put back to power-on and the
 * platform's provider registered, as the board has them. Used by Launch and by the tests.
 */
public class Board {
	/** A board as delivered: nothing stored, source ATV, the antenna of stubs/antenna.txt. */
	public static void reset() {
		HitvManager.reset();
		Robolectric.setupContentProvider(XBHContentProvider.class, ContentProviderImpl.AUTOHORITY);
	}

	/** A tuned board: reset, then programmes 1, 2, ... hold the antenna's stations (an auto scan's result). */
	public static void boot() {
		reset();
		AtvChannelImpl.getInstance().autoScan();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
	}

	/** Stores a programme as a scan would. */
	public static void program(int id, int freqKHz, String name) {
		AtvChannelImpl.getInstance().putProg(id, freqKHz, name);
	}

	/** Connects another antenna: lines "frequency-kHz name [type,rate,tvRate]". */
	public static void antenna(String... stations) {
		AtvChannelImpl.getInstance().setAntenna(Arrays.asList(stations));
	}
}
