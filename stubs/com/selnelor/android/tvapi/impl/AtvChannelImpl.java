/*
 * Stand-in for the TV board middleware's AtvChannelImpl: the analog tuner and its programme
 * table. Programmes are kept in memory by number; the tuner finds the stations of an "antenna",
 * read from a small data file (stubs/antenna.txt, or the file named by the system property
 * atv.antenna). Scans step over the band on the main thread and report start, progress, each
 * station found and finish to the scan listeners.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Handler;
import android.os.Looper;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.listener.OnChannelScanListener;
import com.selnelor.android.tvapi.vo.ChannelScanInfo;
import com.selnelor.android.tvapi.vo.TvProgram;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class AtvChannelImpl {
	public static final int SCAN_RUNNING = 1;
	/** A manual scan stops on the station it found until resumeScan or endManualScan. */
	public static final int SCAN_PAUSE = 2;
	public static final int SCAN_FINISH = 3;
	public static final int SCAN_EXIT = 4;

	/** Tuning range and band edges, kHz. */
	private static final int MIN_FREQ = 45250;
	private static final int MAX_FREQ = 863250;
	private static final int VHF_H_START = 160000;
	private static final int UHF_START = 450000;
	/** A station is received while the tuner is this close to it, kHz. */
	static final int TOLERANCE = 500;
	/** A scan moves this far every SCAN_STEP_MS. */
	private static final int SCAN_STEP = 4000;
	private static final int SCAN_STEP_MS = 20;

	private static AtvChannelImpl sInstance;

	/** A station of the antenna: frequency kHz, name, rating {vchip type, rate, tv rate} or null. */
	static class Station {
		int freq;
		String name;
		int[] rating;
	}

	private final List<Station> mAntenna = new ArrayList<Station>();
	private final TreeMap<Integer, TvProgram> mPrograms = new TreeMap<Integer, TvProgram>();
	private int mCurProg = 1;
	private int mFreq = MIN_FREQ;
	private int mColorSystem = 0;
	private int mAudioSystem = 4;
	private boolean mAft = true;
	/** Cable: the antenna (air) numbering 2..69 is an NTSC setting, and the board starts as PAL. */
	private boolean mTunerMode = false;

	private int mScanStatus = SCAN_EXIT;
	private boolean mAutoScan;
	private boolean mScanUp;
	private int mScanEnd;
	private int mScanFound;
	private Handler mScanHandler;
	private final Runnable mScanStep = new Runnable() {
		@Override
		public void run() {
			scanStep();
		}
	};

	public static synchronized AtvChannelImpl getInstance() {
		if (sInstance == null) {
			sInstance = new AtvChannelImpl();
		}
		return sInstance;
	}

	public static synchronized void reset() {
		if (sInstance != null) {
			sInstance.stopScan();
		}
		sInstance = new AtvChannelImpl();
	}

	private AtvChannelImpl() {
		String path = System.getProperty("atv.antenna", "stubs/antenna.txt");
		List<String> lines = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = in.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			// no antenna connected
		}
		readAntenna(lines);
	}

	/**
	 * Connects another antenna. Each line: frequency in kHz, name (one word), and optionally a
	 * rating "type,rate,tvRate" (vchip type 0 MPAA, 1 US TV, 3 Canada English, 7 Canada French).
	 * Lines starting with # are comments.
	 */
	public void setAntenna(List<String> lines) {
		readAntenna(lines);
		SourceManagerImpl.getInstance().tunerChanged();
	}

	private synchronized void readAntenna(List<String> lines) {
		mAntenna.clear();
		for (String line : lines) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length < 2 || parts[0].startsWith("#")) {
				continue;
			}
			Station station = new Station();
			station.freq = Integer.parseInt(parts[0]);
			station.name = parts[1];
			if (parts.length > 2) {
				String[] r = parts[2].split(",");
				station.rating = new int[] {Integer.parseInt(r[0]), Integer.parseInt(r[1]),
						r.length > 2 ? Integer.parseInt(r[2]) : 0};
			}
			mAntenna.add(station);
		}
	}

	/** The station received at the frequency, or null. */
	synchronized Station stationAt(int freq) {
		for (Station station : mAntenna) {
			if (Math.abs(station.freq - freq) <= TOLERANCE) {
				return station;
			}
		}
		return null;
	}

	/** The station the tuner receives now, or null. */
	synchronized Station currentStation() {
		return stationAt(mFreq);
	}

	/**
	 * Stores a programme as the board keeps it after a scan (what a tuned board holds).
	 */
	public synchronized void putProg(int id, int freq, String name) {
		TvProgram program = new TvProgram();
		program.setiId(id);
		program.setlFreq(freq);
		program.setStrName(name);
		program.getStChannelAttr().setiColorSys(mColorSystem);
		program.getStChannelAttr().setiAudioSys(mAudioSystem);
		mPrograms.put(id, program);
		if (id == mCurProg) {
			tune(freq);
		}
	}

	public synchronized ArrayList<TvProgram> getProgList() {
		ArrayList<TvProgram> list = new ArrayList<TvProgram>();
		for (TvProgram program : mPrograms.values()) {
			list.add(new TvProgram(program));
		}
		return list;
	}

	/** A copy of the stored programme; an empty slot gives a blank one at the tuner's frequency. */
	public synchronized TvProgram getProgInfo(int id) {
		TvProgram program = mPrograms.get(id);
		if (program != null) {
			return new TvProgram(program);
		}
		program = new TvProgram();
		program.setiId(id);
		program.setlFreq(mFreq);
		program.getStChannelAttr().setiColorSys(mColorSystem);
		program.getStChannelAttr().setiAudioSys(mAudioSystem);
		return program;
	}

	public synchronized String getProgName(int id) {
		TvProgram program = mPrograms.get(id);
		return program == null ? "" : program.getStrName();
	}

	public synchronized int getAvailProgCount() {
		return mPrograms.size();
	}

	public synchronized int getCurProgNumber() {
		return mCurProg;
	}

	/** Plays the programme (an empty slot only becomes the current number). */
	public synchronized int selectProg(int id) {
		mCurProg = id;
		TvProgram program = mPrograms.get(id);
		if (program != null) {
			mColorSystem = program.getStChannelAttr().getiColorSys();
			mAudioSystem = program.getStChannelAttr().getiAudioSys();
			mFreq = (int) program.getlFreq();
		}
		SourceManagerImpl.getInstance().programChanged();
		return program == null ? -1 : 0;
	}

	public int progUp() {
		return step(true);
	}

	public int progDown() {
		return step(false);
	}

	/** Next (or previous) stored programme, round the table, passing over skipped ones. */
	private synchronized int step(boolean up) {
		List<Integer> ids = new ArrayList<Integer>();
		for (TvProgram program : mPrograms.values()) {
			if (!program.getStChannelAttr().isbSkip() || program.getiId() == mCurProg) {
				ids.add(program.getiId());
			}
		}
		if (ids.isEmpty()) {
			return -1;
		}
		int next = up ? ids.get(0) : ids.get(ids.size() - 1);
		for (int i = 0; i < ids.size(); i++) {
			int id = up ? ids.get(i) : ids.get(ids.size() - 1 - i);
			if (up ? id > mCurProg : id < mCurProg) {
				next = id;
				break;
			}
		}
		return selectProg(next);
	}

	public synchronized int rename(int id, String name) {
		TvProgram program = mPrograms.get(id);
		if (program == null) {
			return -1;
		}
		program.setStrName(name);
		return 0;
	}

	/** Exchanges what two programme numbers hold; the numbers stay. */
	public synchronized int swap(int id1, int id2) {
		TvProgram p1 = mPrograms.get(id1);
		TvProgram p2 = mPrograms.get(id2);
		if (p1 == null || p2 == null) {
			return -1;
		}
		p1.setiId(id2);
		p2.setiId(id1);
		mPrograms.put(id1, p2);
		mPrograms.put(id2, p1);
		if (id1 == mCurProg || id2 == mCurProg) {
			selectProg(mCurProg);
		}
		return 0;
	}

	public synchronized int skip(int id, boolean skip) {
		TvProgram program = mPrograms.get(id);
		if (program == null) {
			return -1;
		}
		program.getStChannelAttr().setbSkip(skip);
		return 0;
	}

	public synchronized int favorite(int id, boolean favorite) {
		TvProgram program = mPrograms.get(id);
		if (program == null) {
			return -1;
		}
		program.getStChannelAttr().setbFavorite(favorite);
		return 0;
	}

	/** Removes the programme; when it was playing, the next one plays. */
	public synchronized int delete(int id) {
		if (mPrograms.remove(id) == null) {
			return -1;
		}
		if (id == mCurProg && !mPrograms.isEmpty()) {
			step(true);
		}
		return 0;
	}

	public synchronized int getCurrentFrequency() {
		return mFreq;
	}

	public int getMinTuneFreq() {
		return MIN_FREQ;
	}

	public int getMaxTuneFreq() {
		return MAX_FREQ;
	}

	/** 0 VHF-L, 1 VHF-H, 2 UHF. */
	public int getCurBand(long freq) {
		return freq < VHF_H_START ? 0 : (freq < UHF_START ? 1 : 2);
	}

	/** Moves the tuner by step kHz; the current programme keeps the new frequency. */
	public synchronized int fineTune(int step) {
		tune(Math.max(MIN_FREQ, Math.min(MAX_FREQ, mFreq + step)));
		TvProgram program = mPrograms.get(mCurProg);
		if (program != null) {
			program.setlFreq(mFreq);
		}
		return 0;
	}

	public synchronized int enableAFT(boolean enable) {
		mAft = enable;
		return 0;
	}

	public synchronized boolean isAFTEnable() {
		return mAft;
	}

	public synchronized int setColorSystem(int colorSystem) {
		mColorSystem = colorSystem;
		TvProgram program = mPrograms.get(mCurProg);
		if (program != null) {
			program.getStChannelAttr().setiColorSys(colorSystem);
		}
		return 0;
	}

	public synchronized int getCurrentColorSystem() {
		return mColorSystem;
	}

	public synchronized int setAudioSystem(int audioSystem) {
		mAudioSystem = audioSystem;
		TvProgram program = mPrograms.get(mCurProg);
		if (program != null) {
			program.getStChannelAttr().setiAudioSys(audioSystem);
		}
		return 0;
	}

	public synchronized int getCurrentAudioSystem() {
		return mAudioSystem;
	}

	/** true: antenna (air), false: cable. */
	public synchronized boolean getTunerMode() {
		return mTunerMode;
	}

	public synchronized int getScanStatus() {
		return mScanStatus;
	}

	private void tune(int freq) {
		mFreq = freq;
		SourceManagerImpl.getInstance().tunerChanged();
	}

	/**
	 * Searches from the frequency up to end (or down to the band's start) and stops on the first
	 * station, which it stores under the current programme number (status SCAN_PAUSE).
	 */
	public synchronized int manualScan(long freq, int end, boolean up) {
		stopScan();
		mAutoScan = false;
		mScanUp = up;
		mScanEnd = up ? Math.min(end, MAX_FREQ) : MIN_FREQ;
		mFreq = (int) Math.max(MIN_FREQ, Math.min(MAX_FREQ, freq));
		startScan();
		return 0;
	}

	/** Clears the table and stores every station of the band as programmes 1, 2, ... */
	public synchronized int autoScan() {
		stopScan();
		mPrograms.clear();
		mAutoScan = true;
		mScanUp = true;
		mScanEnd = MAX_FREQ;
		mScanFound = 0;
		mCurProg = 1;
		mFreq = MIN_FREQ - 1;
		startScan();
		return 0;
	}

	/** Goes on with a manual scan that stopped on a station. */
	public synchronized int resumeScan() {
		if (mScanStatus == SCAN_PAUSE) {
			mScanStatus = SCAN_RUNNING;
			mScanHandler.postDelayed(mScanStep, SCAN_STEP_MS);
		}
		return 0;
	}

	public synchronized int endManualScan() {
		if (!mAutoScan && (mScanStatus == SCAN_RUNNING || mScanStatus == SCAN_PAUSE)) {
			finishScan(SCAN_FINISH);
		}
		return 0;
	}

	public synchronized int exitScan() {
		if (mScanStatus == SCAN_RUNNING || mScanStatus == SCAN_PAUSE) {
			finishScan(SCAN_EXIT);
		}
		mScanStatus = SCAN_EXIT;
		return 0;
	}

	private void startScan() {
		mScanStatus = SCAN_RUNNING;
		if (mScanHandler == null) {
			mScanHandler = new Handler(Looper.getMainLooper());
		}
		HitvManager.getInstance().fire(HitvManager.EVENT_SCAN_START, l -> ((OnChannelScanListener) l).onChannelScanStart());
		mScanHandler.postDelayed(mScanStep, SCAN_STEP_MS);
	}

	private void stopScan() {
		if (mScanHandler != null) {
			mScanHandler.removeCallbacks(mScanStep);
		}
	}

	private void finishScan(int status) {
		stopScan();
		mScanStatus = status;
		if (mAutoScan && !mPrograms.isEmpty()) {
			selectProg(mPrograms.firstKey());
		}
		HitvManager.getInstance().fire(HitvManager.EVENT_SCAN_FINISH, l -> ((OnChannelScanListener) l).onChannelScanFinish());
	}

	private synchronized void scanStep() {
		if (mScanStatus != SCAN_RUNNING) {
			return;
		}
		int from = mFreq;
		int to = mScanUp ? Math.min(from + SCAN_STEP, mScanEnd) : Math.max(from - SCAN_STEP, mScanEnd);
		List<Station> found = new ArrayList<Station>();
		for (Station station : mAntenna) {
			if (mScanUp ? station.freq > from && station.freq <= to : station.freq < from && station.freq >= to) {
				found.add(station);
			}
		}
		found.sort((a, b) -> mScanUp ? a.freq - b.freq : b.freq - a.freq);
		if (!mAutoScan && !found.isEmpty()) {
			found = found.subList(0, 1);
			to = found.get(0).freq;
		}
		for (Station station : found) {
			int id = mAutoScan ? ++mScanFound : mCurProg;
			putProg(id, station.freq, station.name);
			final TvProgram program = new TvProgram(mPrograms.get(id));
			HitvManager.getInstance().fire(HitvManager.EVENT_SCAN_LOCK, l -> ((OnChannelScanListener) l).onChannelScanLock(program));
		}
		tune(to);
		final ChannelScanInfo info = new ChannelScanInfo(to,
				(int) (100L * (to - MIN_FREQ) / (MAX_FREQ - MIN_FREQ)), mScanFound);
		HitvManager.getInstance().fire(HitvManager.EVENT_SCAN_PROGRESS, l -> ((OnChannelScanListener) l).onChannelScanProgress(info));
		if (!mAutoScan && !found.isEmpty()) {
			mScanStatus = SCAN_PAUSE;
		} else if (to == mScanEnd) {
			finishScan(SCAN_FINISH);
		} else {
			mScanHandler.postDelayed(mScanStep, SCAN_STEP_MS);
		}
	}
}
