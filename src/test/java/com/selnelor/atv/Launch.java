package com.selnelor.atv;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemProperties;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test: surefire's default includes skip it). Starts the real ATVApplication and
 * ATVMainActivity (or -Dactivity=SettingActivity etc.) on the board's stand-ins, sends the keys
 * and prints what the screen shows after each one:
 *   mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dkeys=CHANNEL_UP,5,WAIT1500
 * -Dkeys: comma-separated keys by name (KEYCODE_ prefix optional), a digit, or the remote's number
 * (10 and up), keypad:<key> a key of the front panel's keypad, WAIT<ms> lets time pass;
 * -Dsource: the SourceName extra; -Dprops: system properties key=value;...;
 * -Dscreenshot: output PNG (default target/launch.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void run() throws Exception {
		for (String prop : System.getProperty("props", "").split(";")) {
			if (prop.contains("=")) {
				SystemProperties.set(prop.substring(0, prop.indexOf('=')), prop.substring(prop.indexOf('=') + 1));
			}
		}
		Board.boot();
		Host host = new Host();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
				"com.selnelor.atv." + System.getProperty("activity", "ATVMainActivity"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (!System.getProperty("source", "").isEmpty()) {
			intent.putExtra("SourceName", Integer.parseInt(System.getProperty("source")));
		}
		host.start(cls, intent);
		print(host, "start " + cls.getSimpleName());
		String keys = System.getProperty("keys", "").trim();
		for (String name : keys.isEmpty() ? new String[0] : keys.split("[,\\s]+")) {
			if (name.toUpperCase().startsWith("WAIT")) {
				host.waitFor(Long.parseLong(name.substring(4)));
				print(host, "waited " + name.substring(4) + " ms");
				continue;
			}
			if (name.toLowerCase().startsWith("keypad:")) {
				host.key(code(name.substring(7)), Host.KEYPAD_ID);
			} else {
				host.key(code(name));
			}
			print(host, "key " + name);
		}
		File png = Host.screenshot(System.getProperty("screenshot", "target/launch.png"));
		System.out.println("[launch] screenshot: " + (png == null ? "none, no window is left" : png.getAbsolutePath()));
	}

	private static int code(String name) {
		if (name.matches("\\d")) {
			return KeyEvent.KEYCODE_0 + Integer.parseInt(name);
		}
		if (name.matches("\\d+")) {
			return Integer.parseInt(name);
		}
		String full = name.toUpperCase().startsWith("KEYCODE_") ? name.toUpperCase() : "KEYCODE_" + name.toUpperCase();
		int code = KeyEvent.keyCodeFromString(full);
		if (code == KeyEvent.KEYCODE_UNKNOWN) {
			throw new IllegalArgumentException("unknown key: " + name);
		}
		return code;
	}

	private static void print(Host host, String step) {
		Activity top = host.topActivity();
		System.out.println("[launch] " + step + " -> "
				+ (top == null ? "no activity of the app is left" : top.getClass().getSimpleName()));
		for (String t : Host.texts()) {
			System.out.println("[launch]   text: " + t.replace('\n', ' '));
		}
		for (String t : host.newToasts()) {
			System.out.println("[launch]   toast: " + t);
		}
	}
}
