package com.selnelor.atv;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The main screen as the tests use it (not a test): started on the board as the launcher or
 * another app starts it.
 */
class TvScreen {
	final Host host = new Host();
	final ATVMainActivity activity;

	/** Starts the main screen (SourceName extra when source >= 0) and waits for its first banner. */
	TvScreen(int source) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ATVMainActivity.class);
		if (source >= 0) {
			intent.putExtra("SourceName", source);
		}
		activity = host.start(ATVMainActivity.class, intent);
		waitUntil(() -> shown(R.id.SignalShow));
	}

	TvScreen() {
		this(-1);
	}

	/** Lets time pass until the condition holds (at most five seconds). */
	void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			host.waitFor(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	void keys(int... codes) {
		for (int code : codes) {
			host.key(code);
		}
	}

	boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static boolean shows(String text) {
		return Host.texts().contains(text);
	}
}
