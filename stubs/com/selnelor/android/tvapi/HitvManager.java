/*
 * Stand-in for the TV board middleware's HitvManager: the entry to the board. It hands out the
 * managers, keeps the listeners by event id and calls them on the main thread, and answers the
 * customer commands of the project's own CusExImpl from the values stored by earlier commands.
 * Everything is in memory; reset() puts the board back to its state at power-on.
 */
package com.selnelor.android.tvapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.impl.AudioImpl;
import com.selnelor.android.tvapi.impl.CecImpl;
import com.selnelor.android.tvapi.impl.CusExImpl;
import com.selnelor.android.tvapi.impl.FactoryImpl;
import com.selnelor.android.tvapi.impl.PictureImpl;
import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.android.tvapi.impl.SystemSettingImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class HitvManager {
	/** OnPlayerListener.onSignalStatus: 0 signal, 1 no signal. */
	public static final int EVENT_SIGNAL_STATUS = 0x10002;
	/** OnPlayerListener.onTimmingChanged. */
	public static final int EVENT_TIMING_CHANGED = 0x10005;
	/** OnPlayerListener.onSelectSourceComplete. */
	public static final int EVENT_SELECT_SOURCE_COMPLETE = 0x10006;
	/** OnPlayerListener.onPCAutoAdjustStatus: 1 success, 0 failed. */
	public static final int EVENT_PC_AUTO_ADJUST = 0x10007;
	/** OnPlayerListener.onSrcDetectPlugin / onSrcDetectPlugout. */
	public static final int EVENT_SRC_PLUGIN = 0x10008;
	public static final int EVENT_SRC_PLUGOUT = 0x10009;
	/** OnChannelScanListener: start, progress, station found (lock), finish. */
	public static final int EVENT_SCAN_START = 0x20002;
	public static final int EVENT_SCAN_PROGRESS = 0x20003;
	public static final int EVENT_SCAN_LOCK = 0x20004;
	public static final int EVENT_SCAN_FINISH = 0x20005;
	/** OnPlayerListener.onSelectSource: a CEC device asks to be shown. */
	public static final int EVENT_CEC_SELECT_SOURCE = 0x40001;
	/** OnPlayerListener.onPlayLock: the lock state of the current programme. */
	public static final int EVENT_PLAY_LOCK = 0x80002;

	private static final int CMD_BASE = 0xf100;
	/**
	 * Offsets of the commands in CusExImpl's table that read a value. Any other command stores
	 * one. A read answers from what the command one below it stored (get id = set id + 1), else
	 * from what is stored under its own id.
	 */
	private static final int[] GET_OFFSETS = {0x02, 0x04, 0x06, 0x08, 0x0a, 0x0c, 0x0e, 0x10,
			0x15, 0x18, 0x1c, 0x1e, 0x21, 0x25, 0x27, 0x29, 0x2b, 0x2d, 0x30, 0x32, 0x33, 0x35,
			0x37, 0x3d, 0x40, 0x42, 0x47, 0x4c, 0x4e, 0x53, 0x55, 0x57, 0x59, 0x5c, 0x5e, 0x60,
			0x62, 0x64, 0x66, 0x68, 0x69, 0x6a, 0x6c, 0x6e, 0x70, 0x72, 0x74, 0x75, 0x76, 0x78,
			0x87, 0x88, 0x89, 0x8a, 0x8b, 0x8c, 0x8e, 0x8f, 0x92, 0x93, 0x95, 0x97, 0x99, 0x9d};
	/** HDMI1, HDMI2, HDMI3, front HDMI, OPS and DP detect commands (0x87..0x8c): source ids. */
	private static final int DET_FIRST = CMD_BASE + 0x87;
	private static final int[] DET_SOURCES = {10, 11, 12, 13, 14, 15};

	private static HitvManager sInstance;

	private final Set<Integer> mGetIds = new HashSet<Integer>();
	private final Map<Integer, List<Object>> mListeners = new HashMap<Integer, List<Object>>();
	private final Map<String, Integer> mIntValues = new HashMap<String, Integer>();
	private final Map<Integer, String> mStrValues = new HashMap<Integer, String>();
	private final Map<Integer, Parcel> mParcelValues = new HashMap<Integer, Parcel>();
	private final ArrayList<Integer> mSentCommands = new ArrayList<Integer>();

	public static synchronized HitvManager getInstance() {
		if (sInstance == null) {
			sInstance = new HitvManager();
		}
		return sInstance;
	}

	private HitvManager() {
		for (int offset : GET_OFFSETS) {
			mGetIds.add(CMD_BASE + offset);
		}
	}

	/**
	 * Puts the whole board back to power-on: no listeners, no stored commands, no programmes,
	 * source ATV, the antenna and CEC devices read again from their files.
	 */
	public static synchronized void reset() {
		sInstance = new HitvManager();
		AtvChannelImpl.reset();
		SourceManagerImpl.reset();
		SystemSettingImpl.reset();
		PictureImpl.reset();
		AudioImpl.reset();
		CecImpl.reset();
		FactoryImpl.reset();
	}

	public int getNativeContext() {
		return 0;
	}

	public CusEx getCusEx() {
		return CusExImpl.getInstance();
	}

	public AtvChannelImpl getAtvChannel() {
		return AtvChannelImpl.getInstance();
	}

	public SourceManagerImpl getSourceManager() {
		return SourceManagerImpl.getInstance();
	}

	public SystemSettingImpl getSystemSetting() {
		return SystemSettingImpl.getInstance();
	}

	public FactoryImpl getFactory() {
		return FactoryImpl.getInstance();
	}

	public PictureImpl getPicture() {
		return PictureImpl.getInstance();
	}

	public AudioImpl getAudio() {
		return AudioImpl.getInstance();
	}

	public CecImpl getCec() {
		return CecImpl.getInstance();
	}

	public synchronized void registerListener(int eventId, Object listener) {
		List<Object> list = mListeners.get(eventId);
		if (list == null) {
			list = new ArrayList<Object>();
			mListeners.put(eventId, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void unregisterListener(int eventId, Object listener) {
		List<Object> list = mListeners.get(eventId);
		if (list != null) {
			list.remove(listener);
		}
	}

	/**
	 * Calls each listener registered for the event on the main thread, as the board's event
	 * thread hands events to the app.
	 */
	public synchronized void fire(int eventId, final Consumer<Object> call) {
		List<Object> list = mListeners.get(eventId);
		if (list == null || list.isEmpty()) {
			return;
		}
		final List<Object> targets = new ArrayList<Object>(list);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Object listener : targets) {
					call.accept(listener);
				}
			}
		});
	}

	/** Ids of the commands sent so far, in order (what the board's MCU received). */
	public synchronized List<Integer> getSentCommands() {
		return new ArrayList<Integer>(mSentCommands);
	}

	private static String key(int id, int[] args, int count) {
		return id + Arrays.toString(Arrays.copyOf(args, count));
	}

	/**
	 * A set command stores its last argument under its id and the arguments before it (a command
	 * without arguments stores 1); a read command is answered as by excuteCommandGet.
	 */
	public int excuteCommandSet(int id, int... args) {
		if (mGetIds.contains(id)) {
			return excuteCommandGet(id, args);
		}
		return store(id, args);
	}

	private synchronized int store(int id, int[] args) {
		mSentCommands.add(id);
		int value = args.length == 0 ? 1 : args[args.length - 1];
		mIntValues.put(key(id, args, Math.max(0, args.length - 1)), value);
		return 0;
	}

	/**
	 * Reads what the set command one below stored for the same arguments, else what is stored
	 * under this id, else 0. The HDMI and DP detect commands read whether the source has a signal.
	 */
	public int excuteCommandGet(int id, int... args) {
		if (id >= DET_FIRST && id < DET_FIRST + DET_SOURCES.length) {
			return SourceManagerImpl.getInstance().hasSignal(DET_SOURCES[id - DET_FIRST]) ? 1 : 0;
		}
		return storedValue(id, args);
	}

	private synchronized int storedValue(int id, int[] args) {
		Integer value = mIntValues.get(key(id - 1, args, args.length));
		if (value == null) {
			value = mIntValues.get(key(id, args, args.length));
		}
		return value == null ? 0 : value;
	}

	public synchronized int excuteCommandSetStr(int id, String value) {
		mSentCommands.add(id);
		mStrValues.put(id, value);
		return 0;
	}

	public synchronized String excuteCommandGetStr(int id) {
		String value = mStrValues.get(id - 1);
		return value == null ? "" : value;
	}

	/**
	 * A request starts with the command id. A set request is kept whole; a read request is
	 * answered with the rest of the kept request of the command one below whose leading ints
	 * match the read's own arguments. Returns -1 when nothing was stored.
	 */
	public synchronized int invoke(Parcel request, Parcel reply) {
		int size = request.dataSize();
		request.setDataPosition(0);
		int id = request.readInt();
		mSentCommands.add(id);
		if (!mGetIds.contains(id)) {
			Parcel kept = mParcelValues.get(id);
			if (kept == null) {
				kept = Parcel.obtain();
				mParcelValues.put(id, kept);
			}
			kept.setDataSize(0);
			kept.appendFrom(request, 0, size);
			return 0;
		}
		Parcel kept = mParcelValues.get(id - 1);
		if (kept == null) {
			return -1;
		}
		kept.setDataPosition(4);
		while (request.dataPosition() < size) {
			if (kept.dataPosition() >= kept.dataSize() || request.readInt() != kept.readInt()) {
				return -1;
			}
		}
		int start = kept.dataPosition();
		reply.appendFrom(kept, start, kept.dataSize() - start);
		reply.setDataPosition(0);
		return 0;
	}
}
