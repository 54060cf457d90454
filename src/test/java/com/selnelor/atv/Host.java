package com.selnelor.atv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowKeyCharacterMap;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part under Robolectric (not a test): starts activities as the system would, follows
 * the activities the app starts and finishes, sends the remote's keys from a named input device to
 * the focused window, and reads what the windows show. Used by Launch and by the tests.
 */
public class Host {
	/** Id and name of the remote control's input device (the code reads getDevice().getName()). */
	public static final int REMOTE_ID = 7;
	public static final String REMOTE_NAME = "IR Remote";
	/** Id of the front panel's keypad, named Constant.KEY_PAD ("Hi Keypad"). */
	public static final int KEYPAD_ID = 8;

	/** Picture mode, sound mode, zoom and NICAM: the keys the main screen's QuickKeyEvent takes. */
	private static final List<Integer> HOT_KEYS = Arrays.asList(2000, 2004, 2005, 2027);

	private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
	private final Set<ActivityController<? extends Activity>> mStopped = new HashSet<>();
	private int mToastsSeen;

	public Host() {
		InputManager im = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
		shadowOf(im).addInputDevice(InputDeviceBuilder.newBuilder().setId(REMOTE_ID)
				.setName(REMOTE_NAME).build());
		shadowOf(im).addInputDevice(InputDeviceBuilder.newBuilder().setId(KEYPAD_ID)
				.setName(com.selnelor.atv.util.Constant.KEY_PAD).build());
		// the device of the keys the app injects itself (KeyInjection)
		shadowOf(im).addInputDevice(InputDeviceBuilder.newBuilder().setId(KeyCharacterMap.VIRTUAL_KEYBOARD)
				.setName("Virtual").build());
		// the system's key maps type '.' for the numeric keypad's dot; Robolectric's lacks it
		ReflectionHelpers.<java.util.Map<Integer, Character>>getStaticField(ShadowKeyCharacterMap.class,
				"KEY_CODE_TO_CHAR").put(KeyEvent.KEYCODE_NUMPAD_DOT, '.');
		// a TV has no touch screen: its windows are never in touch mode, so focus goes to views
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
	}

	/** Starts an activity as a launcher or another app would, and runs the app's start. */
	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		cover(new ComponentName(RuntimeEnvironment.getApplication(), cls));
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		mStack.add(c);
		idle();
		follow();
		return c.get();
	}

	/** The activity on top, or null when no activity of the app is left. */
	public Activity topActivity() {
		return mStack.isEmpty() ? null : top().get();
	}

	private ActivityController<? extends Activity> top() {
		return mStack.get(mStack.size() - 1);
	}

	/** Sends a key down and up from the remote to the focused window, then runs what it caused. */
	public void key(int keyCode) {
		key(keyCode, REMOTE_ID);
	}

	/** Sends a key down and up from the given input device (REMOTE_ID, KEYPAD_ID). */
	public void key(int keyCode, int deviceId) {
		if (HOT_KEYS.contains(keyCode)) {
			// the board's key service takes the quick-menu keys and hands them on by broadcast
			RuntimeEnvironment.getApplication().sendBroadcast(
					new Intent("com.lango.action.shotkeycode").putExtra("keyevent_keycode", keyCode));
			runCaused(threads());
			return;
		}
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			Set<Thread> known = threads();
			deliver(new KeyEvent(now, now, action, keyCode, 0, 0, deviceId, 0));
			runCaused(known);
		}
	}

	/** Hands a key to the focused window, as the system's input dispatch does (also for KeyInjection). */
	static void deliver(KeyEvent event) {
		// Robolectric's KeyEvent.getDevice() answers only the device set on its shadow
		shadowOf(event).setDevice(android.view.InputDevice.getDevice(event.getDeviceId()));
		View target = focusedRoot();
		if (target != null && !target.dispatchKeyEvent(event) && event.getAction() == KeyEvent.ACTION_DOWN) {
			moveFocus(target, event.getKeyCode());
		}
	}

	private static Set<Thread> threads() {
		return new HashSet<>(Thread.getAllStackTraces().keySet());
	}

	/**
	 * Runs the main looper and follows the activities, again after each round in which the app
	 * started threads, once they have ended or wait: the keys they inject are then delivered too.
	 */
	private void runCaused(Set<Thread> known) {
		for (int round = 0; round < 10; round++) {
			idle();
			follow();
			boolean started = false;
			long end = System.currentTimeMillis() + 1000;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (known.add(t)) {
					started = true;
					while ((t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)
							&& System.currentTimeMillis() < end) {
						Thread.yield();
					}
				}
			}
			if (!started) {
				return;
			}
		}
	}

	/** An arrow key nobody took moves the focus, as the system's view root does. */
	private static void moveFocus(View root, int keyCode) {
		int direction;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
			case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
			case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
			default: return;
		}
		View focused = root.findFocus();
		if (focused == null) {
			root.restoreDefaultFocus();
			return;
		}
		View next = focused.focusSearch(direction);
		if (next != null && next != focused) {
			next.requestFocus(direction);
		}
	}

	/** Lets the given time pass on the main looper (timeouts, fades, delayed selections). */
	public void waitFor(long millis) {
		// some of the app's timers run on threads of their own: real time passes too
		for (long done = 0; done < millis; done += 100) {
			try {
				Thread.sleep(Math.min(100, millis - done));
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			Set<Thread> known = threads();
			ShadowLooper.idleMainLooper(Math.min(100, millis - done), java.util.concurrent.TimeUnit.MILLISECONDS);
			runCaused(known);
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		focusTopWindow();
	}

	private static View sFocusedWindow;

	/** Gives the window focus to the top focusable window, as the window manager does. */
	private static void focusTopWindow() {
		View top = focusedRoot();
		while (top != sFocusedWindow) {
			if (sFocusedWindow != null && sFocusedWindow.getViewRootImpl() != null) {
				((ShadowViewRootImpl) Shadow.extract(sFocusedWindow.getViewRootImpl())).callWindowFocusChanged(false);
			}
			sFocusedWindow = top;
			if (top != null && top.getViewRootImpl() != null) {
				((ShadowViewRootImpl) Shadow.extract(top.getViewRootImpl())).callWindowFocusChanged(true);
				// a window without touch mode gets its first focusable view focused
				if (!top.hasFocus()) {
					top.restoreDefaultFocus();
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			top = focusedRoot();
		}
	}

	/** Starts the activities the app asked for, and drops the finished ones, as the system would. */
	private void follow() {
		Application app = RuntimeEnvironment.getApplication();
		boolean changed = true;
		while (changed) {
			changed = false;
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() == null) {
				// an implicit start goes to the activity whose intent filter takes it
				android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
				if (target != null) {
					next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
				}
			}
			if (next != null && next.getComponent() != null) {
				changed = true;
				startOrDeliver(next);
			}
			for (int i = mStack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = mStack.get(i);
				if (c.get().isFinishing()) {
					changed = true;
					boolean wasTop = i == mStack.size() - 1;
					if (wasTop && i > 0) {
						reportTop(mStack.get(i - 1).get().getComponentName());
					}
					if (wasTop) {
						c.pause();
					}
					if (!mStopped.remove(c)) {
						c.stop();
					}
					c.destroy();
					mStack.remove(i);
					if (wasTop && !mStack.isEmpty()) {
						uncover(top());
					}
				}
			}
			idle();
		}
	}

	@SuppressWarnings("unchecked")
	private void startOrDeliver(Intent intent) {
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			System.out.println("[host] no such activity: " + intent.getComponent());
			return;
		}
		for (int i = 0; i < mStack.size(); i++) {
			ActivityController<? extends Activity> c = mStack.get(i);
			// the main screen is singleTask: a new start is delivered to the running one
			if (c.get().getClass() == cls && cls == ATVMainActivity.class) {
				reportTop(intent.getComponent());
				if (mStack.size() == i + 1) {
					c.pause();
				}
				while (mStack.size() > i + 1) {
					ActivityController<? extends Activity> above = mStack.remove(mStack.size() - 1);
					above.pause().stop().destroy();
				}
				c.newIntent(intent);
				uncover(c);
				return;
			}
		}
		cover(intent.getComponent());
		mStack.add(Robolectric.buildActivity(cls, intent).setup());
	}

	/**
	 * The next activity comes on top: the one below pauses, and stops unless the new one is
	 * translucent (then it stays visible under it, as on the device).
	 */
	private void cover(ComponentName next) {
		reportTop(next);
		if (mStack.isEmpty()) {
			return;
		}
		top().pause();
		Application app = RuntimeEnvironment.getApplication();
		boolean translucent = false;
		try {
			Resources.Theme theme = app.getResources().newTheme();
			theme.applyStyle(app.getPackageManager().getActivityInfo(next, 0).getThemeResource(), true);
			TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
			translucent = a.getBoolean(0, false);
			a.recycle();
		} catch (PackageManager.NameNotFoundException e) {
			// another app's activity: opaque
		}
		if (!translucent) {
			top().stop();
			mStopped.add(top());
		}
	}

	/** The activity is on top again: restarted if it was stopped, then resumed. */
	private void uncover(ActivityController<? extends Activity> c) {
		if (mStopped.remove(c)) {
			c.restart().start();
		}
		c.resume();
	}

	/** The system's task list as ActivityManager reports it: the activity now on top (the app reads it). */
	private static void reportTop(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
				.setTasks(java.util.Collections.singletonList(task));
	}

	/** The visible windows, bottom first: activities, dialogs and views added to the window manager. */
	public static List<View> windows() {
		List<View> out = new ArrayList<>();
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View v : views) {
			if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
				out.add(v);
			}
		}
		// an activity's own window lies under its dialogs, even when a dialog came first (onResume)
		for (int i = 0; i < out.size(); i++) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) out.get(i).getLayoutParams();
			if (lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && lp.token != null) {
				for (int j = 0; j < i; j++) {
					if (((WindowManager.LayoutParams) out.get(j).getLayoutParams()).token == lp.token) {
						out.add(j, out.remove(i));
						break;
					}
				}
			}
		}
		return out;
	}

	private static View focusedRoot() {
		List<View> views = windows();
		for (int i = views.size() - 1; i >= 0; i--) {
			ViewGroup.LayoutParams lp = views.get(i).getLayoutParams();
			if (lp instanceof WindowManager.LayoutParams && (((WindowManager.LayoutParams) lp).flags
					& WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
				continue;
			}
			return views.get(i);
		}
		return null;
	}

	/** The visible texts of every window, top window last. */
	public static List<String> texts() {
		List<String> out = new ArrayList<>();
		for (View w : windows()) {
			collect(w, out);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Texts of the toasts shown since the last call. */
	public List<String> newToasts() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		List<String> out = new ArrayList<>();
		for (int i = mToastsSeen; i < toasts.size(); i++) {
			String text = ReflectionHelpers.getField(shadowOf(toasts.get(i)), "text");
			View view = toasts.get(i).getView();
			if (view != null) {
				List<String> t = new ArrayList<>();
				collect(view, t);
				text = String.join(" ", t);
			}
			out.add(text);
		}
		mToastsSeen = toasts.size();
		return out;
	}

	/** Draws every visible window where the window manager placed it (null when none is left). */
	public static File screenshot(String path) throws IOException {
		List<View> views = windows();
		if (views.isEmpty()) {
			return null;
		}
		View base = views.get(0);
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		for (View v : views) {
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			v.draw(canvas);
			canvas.restore();
		}
		File f = new File(path);
		f.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
