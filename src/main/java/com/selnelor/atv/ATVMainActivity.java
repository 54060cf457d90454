/*
 * Runs the full-screen TV input screen. It switches the board to the input source named by the
 * launching intent, follows the TV API's signal-status callbacks to show or hide the no-signal and
 * standby hints, and turns remote keys into channel changes, teletext, captions, freeze,
 * favourites and settings launches. onCreate inflates the layout, registers onPlayerListener for
 * nine event ids plus several broadcast receivers, and reads the destination source. onResume then
 * schedules startChangeSource on a timer thread and a SHOW_INFO check whose TimerTask posts back
 * to checkSignalHandler on the main thread. Typed channel digits collect in the static
 * changeChannelNum and changeChannelNumStr inside onKeyDown, and NumKeyHandler commits them one
 * second after the last digit. onStop hands the hardware back to the media source unless a
 * white-listed activity is on top, and onDestroy unregisters everything onCreate registered.
 */
package com.selnelor.atv;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.impl.CusExImpl;
import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.android.tvapi.listener.OnFactoryListener;
import com.selnelor.android.tvapi.listener.OnPlayerListener;
import com.selnelor.android.tvapi.vo.TimingInfo;
import com.selnelor.android.tvapi.vo.TvProgram;
import com.selnelor.atv.interfaces.ATVChannelInterface;
import com.selnelor.atv.interfaces.AudioInterface;
import com.selnelor.atv.interfaces.CECInterface;
import com.selnelor.atv.interfaces.InterfaceValueMaps;
import com.selnelor.atv.interfaces.PCSettingInterface;
import com.selnelor.atv.interfaces.PictureInterface;
import com.selnelor.atv.interfaces.SourceManagerInterface;
import com.selnelor.atv.interfaces.SystemSettingInterface;
import com.selnelor.atv.interfaces.ViewAddableInterface;
import com.selnelor.atv.logic.AutoScanLogic;
import com.selnelor.atv.logic.factory.LogicFactory;
import com.selnelor.atv.program.FavoritesChannelManager;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.ContentProviderImpl;
import com.selnelor.atv.util.SharedPreHelper;
import com.selnelor.atv.util.Util;
import com.selnelor.atv.widget.ChannelEditView;
import com.selnelor.atv.widget.ChannelListLayout;
import com.selnelor.atv.widget.CheckPassWordDialog;
import com.selnelor.atv.widget.MenuView;
import com.selnelor.atv.widget.NoSignalTextView;
import com.selnelor.atv.widget.NoSignalView;
import com.selnelor.atv.widget.SelectDialog;
import com.selnelor.atv.widget.SelectDialogListener;
import com.selnelor.atv.widget.SignalShow;
import com.selnelor.atv.widget.SignalShow.DASH;
import com.selnelor.atv.widget.SleepModeView;
import com.selnelor.atv.widget.StillStatusLayout;
import com.selnelor.atv.widget.TeletextDialog;
import com.selnelor.atv.widget.VGAAdjustingDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ATVMainActivity extends Activity {

    public static final String TAG = "ATVMainActivity";
    /**
     * Upper bounds for a typed channel number: 125 for cable, 100 when the country setting is 0,
     * and 69 for antenna. getMaxChannelNum picks one of them for three-digit entry, while
     * NumKeyHandler checks the cable and antenna limits directly.
     */
    private static final int CABLE_MAX_CHANNEL_NUM = 125;
    private static final int PAL_MAX_CHANNEL_NUM = 100;
    private static final int ANTENNA_MAX_CHANNEL_NUM = 69;
    /**
     * Message code for NumKeyHandler. delay() removes and re-posts it on every digit, so the typed
     * number is committed one second after the last key rather than after the first.
     */
    private static final int CHANGE_CHANNEL_BY_NUM = 0;
    /**
     * Message codes handled by checkSignalHandler. CHACK_SIGNAL and HINT_NO_SIGNAL_VIEW are public
     * because the handler is also given to SignalShow and exposed through getCheckSignalHandler,
     * so other classes can post them.
     */
    public static final int CHACK_SIGNAL = 1009;
    private static final int CHACK_VCHIP = 1010;
    private static final int SHOW_INFO = 1008;
    public static final int HINT_NO_SIGNAL_VIEW = 1011;
    private static final int HINT_SURFACE_MASK = 1013;
    private static final int SHOW_NOSIGNAL = 1014;
    /**
     * Flags passed to ShoeVgaAdjustDialog, which hands them to VGAAdjustingDialog to pick its
     * adjusting, failed or success state.
     */
    public static final int ADJUSTING = 0;
    public static final int ADJUST_FAILED = 1;
    public static final int ADJUST_SUCCESS = 2;
    /**
     * The typed channel as a number, plus the same digits as a string so that leading zeros such
     * as "05" can still be displayed. Both are static and shared between onKeyDown and
     * NumKeyHandler. They are reset in onResume, after every commit or rejection, and when the
     * digit mode is cycled.
     */
    public static int changeChannelNum = 0;
    public static String changeChannelNumStr = "";
    private static ATVApplication globalContext;
    /**
     * This class only ever clears this flag: on the select-source broadcast, on BACK in
     * back-to-home mode, and in onStop.
     */
    public static boolean isSelectSource = false;
    /**
     * True while the current input is treated as having a signal. onKeyDown and onResume use it to
     * show the standby tip again when there is no signal.
     */
    public static boolean mIsSignalLock = true;
    private SurfaceView mSurfaceView;
    /**
     * -2 means no previous channel has been recorded yet, and key 2001 does nothing until
     * recordLastChannelNo has stored a real programme number.
     */
    private static int LastChannelNo = -2;
    private SourceManagerImpl mSourceManager = SourceManagerImpl.getInstance();
    private AtvChannelImpl mChannelManager = AtvChannelImpl.getInstance();
    private StillStatusLayout mStillStatusLayout;
    private SharedPreHelper mSharedPreHelper;
    /**
     * Becomes true on the first window-focus change, whether focus is gained or lost, and is never
     * cleared. Until then onKeyDown passes every key straight to the framework and
     * toSettingActivity does nothing.
     */
    private boolean isWindOK = false;
    private SurfaceHolder mHolder = null;
    private int aimSourceId = -1;
    private int showTimingFlag = 0;
    private Context mContext = this;
    private BroadcastReceiver mirrorCancelReceiver;
    /**
     * Timing state for long-press power detection in dealSingleListenerPowerKey. Times are in
     * microseconds from SystemClock.currentTimeMicro. Being static, they persist across activity
     * instances.
     */
    private static long starttime = 0;
    private static long keypadstarttime = 0;
    private static int powercount = 0;
    private ChannelEditView mChannelEditView;
    private ChannelListLayout mChannelListLayout;
    private int mCurrentChannel;
    private NoSignalView noSignalView;
    private NoSignalTextView noSignalTextView;
    private ImageView surface_mask_img;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private SignalShow mShowSignal;
    /**
     * One-shot timer for the delayed SHOW_INFO check. Every scheduler cancels the old timer before
     * creating a new one, so a stale pending check cannot fire after a newer one has been
     * scheduled.
     */
    private Timer mCheckSignalTimer = null;
    private TimerTask timerTask = null;
    /**
     * True from the VGA auto-adjust broadcast until onPCAutoAdjustStatus reports a result. While
     * it is set, the SHOW_INFO, SHOW_NOSIGNAL and showSignalStat paths keep the no-signal UI from
     * appearing during the adjustment.
     */
    private boolean IsVgaAdjusting = false;
    private int mCurrentSourceIdx = 0;
    private int mDestSourceIdx = 0;
    private AudioManager mAudioManager = null;
    VGAAdjustingDialog mVgaAdjustDialog = null;
    /**
     * Broadcast actions exchanged with the DTV screen: ATVStart is sent from onResume, and
     * receiving DTVStart finishes this activity. hasSetYpbprEnv names a non-persistent system
     * property, so the one-time source-7 reinit in onSrcDetectPlugin can run again after a reboot.
     */
    private static final String ATVStart = "com.selnelor.atv.started";
    private static final String DTVStart = "com.selnelor.dtv.started";
    private static final String hasSetYpbprEnv = "sys.deal.ypbpr";

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    private static final int MAX_PROG_NUM = 1000;

    /**
     * Set whenever a settings, channel-list or favourites activity is started, or by the TV key in
     * jinping mode. The next onResume clears it instead of calling setFullVideoWindow, and while
     * it is set the no-signal view is not shown.
     */
    private boolean mResumeFromSetting = false;
    private LogicFactory mLogicFactory = null;
    /**
     * Overlay menus created by QuickKeyEvent. removeAllViews walks this list, so every overlay
     * that can be added to the window manager must be registered here.
     */
    private List<ViewAddableInterface> mViewList = null;

    /**
     * Shared-preference key for the user aspect setting. A stored value of 2 is re-applied with
     * setAspect(2, false) whenever ATV is, or becomes, the current source.
     */
    private static final String LocalAspect = "LocalAspect";
    private TeletextDialog mTeletextDialog;
    private CheckPassWordDialog sPasswordDialog = null;
    private CheckPassWordDialog.Builder mBuilder = null;
    /**
     * Lock flags read in onResume from isCurrentLocked. checkVchipStat reads its first three
     * entries, so it must hold at least three.
     */
    private List<Integer> mCurrentLocked = null;

    /**
     * Static flag set by onSrcDetectPlugin and consumed by the first signal status of 0 while
     * source 7 is current.
     */
    private static boolean needInitYpbpr = false;

    private FavoritesChannelManager favManager;

    /**
     * False after registerListener and set true by the first SHOW_INFO. Until then, no-signal
     * callbacks do not schedule SHOW_NOSIGNAL, so no-signal states reported before the first check
     * do not pop the view early.
     */
    private boolean openShowSignalViewFlag = false;

    // Display mode menu
    private MenuView mDisplayMode;

    // NICAM menu
    private MenuView mNicamMenuView;
    private SleepModeView mSleepMode;

    private MenuView mFreezeMenuView;

    private MenuView mPictureMenuView;

    private MenuView mSoundMenuView;

    private MenuView mZoomMenuView;

    /**
     * Kept so that onResume can dismiss a return-home confirmation still showing when the activity
     * comes back.
     */
    private AlertDialog mReturnHomeDialog = null;

    // Listener of PlayerManager
    OnPlayerListener onPlayerListener = new OnPlayerListener() {

        @Override
        public void onTimmingChanged(TimingInfo arg0) {
            Log.d(TAG, "onTimmingChanged  arg0: " + arg0);

        }

        // Turns a player signal status into UI state. The log labels 0 as supported and 1 or 2 as
        // no signal; 3 is handled like 0 when mShowSignal exists. Before any of that, the four
        // cable-detect checks below force status 1 for their source when the board's detect value
        // is not 1, so the UI reports no signal even if the player says otherwise. The same
        // override is repeated in SHOW_INFO, SHOW_NOSIGNAL and showSignalStat, and all four copies
        // must stay in sync.
        @Override
        public void onSignalStatus(int status) {

            if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_HDMI2
                    && (HitvManager.getInstance().getCusEx().cus_get_hdmi2_det_value() != 1)) {
                status = 1;
            }

            if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_HDMI3
                    && (HitvManager.getInstance().getCusEx().cus_get_hdmi3_det_value() != 1)) {
                status = 1;
            }

            if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_FRONT_HDMI
                    && (HitvManager.getInstance().getCusEx().cus_get_front_hdmi_det_value() != 1)) {
                status = 1;
            }

            if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_OPS
                    && (HitvManager.getInstance().getCusEx().cus_get_ops_hdmi_det_value() != 1)) {
                status = 1;
            }
       
            // Status 3 hides the no-signal view at once, ahead of the general handling below.
            if(status == 3){
                noSignalView.setVisibility(View.GONE);
            }

            Log.d(TAG, "OnPlayerListener  SignalStatus  state : " + status);

            // The first supported status after a source-7 plug-in deselects and reselects source 7
            // once, then drops the mask that onSrcDetectPlugin put over the video. The flag is
            // cleared first, so the reselect cannot loop on its own callbacks.
            if (needInitYpbpr && 0 == status) {
                needInitYpbpr = false;
                if (7 == SourceManagerInterface.getCurSourceId()) {
                    // Reselect the YPbPr source once its signal is up
                    Log.d(TAG, "source--------------init ypbpr1---------------");
                    SourceManagerInterface.deselectSource(
                            SourceManagerInterface.getCurSourceId(), true);
                    SourceManagerInterface.selectSource(7, 0);

                    surface_mask_img.setVisibility(View.GONE);
                    Log.d(TAG, "source--------------hint surface mask image---------------");
                }
            }

            // Every status callback cancels an active freeze, so a frozen frame is not left on
            // screen when the signal changes.
            mirrorCancel();
            if (noSignalView != null) {
                noSignalView.setSignalStatus(SourceManagerInterface.getSignalStatus());
            }

            // On a supported signal, hide the no-signal view and schedule a SHOW_INFO check 1.2 s
            // later. The old timer is cancelled first, so a burst of callbacks leaves only one
            // pending check.
            if ((0 == status) || (3 == status && mShowSignal != null)) {
                Log.d(TAG, "OnPlayerListener" + " SIGSTAT_SUPPORT");
                showTimingFlag = 1;
                if (noSignalView != null) {
                    noSignalView.setVisibility(View.GONE);
                    mIsSignalLock = true;
                    noSignalTextView.standByTipsOnOrOff(false);
                }

                if (mCheckSignalTimer != null) {
                    mCheckSignalTimer.cancel();
                }

                mCheckSignalTimer = new Timer();
                mCheckSignalTimer.schedule(checkSignalStat(), 1200);
            }

            // With no signal, SHOW_NOSIGNAL is posted 1.3 s later instead of showing the view now.
            // That handler reads the status again, so a signal that returns within that time never
            // shows the view. Earlier posts are not removed, so several callbacks can queue
            // several rechecks.
            if ((1 == status || 2 == status)) {
                Log.d(TAG, "OnPlayerListener" + " SIGSTAT_NOSIGNAL"+" openShowSignalViewFlag:"+openShowSignalViewFlag);

                if (noSignalView != null && !mResumeFromSetting && mShowSignal.getVisibility() != View.VISIBLE && openShowSignalViewFlag) {
                    checkSignalHandler.sendEmptyMessageDelayed(SHOW_NOSIGNAL, 1300);
                }
                mIsSignalLock = false;
                noSignalTextView.standByTipsOnOrOff(true);
            }

        }

        // Reacts only when the plug-in list is non-empty, source 7 is current and the one-time
        // property is unset. It sets the property, marks needInitYpbpr, and covers the video with
        // a mask in the blue-screen or black color. HINT_SURFACE_MASK hides the mask after 4 s if
        // no supported status arrives first; removeMessages keeps just one pending hide.
        @Override
        public void onSrcDetectPlugin(ArrayList<Integer> arg0) {
            Log.d(TAG, "onSrcDetectPlugin  arg0: " + arg0);

            if (arg0 != null && arg0.size() > 0)
                if (7 == SourceManagerInterface.getCurSourceId()
                        && !SystemProperties.getBoolean(hasSetYpbprEnv, false)) {
                    SystemProperties.set(hasSetYpbprEnv, "true");
                    needInitYpbpr = true;
                    surface_mask_img.setVisibility(View.VISIBLE);

                    if (!SystemSettingInterface.isScreenBlueEnable()) {
                        surface_mask_img.setBackgroundColor(getResources()
                                .getColor(R.color.black));
                    } else {
                        surface_mask_img.setBackgroundColor(getResources()
                                .getColor(R.color.blue));
                    }

                    Log.d(TAG, "source--------------show surface mask image---------------");
                    // Hide the mask again after a delay
                    checkSignalHandler.removeMessages(HINT_SURFACE_MASK);
                    checkSignalHandler.sendEmptyMessageDelayed(HINT_SURFACE_MASK, 4000);

                }

        }

        @Override
        public void onSrcDetectPlugout(ArrayList<Integer> arg0) {
            Log.d(TAG, "onSrcDetectPlugout  arg0: " + arg0);

        }

        // Ends the adjustment started by VGAAutoAdjustReceiver: the flag is cleared, and a result
        // of 1 shows the success dialog while any other value shows failure. ShoeVgaAdjustDialog
        // replaces the ADJUSTING dialog still on screen.
        @Override
        public void onPCAutoAdjustStatus(int arg0) {
            Log.d(TAG, "  onPCAutoAdjustStatus  arg0: " + arg0);
            IsVgaAdjusting = false;
            if (arg0 == 1) {
                ShoeVgaAdjustDialog(ADJUST_SUCCESS);
            } else {
                ShoeVgaAdjustDialog(ADJUST_FAILED);
            }

        }

        // A source request arriving through the listener is applied only if it differs from the
        // current one. After selecting it directly, the method also routes it through
        // startChangeSource. That call records it in the content provider and sets the board
        // switches 100 ms later, and it reselects again if the stored source still differs.
        @Override
        public void onSelectSource(int source) {
            Log.d(TAG, "HI_CEC onSelectSource source = " + source);
            if (SourceManagerInterface.getCurSourceId() != source) {
                SourceManagerInterface.deselectSource(SourceManagerInterface.getCurSourceId(), true);
                SourceManagerInterface.selectSource(source, 0);
                mDestSourceIdx = source;
                startChangeSource(mDestSourceIdx);
            }
        }

        // When ATV finishes being selected and is still current, the stored aspect value 2 is
        // re-applied, because a source change can reset the picture aspect.
        @Override
        public void onSelectSourceComplete(int source, int window, int status) {
            Log.d("SourceDbg", "ATV" + " onSelectSourceComplete" + "==>"
                    + "source:" + source + "cursource:"
                    + SourceManagerInterface.getCurSourceId() + "||" + "status:" + status
                    + "||" + "window:" + window);
            if (source == Constant.SOURCE_ATV && (SourceManagerInterface.getCurSourceId() == Constant.SOURCE_ATV)
                    && (mSharedPreHelper.getIntegerData(LocalAspect) == 2)) {
                PictureInterface.setAspect(2, false);
            }
        }

        // The first three list entries are lock flags, and any entry equal to 1 brings up the
        // password dialog. The list must hold at least three entries. When the content is
        // unlocked, or the status is 1, an open dialog is dismissed; in the unlocked case captions
        // come back if the caption setting is non-zero.
        @Override
        public void onPlayLock(ArrayList<Integer> list) {
            Log.d(TAG, "HI_Vchip onPlayLock list = " + list);
            int sigstat = SourceManagerInterface.getSignalStatus();

            if (sigstat != 1) {
                if (list.get(0) == 1 || list.get(1) == 1 || list.get(2) == 1) {
                    PassWordDialogShow();
                } else {
                    if (sPasswordDialog != null && sPasswordDialog.isShowing()) {
                        Log.d(TAG, "===onPlayLock Diglog dismiss()===");
                        sPasswordDialog.dismiss();
                        if (SourceManagerInterface.getCcEnable() != 0)
                            SourceManagerInterface.showCc(true);
                    }
                }
            } else if (sigstat == 1) {
                if (sPasswordDialog != null && sPasswordDialog.isShowing()) {
                    Log.d(TAG, "===onPlayLock Diglog dismiss()===");
                    sPasswordDialog.dismiss();
                }
            }
        }

    };

    /**
     * Registered with no behaviour; calibration status updates are ignored.
     */
    private OnFactoryListener mFactoryListener = new OnFactoryListener() {

        @Override
        public void onAutoCalibrationAdjustStatus(int status) {
        }

    };

    /**
     * Commits the typed channel number on the main thread. With country 0, it needs at least one
     * available programme, and checkChannelAviliable must find a programme with that id that is
     * not already playing; otherwise the input is dropped without a message. Other countries only
     * range-check against the antenna or cable limit and show a toast when out of range. For
     * example, with cable 130 is rejected because 130 > 125, and with antenna 1 is rejected by the
     * <= 1 test.
     */
    Handler NumKeyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "getAvailProgCount = " + mChannelManager.getAvailProgCount());
            Log.d(TAG, "mCurrentChannel = " + changeChannelNum);
            if (0 == SystemSettingInterface.getCountry()) {
                // With country 0 and no programmes, nothing is selected and the typed digits are
                // left in place until the next reset.
                if (mChannelManager.getAvailProgCount() != 0) {
                    boolean result = checkChannelAviliable(changeChannelNum);
                    if (!result) {
                        changeChannelNum = 0;
                        changeChannelNumStr = "";
                        return;
                    }
                    if (mCurrentChannel != changeChannelNum) {
                        Log.d(TAG, "mCurrentChannel == " + mCurrentChannel + ";  changeChannelNum == "+ changeChannelNum);
                        mCurrentChannel = changeChannelNum;
                        // Password status 2 is cleared whenever the channel really changes, except
                        // when only one programme exists.
                        if (mChannelManager.getAvailProgCount() != 1
                                && SystemSettingInterface.getPwdSatus(2)) {
                            SystemSettingInterface.setPwdSatus(2,
                                    false);
                            Log.d(TAG, "getPwdSatus"+ SystemSettingInterface.getPwdSatus(2));
                        }
                    } else {
                        Log.d(TAG, "else{ mCurChn == " + mCurrentChannel
                              + "; changeChnNum == " + changeChannelNum + " }");
                    }
                    changeChannelNum = 0;
                    changeChannelNumStr = "";
                    // The programme being left is recorded before selectProg, so LastChannelNo
                    // holds the previous channel that key 2001 returns to.
                    recordLastChannelNo(ATVChannelInterface.getCurProgNumber());
                    mChannelManager.selectProg(mCurrentChannel);
                    RefreshSignalShow(true);
                }

            } else {// Max channel number is 69 (antenna) or 125 (cable)
                if (ATVChannelInterface.getTunerMode()) {
                    if (changeChannelNum > ANTENNA_MAX_CHANNEL_NUM || changeChannelNum <= 1) {
                        Toast.makeText(getApplicationContext(), R.string.beyond_max_channel_num,
                                Toast.LENGTH_SHORT).show();
                        changeChannelNum = 0;
                        changeChannelNumStr = "";
                        return;
                    } else {
                        if (mCurrentChannel != changeChannelNum) {
                            mCurrentChannel = changeChannelNum;
                            if (SystemSettingInterface.getPwdSatus(2)) {
                                SystemSettingInterface.setPwdSatus(2,
                                        false);
                                Log.d(TAG, "getPwdSatus"+ SystemSettingInterface.getPwdSatus(2));
                            }
                        }
                    }
                } else {
                    if (changeChannelNum > CABLE_MAX_CHANNEL_NUM || changeChannelNum <= 0) {
                        Toast.makeText(getApplicationContext(), R.string.beyond_max_channel_num,
                                Toast.LENGTH_SHORT).show();
                        changeChannelNum = 0;
                        changeChannelNumStr = "";
                        return;
                    } else {
                        if (mCurrentChannel != changeChannelNum) {
                            mCurrentChannel = changeChannelNum;
                            if (SystemSettingInterface.getPwdSatus(2)) {
                                SystemSettingInterface.setPwdSatus(2,
                                        false);
                                Log.d(TAG, "getPwdSatus"+ SystemSettingInterface.getPwdSatus(2));
                            }
                        }
                    }
                }
                changeChannelNum = 0;
                changeChannelNumStr = "";
                recordLastChannelNo(ATVChannelInterface.getCurProgNumber());
                // Changing channel cancels freeze
                mirrorCancel();

                mChannelManager.selectProg(mCurrentChannel);
                RefreshSignalShow(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Created on the main thread, so its messages run there. This is why TimerTasks and other
     * classes post to it instead of touching views from their own threads.
     */
    Handler checkSignalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The delayed check scheduled by checkSignalStat. It re-reads the status, applies
                // the cable-detect overrides and refreshes the info panel for both the supported
                // and the no-signal case, but does not show the no-signal view itself. It then
                // sets openShowSignalViewFlag, so later no-signal callbacks may schedule
                // SHOW_NOSIGNAL.
                case SHOW_INFO:
                    if (mCheckSignalTimer != null) {
                        mCheckSignalTimer.cancel();
                    }
                    int sigstat = SourceManagerInterface.getSignalStatus();
                    
                    if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_HDMI2
                            && (HitvManager.getInstance().getCusEx().cus_get_hdmi2_det_value() != 1)) {
                        sigstat = 1;
                    }

                    if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_HDMI3
                            && (HitvManager.getInstance().getCusEx().cus_get_hdmi3_det_value() != 1)) {
                        sigstat = 1;
                    }

                    if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_FRONT_HDMI
                            && (HitvManager.getInstance().getCusEx().cus_get_front_hdmi_det_value() != 1)) {
                        sigstat = 1;
                    }

                    if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_OPS
                            && (HitvManager.getInstance().getCusEx().cus_get_ops_hdmi_det_value() != 1)) {
                        sigstat = 1;
                    }

                    if (sigstat == 0 || sigstat == 3) {
                        Log.d(TAG, "SHOW_INFO SIGSTAT_SUPPORT");
                        if (noSignalView != null) {
                            noSignalView.setVisibility(View.GONE);
                        }
                        mIsSignalLock = true;
                        noSignalTextView.standByTipsOnOrOff(false);
                        RefreshSignalShow(true);
                        showTimingFlag = 0;
                    }

                    if ((sigstat == 1 || sigstat == 2) && !IsVgaAdjusting) {
                        Log.d(TAG, "SHOW_INFO" + " SIGSTAT_NOSIGNAL" + " delay");
                        mIsSignalLock = false;
                        noSignalTextView.standByTipsOnOrOff(true);

                        RefreshSignalShow(true);
                    }
                    openShowSignalViewFlag = true;
                    break;
                // showSignalStat sleeps on this handler's thread between status reads, which can
                // take up to about three seconds.
                case CHACK_SIGNAL:
                    Log.d(TAG, "------CHACK_SIGNAL-------");
                    showSignalStat();
                    break;
                case CHACK_VCHIP:
                    Log.d(TAG, "------CHACK_VCHIP-------");
                    checkVchipStat();
                    break;

                case HINT_SURFACE_MASK: {
                    surface_mask_img.setVisibility(View.GONE);
                    Log.d(TAG, "source--------------delay hint surface mask image---------------");
                }
                    break;

                // The delayed half of the no-signal path from onSignalStatus. It drops the surface
                // mask, reads the status again with the same overrides, and shows the view only if
                // there is still no signal, no VGA adjustment is running, no settings return is
                // pending and the info panel is hidden.
                case SHOW_NOSIGNAL: {
                	if(surface_mask_img != null){
                		surface_mask_img.setVisibility(View.GONE);
                	}
                	
                    int signalstatus = SourceManagerInterface.getSignalStatus();

                    if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_HDMI2
                            && (HitvManager.getInstance().getCusEx().cus_get_hdmi2_det_value() != 1)) {
                        signalstatus = 1;
                    }

                    if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_HDMI3
                            && (HitvManager.getInstance().getCusEx().cus_get_hdmi3_det_value() != 1)) {
                        signalstatus = 1;
                    }

                    if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_FRONT_HDMI
                            && (HitvManager.getInstance().getCusEx().cus_get_front_hdmi_det_value() != 1)) {
                        signalstatus = 1;
                    }

                    if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_OPS
                            && (HitvManager.getInstance().getCusEx().cus_get_ops_hdmi_det_value() != 1)) {
                        signalstatus = 1;
                    }

                    if ((signalstatus == 1 || signalstatus == 2)
                            && !IsVgaAdjusting) {
                        if (noSignalView != null && !mResumeFromSetting && mShowSignal.getVisibility() != View.VISIBLE) {
                            Log.i(TAG, "SHOW_NOSIGNAL View.VISIBLE");
                            noSignalView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                    break;

                // Not posted from within this class; callers that hold the handler use it to hide
                // the no-signal view.
                case HINT_NO_SIGNAL_VIEW: {
                    Log.d(TAG, "HINT_NO_SIGNAL_VIEW");
                    if (noSignalView != null) {
                        noSignalView.setVisibility(View.GONE);
                    }
                }
                    break;

                default:
                    break;
            }

        };
    };

    /**
     * While an RF scan starts, a visible no-signal view is hidden so it does not cover the scan.
     * When the scan finishes, the info panel is refreshed so it shows the new channel data.
     */
    private BroadcastReceiver mRfScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive--->action:" + action);
            if (action.equals("com.selnelor.atv.scan.start")) {
                if (noSignalView.getVisibility() == View.VISIBLE) {
                    noSignalView.setVisibility(View.GONE);
                    RefreshSignalShow(true);
                }
            } else if (action.equals("com.selnelor.atv.scan.finish")) {
                RefreshSignalShow(true);
            }
        }
    };

    /**
     * Sent by key 1945 when VGA1 is the source. The flag set here keeps the no-signal UI away
     * until onPCAutoAdjustStatus clears it.
     */
    private BroadcastReceiver VGAAutoAdjustReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Util.Hisi_PC_AUTO_ADJUST)) {
                IsVgaAdjusting = true;
                PCSettingInterface.autoAdjust();
                ShoeVgaAdjustDialog(ADJUSTING);
            }
        }
    };

    /**
     * Handles four actions. The stop-TV action moves the hardware to the media source unless it is
     * already current. The shot-key action forwards its keycode to QuickKeyEvent, where a missing
     * extra becomes 0 and falls to the default branch. The source-setting action feeds a synthetic
     * MENU press through onKeyDown, so the single-listener filter and the isWindOK test still
     * apply.
     */
    private BroadcastReceiver mKeyDownReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.selnelor.tv.isselectsource")) {
                isSelectSource = false;
                Log.d(TAG, "mKeyDownReceiver====OK");
            } else if (action.equals("android.intent.lango.stopTV")) {
            	if(ContentProviderImpl.getCurSourceFromContentProvider(mContext)  != Constant.SOURCE_MEDIA){
            		Log.d(TAG, "Receive broadcast stopTv , isSelectSource to SOURCE_MEDIA");
	                SourceManagerInterface.deselectSource(mCurrentSourceIdx, true);
	                SourceManagerInterface.selectSource(Constant.SOURCE_MEDIA, 0);
            	}
            } else if (action.equals("com.lango.action.shotkeycode")) {
                int keycode = intent.getIntExtra("keyevent_keycode", 0);
                Log.d(TAG, "shotkeycode = " + keycode);
                QuickKeyEvent(keycode);
            } else if (SHOWSOURCE_SETTING_ACTION.equals(action)) {
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
                onKeyDown(KeyEvent.KEYCODE_MENU, keyEvent);
            }
        }
    };

    /**
     * True when the next revertAudioOnly call may restore the backlight. It is cleared on use and
     * set again by the RestoreKeyEvent message one second later.
     */
    private boolean needOpenAudioOnly = true;

    /**
     * Lookup order matters: the surface view must be found before initSurfaceView attaches its
     * callback, and mShowSignal must exist before it receives checkSignalHandler. Event id 65543
     * is registered here and the other eight in registerListener; onDestroy unregisters all nine.
     */
    private void initView() {
        mSurfaceView = (SurfaceView)findViewById(R.id.surfaceView);
        
        surface_mask_img = (ImageView) findViewById(R.id.surface_mask_img);
        
        initSurfaceView();
        
        mStillStatusLayout = (StillStatusLayout)findViewById(R.id.still_status);
        mChannelListLayout = (ChannelListLayout)findViewById(R.id.channellistLayout);
        noSignalView = (NoSignalView)findViewById(R.id.nosignallayout);
        noSignalTextView = (NoSignalTextView) findViewById(R.id.noSignalTextView);
        mChannelEditView = (ChannelEditView)findViewById(R.id.channeleditview);
        mShowSignal = (SignalShow)findViewById(R.id.SignalShow);
        mShowSignal.setCheckSignalHandler(checkSignalHandler);
        mSharedPreHelper = new SharedPreHelper(ATVMainActivity.this);
        HitvManager.getInstance().registerListener(65543,
                onPlayerListener);
    }

    private void registerListener() {
        HitvManager.getInstance().registerListener(65538, onPlayerListener);
        HitvManager.getInstance().registerListener(65541, onPlayerListener);
        HitvManager.getInstance().registerListener(262145, onPlayerListener);
        HitvManager.getInstance().registerListener(262146, onPlayerListener);
        HitvManager.getInstance().registerListener(65542, onPlayerListener);
        HitvManager.getInstance().registerListener(524290, onPlayerListener);
        HitvManager.getInstance().registerListener(65544, onPlayerListener);
        HitvManager.getInstance().registerListener(65545, onPlayerListener);
		// Reset with each registration, so the first SHOW_INFO check has to run before a no-signal
		// callback may schedule the no-signal view.
		openShowSignalViewFlag = false;
    }
    /**
     * Shows the surface and attaches a callback. Each time the surface is created, its holder
     * becomes the teletext surface. An open teletext dialog is reopened if teletext is still
     * visible; otherwise captions are redrawn when they are enabled and visible.
     */
    private void initSurfaceView()
    {
    	mSurfaceView.setVisibility(View.VISIBLE);
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback()
        {

			@Override
			public void surfaceCreated(SurfaceHolder holder) 
			{
				holder.setFormat(PixelFormat.TRANSPARENT);
				holder.setType(100);
				SourceManagerInterface.setTTXSurface(mHolder);
				Log.d(TAG, "isTTXVisible() = "+SourceManagerInterface.isTTXVisible());
				if (SourceManagerInterface.isTTXVisible()) 
				{
					if (null == mTeletextDialog)
					{
						mTeletextDialog = new TeletextDialog(ATVMainActivity.this, R.style.dialog_transparent);
					}
					if (!mTeletextDialog.isShowing()) 
					{
						mTeletextDialog.show();
						Log.d(TAG, "mTeletextDialog.show");
					}
				} 
				else if(SourceManagerInterface.getCcEnable()==1 && SourceManagerInterface.isCcVisible())
				{
					SourceManagerInterface.showCc(true);
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder arg0) 
			{
			}

			@Override
			public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,int arg3) 
			{
			}
        });
    }
    
    /**
     * Requests audio focus on every start; onStop abandons it with the same listener. A refused
     * request is only logged, and the screen keeps running.
     */
    @Override
    protected void onStart()
    {
    	Log.d(TAG, "-------ATV onStart()--------");
    	super.onStart();
    	 int requestFocusResult = requestTheAudioFocus();
         if (requestFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) { // The request has been granted
             Log.i(TAG, "request of audio focus success");
         }
         else{
        	 Log.e(TAG, "Close the other audio to play again！！！");
         }   
    }
    
    /**
     * Sets up views, listeners and receivers, then reads the destination source from the launching
     * intent. Reading it here already sets the board switches, but the source itself is selected
     * only when onResume calls startChangeSource.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "ATV onCreate");
        this.mCurrentChannel = 0;
        RelativeLayout contentView= (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.activity_main, null);
        setContentView(contentView);
        initView();
        registerListener();

        IntentFilter filter = new IntentFilter("com.selnelor.atv.scan.start");
        filter.addAction("com.selnelor.atv.scan.finish");
        registerReceiver(mRfScanReceiver, filter);

        IntentFilter VGAAutoAdjust = new IntentFilter(Util.Hisi_PC_AUTO_ADJUST);
        registerReceiver(VGAAutoAdjustReceiver, VGAAutoAdjust);

        IntentFilter mKeyDowIntentFilter = new IntentFilter("com.selnelor.tv.isselectsource");
        mKeyDowIntentFilter.addAction("android.intent.lango.stopTV");
        mKeyDowIntentFilter.addAction("com.lango.action.shotkeycode");
        mKeyDowIntentFilter.addAction(SHOWSOURCE_SETTING_ACTION);
        registerReceiver(mKeyDownReceiver, mKeyDowIntentFilter);

        forceCloseUsbDialog();
        getDestSourceIdx();

        noSignalTextView.standByTipsOnOrOff(false);
        globalContext = (ATVApplication)getApplicationContext();
        mLogicFactory = new LogicFactory(mContext);
        mViewList = new ArrayList<ViewAddableInterface>();
        
        registerMirrorWatching();
        registerQuickViewShowReceiver();

        favManager = FavoritesChannelManager.getSingleton();
        favManager.initFavoritesList();
    }

    private BroadcastReceiver quickKeyViewShowReceiver;

    private void registerQuickViewShowReceiver() {
        quickKeyViewShowReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                boolean flag = intent.getBooleanExtra("show", false);
                if (flag) {
                    noSignalTextView.standByTipsOnOrOff(false);
                } else {
                    int sigstat = SourceManagerInterface.getSignalStatus();
                    if ((sigstat != 0 && sigstat != 3)) {
                        noSignalTextView.standByTipsOnOrOff(true);
                    }
                }
            }

        };

        IntentFilter intentFilter = new IntentFilter("lango.quick.Key.ViewShow");
        registerReceiver(quickKeyViewShowReceiver, intentFilter);
    }

    private void registerMirrorWatching() {
        mirrorCancelReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                mirrorCancel();
            }
        };

        IntentFilter mirrorFilter = new IntentFilter(
                "lango.mirror.cancel.channelchange.and.channelsearch");
        registerReceiver(mirrorCancelReceiver, mirrorFilter);
    }

    /**
     * Picks mDestSourceIdx. With no intent or no extras, one customer-code property value reuses
     * the source stored in the content provider and every other value uses 0. With extras, the int
     * "SourceName" is used, and Bundle.getInt gives 0 if it is missing. The board switches are set
     * at once, using the single-USB variant when its property is "true".
     */
    private void getDestSourceIdx() {
        Intent intent = getIntent();
        Bundle bu = null;
        if (intent == null) {
            Log.d(TAG, "onResume" + " getIntent is null");
            if (SystemProperties.get("ro.product.customer.code", "XBH").equals("KONKA")) {
                mDestSourceIdx = ContentProviderImpl.getCurSourceFromContentProvider(mContext);
            } else {
                mDestSourceIdx = 0;
            }
        } else {
            bu = intent.getExtras();
            if (bu == null) {
                Log.d(TAG, "onResume" + " getExtras is null");
                if (SystemProperties.get("ro.product.customer.code", "XBH").equals("KONKA")) {
                    mDestSourceIdx = ContentProviderImpl.getCurSourceFromContentProvider(mContext);
                } else {
                    mDestSourceIdx = 0;
                }
            } else {
                mDestSourceIdx = getIntent().getExtras().getInt("SourceName");
                if (SystemProperties.get("persist.sys.singleUsbTouch", "false").equals("true")) {
                    changeSwitchStatusSingelUsb(mDestSourceIdx);
                } else {
                    changeSwitchStatus(mDestSourceIdx);
                }
            }
        }
    }

    /**
     * Restores the TV state on each return to the foreground. The order is: kill any black-listed
     * package; reset the no-signal view and typed digits; read the current source; keep or reset
     * the video window; announce ATV start; switch the source after 100 ms; and schedule the
     * signal and v-chip checks at 1 s.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "ATV onResume");
        killBlackTopActivity(this, blackAPKList);
        super.onResume();
        if (noSignalView != null) {
            Log.v(TAG, "noSignalTxt.isShow===" + noSignalView.isShow);
            noSignalView.isShow = false;
            noSignalView.setShowOrHint(true);
        }
        showTimingFlag = 1;
        this.changeChannelNum = 0;
        ATVMainActivity.changeChannelNumStr = "";
        mCurrentSourceIdx = ContentProviderImpl.getCurSourceFromContentProvider(mContext);
        Log.d(TAG, "dest Source = " + mDestSourceIdx + " current Source = "
                + mCurrentSourceIdx);

        // A return from a child activity keeps the video window as it was, because the flag is
        // consumed here. Any other resume restores the full-screen window.
        if (!mResumeFromSetting) {
            Log.d(TAG, "********** mResumeFromSetting = " + mResumeFromSetting);
            SourceManagerInterface.setFullVideoWindow();
        } else {
            mResumeFromSetting = false;
        }
        revertAspect();

        // Broadcasts that ATV has started, then listens for the DTV start broadcast that finishes
        // this activity and for the source-list hint.
        sendTVStartBroadCast(ATVStart);
        registerDTVActionBroadcast();

        startChangeSource(mDestSourceIdx);
        if (mCheckSignalTimer != null) {
            mCheckSignalTimer.cancel();
        }
        if (Constant.Vchip_ENABLE) {
            checkSignalHandler.sendEmptyMessageDelayed(CHACK_VCHIP, 1000);
        }
        // The signal check runs 1 s after resume, in line with the 100 ms source switch that is
        // already queued.
        mCheckSignalTimer = new Timer();
        mCheckSignalTimer.schedule(checkSignalStat(), 1000);

        mCurrentLocked = SystemSettingInterface.isCurrentLocked();
        Log.d(TAG, "mCurrentLocked = " + mCurrentLocked);
        
        if(!mIsSignalLock){
        	noSignalTextView.standByTipsOnOrOff(true);
        }
		
        if (mReturnHomeDialog != null && mReturnHomeDialog.isShowing()) {
            mReturnHomeDialog.dismiss();
            mReturnHomeDialog = null;
        }
        
        // The property is reset by either dialog button, so the scan prompt appears once per
        // request.
        if (SystemProperties.get("sys.settings.isatvscan", "0").equals("1")) {
            showIsScanDialog();
        }
    }

    /**
     * Describe：The request of audio focus 
     */
    private int requestTheAudioFocus() {
        // The AudioManager and the listener are created lazily and only once. The same listener
        // object must reach abandonAudioFocus in onStop, or the focus request would not be
        // released. The listener itself only logs focus changes.
        Log.i(TAG, "requestTheAudioFocus()  The request of audio focus");
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
        }

        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            Log.i(TAG, "===== Audio playing =====");
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            Log.i(TAG, "===== Audio stop =====");
                        break;
                    }
                }
            };
        }

        // Request transient audio focus on the music stream
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
       
    /**
     * Re-applies the stored aspect value 2 on resume when ATV is the current source.
     */
    private void revertAspect() {
        if (Constant.SOURCE_ATV == SourceManagerInterface.getCurSourceId()
                && (mSharedPreHelper.getIntegerData(LocalAspect) == 2)) {
            Log.d("SourceDbg", "ATV" + " revertAspect" + "==>"
                    + "cursource:" + SourceManagerInterface.getCurSourceId());
            PictureInterface.setAspect(2, false);
        }
    }

    /**
     * Reads the status until two reads taken 500 ms apart agree, with up to three tries, and waits
     * a further 500 ms after each mismatch. The best case takes 0.5 s and the worst about 3 s; the
     * last reading is used. An interrupt is only printed and the loop carries on. Statuses outside
     * 0 to 3 leave the UI as it is.
     */
    private void showSignalStat() {
        int sigstat = 0;
        int persigstat = 0;

        for (int i = 0; i < 3; i++) {
            try {
                persigstat = SourceManagerInterface.getSignalStatus();
                Thread.sleep(500);
                sigstat = SourceManagerInterface.getSignalStatus();
                if (sigstat == persigstat) {
                    break;
                }
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_HDMI2
                && (HitvManager.getInstance().getCusEx().cus_get_hdmi2_det_value() != 1)) {
            sigstat = 1;
        }

        if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_HDMI3
                && (HitvManager.getInstance().getCusEx().cus_get_hdmi3_det_value() != 1)) {
            sigstat = 1;
        }

        if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_FRONT_HDMI
                && (HitvManager.getInstance().getCusEx().cus_get_front_hdmi_det_value() != 1)) {
            sigstat = 1;
        }

        if (ContentProviderImpl.getCurSourceFromContentProvider(mContext) == Constant.SOURCE_OPS
                && (HitvManager.getInstance().getCusEx().cus_get_ops_hdmi_det_value() != 1)) {
            sigstat = 1;
        }

        if ((sigstat == 1 || sigstat == 2)
                && !IsVgaAdjusting) {
            Log.d(TAG, "showSignalStat" + " NO SIGNAL");
            if (noSignalView != null && !mResumeFromSetting && mShowSignal.getVisibility() != View.VISIBLE) {
            	// The no-signal view appears here only when the channel scan status is at least 3.
            	if(HitvManager.getInstance().getAtvChannel().getScanStatus() >= 3){
                	noSignalView.setVisibility(View.VISIBLE);
            	}
            }
            mIsSignalLock = false;
            noSignalTextView.standByTipsOnOrOff(true);
        } else if (sigstat == 0 || sigstat == 3) {
            Log.d(TAG, "showSignalStat" + " SUPPORT");
            if (noSignalView != null) {
                noSignalView.setVisibility(View.GONE);
            }
            mIsSignalLock = true;
            noSignalTextView.standByTipsOnOrOff(false);
        }
    }

    /**
     * If the DTV screen is on top, this activity finishes so that only one TV screen remains. It
     * then hides the overlays and cancels pending v-chip and SHOW_INFO work, so nothing pops up
     * while paused.
     */
    @Override
    protected void onPause() {
        Log.d("SourceDbg", "ATV onPause==========>");
        if (isTopActivity(this, isDTVActivity)) {
            finish();
        }
        noSignalTextView.standByTipsOnOrOff(false);
        Log.d(TAG, "ATV onPause");
        checkSignalHandler.removeMessages(CHACK_VCHIP);
        checkSignalHandler.removeMessages(SHOW_INFO);
        if (noSignalView != null) {
            noSignalView.setVisibility(View.GONE);
        }

        if (mShowSignal != null) {
            if (mShowSignal.getVisibility() == View.VISIBLE) {
                mShowSignal.focusHide();
            }
        }

        if (mCheckSignalTimer != null) {
            mCheckSignalTimer.cancel();
        }

        if (mTeletextDialog != null && mTeletextDialog.isShowing()) {
            mTeletextDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * setIntent must come before getDestSourceIdx, which reads the new extras. When the
     * destination differs, a mask in the background color covers the old picture until onResume
     * switches the source and a panel refresh removes it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        if (noSignalView != null) {
            noSignalView.setVisibility(View.GONE);
        }
        setIntent(intent);
        getDestSourceIdx();
        if (mDestSourceIdx != SourceManagerInterface.getCurSourceId()) {
            if (!SystemSettingInterface.isScreenBlueEnable()) {
                surface_mask_img.setBackgroundColor(getResources()
                        .getColor(R.color.black));
            } else {
                surface_mask_img.setBackgroundColor(getResources()
                        .getColor(R.color.blue));
            }
            if (surface_mask_img != null) {
                surface_mask_img.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Country 0 always gives 100, whatever the tuner mode. Other countries give 69 for antenna and
     * 125 for cable.
     */
    private int getMaxChannelNum() {
        int max = CABLE_MAX_CHANNEL_NUM;
        if (0 == SystemSettingInterface.getCountry()) {
            max = PAL_MAX_CHANNEL_NUM;
        } else if (ATVChannelInterface.getTunerMode()) {
            max = ANTENNA_MAX_CHANNEL_NUM;
        }
        return max;
    }

    /**
     * The single-listener handler runs on key-up too, so it can drive the LED and count power-key
     * events. Its result is ignored here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp keycode = " + keyCode + "; event = " + event);

        if (Constant.AudioOnlyMode.equals("anykey")) {
            dealSingleListenerAnyKey(keyCode, event);
        } else {
            dealSingleListenerPowerKey(keyCode, event);
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Keys pass through stages in order. Single-listener mode may swallow the key, nothing is
     * handled before window focus, and CEC sources 9, 10 and 11 get the key first through
     * setUICommand. The remaps below then run before the main switch. Most branches fall through
     * to the framework's onKeyDown at the end.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!mIsSignalLock) {
            noSignalTextView.standByTipsOnOrOff(true);
        }
        if (Constant.AudioOnlyMode.equals("anykey")) {
            if (dealSingleListenerAnyKey(keyCode, event)) {
                return true;
            }
        } else {
            if (dealSingleListenerPowerKey(keyCode, event)) {
                return true;
            }
        }

        if (!isWindOK) {
            return super.onKeyDown(keyCode, event);
        }

        Log.d(TAG, "onKeyDown keycode = " + keyCode + "; event = " + event);

        int curId = SourceManagerInterface.getCurSourceId();
        if ((curId == 9
                || curId == 10
                || curId == 11)
                && CECInterface.setUICommand(keyCode)) {
            return true;
        }

        final LinearLayout autochannelLay = (LinearLayout)findViewById(R.id.auto_channel_lay);
        // Map play/pause to the teletext key
        if (Constant.XK_SZDTC65BU_ENABLE) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                keyCode = 2028;
            }
        }

        // Outside jinping mode, the up and down arrows act as channel up and down; in jinping mode
        // they keep their navigation role.
        boolean jinPin = SystemProperties.getBoolean("persist.sys.jinpingmode", false);
        
        if(!jinPin){
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_UP:
				keyCode = KeyEvent.KEYCODE_CHANNEL_UP;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				keyCode = KeyEvent.KEYCODE_CHANNEL_DOWN;
				break;
				
			}
        }

        // Map forward to the teletext key
        if (Constant.CAIXUN_TXT_ENABLE) {
            if (keyCode == KeyEvent.KEYCODE_FORWARD) {
                keyCode = 2028;
            }
        }
        switch (keyCode) {
            // Digits collect only on ATV, in the mode shown by the panel's DASH setting. DASH_1
            // takes a single digit. DASH_2 builds up to 99 and starts over when a digit goes past
            // that: 4, 7, 5 gives 47, then 475, which is over 99 and becomes 5. DASH_3 uses
            // getMaxChannelNum in the same way: with cable, 1, 2, 6 gives 126, which becomes 6.
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:

                if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
                    int tmpChannel = 0;
                    DASH dash = mShowSignal.getDASH();
                    if (dash == DASH.DASH_1) {
                        tmpChannel = keyCode - KeyEvent.KEYCODE_0;
                        changeChannelNumStr = Integer.toString(tmpChannel);
                    } else if (dash == DASH.DASH_2) {
                        tmpChannel = changeChannelNum * 10 + keyCode - KeyEvent.KEYCODE_0;
                        // The string tracks leading zeros for display. Once it starts with "0",
                        // digits are appended, and the string starts over if it is already full
                        // for the mode. In DASH_2, 0 then 5 gives "0" and then "05", while the
                        // number becomes 5.
                        if (changeChannelNumStr.equals("")
                                || !changeChannelNumStr.startsWith("0")) {
                            changeChannelNumStr = Integer.toString(tmpChannel);
                        } else {
                            if (changeChannelNumStr.length() > 1) {
                                changeChannelNumStr = "";
                            }
                            changeChannelNumStr += Integer.toString(keyCode - KeyEvent.KEYCODE_0);
                        }
                        
                        if (tmpChannel > 99) {
                            tmpChannel = keyCode - KeyEvent.KEYCODE_0;
                            changeChannelNumStr = Integer.toString(keyCode - KeyEvent.KEYCODE_0);
                        }
                    } else if (dash == DASH.DASH_3) {
                        tmpChannel = changeChannelNum * 10 + keyCode - KeyEvent.KEYCODE_0;
                        if (changeChannelNumStr.equals("")
                                || !changeChannelNumStr.startsWith("0")) {
                            changeChannelNumStr = Integer.toString(tmpChannel);
                        } else {
                            if (changeChannelNumStr.length() > 2) {
                                changeChannelNumStr = "";
                            }
                            changeChannelNumStr += Integer.toString(keyCode - KeyEvent.KEYCODE_0);
                        }

                        int max = getMaxChannelNum();
                        if (tmpChannel > max) {
                            tmpChannel = keyCode - KeyEvent.KEYCODE_0;
                            changeChannelNumStr = Integer.toString(keyCode - KeyEvent.KEYCODE_0);
                        }
                    }
                    // A non-zero number is displayed, padded when it has leading zeros, and its
                    // commit is scheduled for 1 s later. A zero only shows the string, so a
                    // leading 0 alone schedules nothing.
                    if (tmpChannel != 0) {
                        changeChannelNum = tmpChannel;
                        if (changeChannelNumStr.equals("")
                                || !changeChannelNumStr.startsWith("0")) {
                            mShowSignal.changingChannel(changeChannelNum);
                        } else {
                            mShowSignal.changingChannel(changeChannelNumStr);
                        }
                        delay();
                    } else {
                        changeChannelNum = tmpChannel;
                        mShowSignal.changingChannel(changeChannelNumStr);
                    }

                }
                break;
            // Commits a typed number at once instead of waiting out the one-second delay. This
            // happens only on ATV, when NTSC is off and the panel is showing.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
                    if (!Constant.NTSC_ENABLE) {
                        if (mShowSignal.getVisibility() == View.VISIBLE
                                && ATVMainActivity.changeChannelNum != 0) {
                            NumKeyHandler.removeMessages(CHANGE_CHANNEL_BY_NUM);
                            NumKeyHandler.sendEmptyMessage(CHANGE_CHANNEL_BY_NUM);
                        }
                    }
                }
                break;
            // Every path in this case returns, so control never falls into the HOME case. A
            // visible panel is hidden and a signal check is posted for 1 s later. Otherwise either
            // the hardware moves to media and back is handled, or a return-home confirmation
            // appears.
            case KeyEvent.KEYCODE_BACK:
                if (mShowSignal.getVisibility() == View.VISIBLE) {
                    mShowSignal.setVisibility(View.INVISIBLE);
                    checkSignalHandler.sendEmptyMessageDelayed(CHACK_SIGNAL, 1000);
                    return true;
                } else {
                    if (Constant.KEY_BACK_TO_HOME_ENABLE) {
                        noSignalView.setVisibility(View.GONE);

                        switchToMedia();
                        if (autochannelLay.getVisibility() == View.VISIBLE) {
                            autochannelLay.setVisibility(View.INVISIBLE);
                            return true;
                        }
                        isSelectSource = false;
                        Log.d(TAG, "onKeyDown+++++BACK");
                        return super.onKeyDown(keyCode, event);
                    } else {
                        showDlgProcessReturnHome();
                        return true;
                    }

                }
            // Hands the hardware to the media source before the framework handles HOME.
            case KeyEvent.KEYCODE_HOME:
                Log.d(TAG, "__________KEYCODE_HOME+++++BACK");
                Log.d(TAG, "KEYCODE_HOME  mCurrentSourceIdx = " + mCurrentSourceIdx
                        + " to media source");
                SourceManagerInterface.deselectSource(mCurrentSourceIdx, true);
                SourceManagerInterface.selectSource(Constant.SOURCE_MEDIA, 0);
                break;
            case KeyEvent.KEYCODE_MENU:
            case 2006:
                toSettingActivity();
                break;
            // INFO toggles the panel; hiding it schedules the same signal recheck that BACK uses.
            case KeyEvent.KEYCODE_INFO:
                if (mShowSignal.getVisibility() == View.INVISIBLE) {
                    mShowSignal.refreshPanelInfo(mSourceManager.getCurSourceId(0), true);
                } else {
                    mShowSignal.setVisibility(View.INVISIBLE);
                    checkSignalHandler.sendEmptyMessageDelayed(CHACK_SIGNAL, 1000);
                }
                break;

            // Acts only on ATV and only while the auto-channel layout is hidden. The current
            // programme is recorded before progUp, so key 2001 can return to it. mCurrentChannel
            // is re-read from the manager afterwards, even when there are no programmes.
            case KeyEvent.KEYCODE_CHANNEL_UP:
            {
                if (autochannelLay.getVisibility() != View.VISIBLE) {
                    if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
                        int currentSourceId = mSourceManager.getCurSourceId(0);
                        if (currentSourceId == Constant.SOURCE_ATV) {
                            if (mChannelManager.getAvailProgCount() != 0) {
                                recordLastChannelNo(ATVChannelInterface.getCurProgNumber());
                                mChannelManager.progUp();
                                if (mChannelManager.getAvailProgCount() == 1) {
                                } else {
                                    if (SystemSettingInterface
                                            .getPwdSatus(2)) {
                                        SystemSettingInterface.setPwdSatus(
                                                2, false);
                                        Log.d(TAG, "getPwdSatus"
                                                + SystemSettingInterface
                                                        .getPwdSatus(2));
                                    }
                                }
                            }
                        }
                        mCurrentChannel = mChannelManager.getCurProgNumber();
                        RefreshSignalShow(true);
                    }
                }
            }
                break;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            {
                if (autochannelLay.getVisibility() != View.VISIBLE) {
                    if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
                        int currentSourceId = mSourceManager.getCurSourceId(0);
                        if (currentSourceId == Constant.SOURCE_ATV) {
                            if (mChannelManager.getAvailProgCount() != 0) {
                                recordLastChannelNo(ATVChannelInterface.getCurProgNumber());
                                mChannelManager.progDown();
                                if (mChannelManager.getAvailProgCount() == 1) {
                                } else {
                                    if (SystemSettingInterface
                                            .getPwdSatus(2)) {
                                        SystemSettingInterface.setPwdSatus(
                                                2, false);
                                        Log.d(TAG, "getPwdSatus"
                                                + SystemSettingInterface
                                                        .getPwdSatus(2));
                                    }
                                }
                            }
                        }
                        mCurrentChannel = mChannelManager.getCurProgNumber();
                        RefreshSignalShow(true);
                    }
                }
            }
                break;
            case 2021: // favorites list
                if (Constant.ONLY_ONE_FAVORITES_ENABLE) {
                    if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {

                        if (!Constant.NTSC_ENABLE) {
                            Intent RecentActivityintent = new Intent(mContext,
                                    RecentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fav", true);
                            RecentActivityintent.putExtras(bundle);
                            mContext.startActivity(RecentActivityintent);
                            mResumeFromSetting = true;
                        }
                    }
                }
                break;
            // Favourite stepping is left to FavoritesChannelManager and is not limited to the ATV
            // source.
            case 1932: // next favorite channel
                favManager.nextFavProgram();
                break;
            case 1933: // previous favorite channel
                favManager.prevFavProgram();
                break;

            case 1936: // channel list
                if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
                    Intent RecentActivityintent = new Intent(mContext, RecentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("channelList", true);
                    RecentActivityintent.putExtras(bundle);
                    mContext.startActivity(RecentActivityintent);
                    mResumeFromSetting = true;
                }
                break;
            case 1937: // favorites list
                if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
                    Intent RecentActivityintent = new Intent(mContext, RecentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fav", true);
                    RecentActivityintent.putExtras(bundle);
                    mContext.startActivity(RecentActivityintent);
                    mResumeFromSetting = true;
                }
                break;
            case 1943: // mouse
                if (Constant.CAIXUN_TXT_ENABLE) {
                    if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
                        Log.i(TAG, "xxxxxxxxxxxx KEYCODE_MOUSE");
                        return true;
                    }
                }
                break;
            case 1945: // PC auto adjust
                if (SourceManagerInterface.getCurSourceId() == Constant.SOURCE_VGA1) {
                    Intent adjIntent = new Intent(Util.Hisi_PC_AUTO_ADJUST);
                    adjIntent.setAction(Util.Hisi_PC_AUTO_ADJUST);
                    mContext.sendBroadcast(adjIntent);
                }
                break;
            // Cycles DASH_1 → DASH_2 → DASH_3 → DASH_1, and any other value goes to DASH_3, but
            // only while the panel is visible. Typed digits and their pending commit are dropped
            // in every case.
            case 1947: // cycle the number of channel digits
                if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
                    changeChannelNum = 0;
                    changeChannelNumStr = "";
                    if (mShowSignal.getVisibility() == View.VISIBLE) {
                        DASH dash = mShowSignal.getDASH();
                        if (dash == DASH.DASH_1) {
                            dash = DASH.DASH_2;
                        } else if (dash == DASH.DASH_2) {
                            dash = DASH.DASH_3;
                        } else if (dash == DASH.DASH_3) {
                            dash = DASH.DASH_1;
                        } else {
                            dash = DASH.DASH_3;
                        }
                        mShowSignal.setDASH(dash);
                    }
                    mShowSignal.changingChannelNashNum();
                    NumKeyHandler.removeMessages(CHANGE_CHANNEL_BY_NUM);
                }
                break;
            // Returns to the previous channel through NumKeyHandler after 100 ms, so the same
            // checks apply. With country 0, a target equal to the current programme is refused.
            case 2001://return to the last watched channel
                if (LastChannelNo != -2) {
                    changeChannelNum = LastChannelNo;
                    Log.d(TAG, "Return to channel : " + changeChannelNum);
                    NumKeyHandler.removeMessages(CHANGE_CHANNEL_BY_NUM);
                    NumKeyHandler.sendEmptyMessageDelayed(CHANGE_CHANNEL_BY_NUM, 100);
                } else {
                    Log.d(TAG, "Return to channel faild no : " + LastChannelNo);
                }
                break;
            // In jinping mode this hides the overlays and cancels pending checks as onPause does,
            // and sets mResumeFromSetting. The source-list hint in mSourceActionReceiver acts only
            // while that flag is set, and it restores the screen.
            case 2002: // TV key
                if (SystemProperties.getBoolean("persist.sys.jinpingmode", false)) {
                    if(!mResumeFromSetting){
                        mResumeFromSetting = true;
                        mChannelListLayout.setVisibility(View.GONE);
                        checkSignalHandler.removeMessages(CHACK_VCHIP);
                        checkSignalHandler.removeMessages(SHOW_INFO);
                        if (noSignalView != null) {
                            noSignalView.setVisibility(View.GONE);
                        }
                        if (mShowSignal != null) {
                            if (mShowSignal.getVisibility() == View.VISIBLE) {
                                mShowSignal.focusHide();
                            }
                        }
                        if (mCheckSignalTimer != null) {
                            mCheckSignalTimer.cancel();
                        }
                        if (mTeletextDialog != null && mTeletextDialog.isShowing()) {
                            mTeletextDialog.dismiss();
                        }
                    }
                }

                break;

            case 2033: // freeze
                mirrorSwitch();
                break;

            // Opening teletext first hides captions. A return value of 0 from showTTX means it
            // opened, and a new dialog is created each time. When teletext is already visible, the
            // key closes it.
            case 2028: // teletext
                if (!SourceManagerInterface.isTTXVisible()) {
                    SourceManagerInterface.showCc(false);
                    int show = SourceManagerInterface.showTTX(true);
                    if (0 == show) {
                        Log.d(TAG, "mTeletextDialog.show");
                        mTeletextDialog = new TeletextDialog(this, R.style.dialog_transparent);
                        mTeletextDialog.show();
                    }
                } else {
                    SourceManagerInterface.showTTX(false);
                }
                break;
            // Captions and teletext exclude each other: turning captions on closes teletext first,
            // and the enable setting is saved either way.
            case 2029: { // closed captions
                if (0 == SourceManagerInterface.getCcEnable()) {
                    SourceManagerInterface.showTTX(false);
                    SourceManagerInterface.setCcEnable(1);
                    SourceManagerInterface.showCc(true);
                    Toast.makeText(getApplicationContext(), " CC ON ", Toast.LENGTH_SHORT).show();
                } else {
                    SourceManagerInterface.showCc(false);
                    Toast.makeText(getApplicationContext(), " CC OFF ", Toast.LENGTH_SHORT).show();
                    SourceManagerInterface.setCcEnable(0);
                }
            }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignored until the window has had focus. The channel list is hidden and the flag is set, so
     * the next onResume keeps the current video window.
     */
    private void toSettingActivity() {
        if (isWindOK) {
            mChannelListLayout.setVisibility(View.GONE);
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            mResumeFromSetting = true;
        }
    }

    /**
     * Clears freeze only if it is on, and tells StillStatusLayout through message 0 with arg1 0 so
     * it can update its indicator.
     */
    private void mirrorCancel() {
        if (PictureInterface.isFreezeEnable()) {
            Message message = mStillStatusLayout.mHandler.obtainMessage();
            message.what = 0;
            PictureInterface.enableFreeze(false);
            message.arg1 = 0;
            mStillStatusLayout.mHandler.sendMessage(message);
        }
    }

    /**
     * Toggles freeze; arg1 carries the new state, 1 for frozen and 0 for running, to
     * StillStatusLayout.
     */
    private void mirrorSwitch() {
        Message message = mStillStatusLayout.mHandler.obtainMessage();
        message.what = 0;
        if (PictureInterface.isFreezeEnable()) {
            PictureInterface.enableFreeze(false);
            message.arg1 = 0;
        } else {
            PictureInterface.enableFreeze(true);
            message.arg1 = 1;
        }
        mStillStatusLayout.mHandler.sendMessage(message);
    }

    /**
     * 调节声音
     * 
     * @param keyCode
     */
    private void adjustStreamVolume(int keyCode) {
        // The right key unmutes the music stream and raises the volume; any other key lowers it.
        // When the SPDIF output is not the first entry of SPDIF_output, the current volume is set
        // again with the UI shown, so the level does not change.
        if (null == mAudioManager) {
            mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        boolean mute = mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        if (mute && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        if (AudioInterface.getSPDIFOutput() != InterfaceValueMaps.SPDIF_output[0][0]) {
            int audioValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioValue,
                    AudioManager.FLAG_SHOW_UI);
        } else {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? AudioManager.ADJUST_RAISE
                            : AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Restarts the one-second commit timer, so each new digit extends the entry window.
     */
    public void delay() {
        NumKeyHandler.removeMessages(CHANGE_CHANNEL_BY_NUM);
        NumKeyHandler.sendEmptyMessageDelayed(CHANGE_CHANNEL_BY_NUM, 1000);
    }

    /**
     * Asks whether to start an ATV scan. Confirming constructs AutoScanLogic with this context,
     * and both buttons reset the request property.
     */
    private void showIsScanDialog() {
        final SelectDialog ced = new SelectDialog(mContext, R.style.Translucent_NoTitle,
                mContext.getString(R.string.isAtvScan));
        ced.setSelectListener(new SelectDialogListener() {
            @Override
            public boolean positiveClick() {
                ced.dismiss();
                new AutoScanLogic(mContext);
                SystemProperties.set("sys.settings.isatvscan", "0");
                return true;
            }

            @Override
            public boolean negativeClick() {
                SystemProperties.set("sys.settings.isatvscan", "0");
                ced.dismiss();
                return true;
            }
        });
        ced.show();
    }

    /**
     * Returns a new TimerTask on every call, because java.util.TimerTask cannot be scheduled
     * twice. The task posts SHOW_INFO instead of touching views, since it runs on the Timer
     * thread.
     */
    public TimerTask checkSignalStat() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkSignalHandler.sendEmptyMessage(SHOW_INFO);
            }
        };
        return timerTask;
    }

    /**
     * Called on both gain and loss of focus; in either case it sets the one-way flag that
     * onKeyDown and toSettingActivity wait for.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isWindOK = true;
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Any panel refresh also drops the surface mask, which is how the masks from onNewIntent and
     * onSrcDetectPlugin go away once the new source shows.
     */
    public void RefreshSignalShow(boolean Update) {
        Log.d(TAG, "RefreshSignalShow()");
        if (surface_mask_img != null && surface_mask_img.getVisibility() == View.VISIBLE) {
            surface_mask_img.setVisibility(View.GONE);
        }
        mShowSignal.refreshPanelInfo(mSourceManager.getCurSourceId(0), Update);
    }

    /**
     * Order matters. Audio focus is released, overlays are removed, and the settings flag is
     * cleared. Unless the top activity matches the white list by substring, the USB-follow lines
     * are turned off and the hardware moves to media. The DTV receiver is unregistered, and a stop
     * broadcast goes out last.
     */
    @Override
    protected void onStop(){
        releaseTheAudioFocus(mAudioFocusChangeListener);
        mResumeFromSetting = false;
        removeAllViews();
        noSignalTextView.standByTipsOnOrOff(false);
        if (!isTopActivity(this, WhiteList)) { // AtvMain -> Media
            Log.d("SourceDbg", "ATV onStop==========>to SOURCE_MEDIA");
            
            followUsbSwith(false);
            
            switchToMedia();
        }

        unRegisterDTVActionBroadcast();
        super.onStop();
        Log.d(TAG, "onStop");
        isSelectSource = false;
        if (noSignalView.getVisibility() == View.VISIBLE) {
            noSignalView.setVisibility(View.GONE);
        }
        Intent it = new Intent("com.xbh.HiAtvOnstop");
        mContext.sendBroadcast(it);
    }

    /**
     * Describe：The release of the audio focus
     */
    private void releaseTheAudioFocus(AudioManager.OnAudioFocusChangeListener focusListener) {
        if (null != mAudioManager &&  null != focusListener) {
            Log.i(TAG, "releaseTheAudioFocus()  The release of the audio focus");
            mAudioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Unregisters the nine listener ids and the five receivers registered in onCreate, nulling
     * each one. A pending source switch is cancelled so its timer task cannot touch the hardware
     * after destroy.
     */
    @Override
    protected void onDestroy() {
        Log.d("SourceDbg", "ATV onDestroy====>");
        HitvManager.getInstance().unregisterListener(65538, onPlayerListener);
        HitvManager.getInstance().unregisterListener(65541, onPlayerListener);
        HitvManager.getInstance().unregisterListener(262145, onPlayerListener);
        HitvManager.getInstance().unregisterListener(262146, onPlayerListener);
        HitvManager.getInstance().unregisterListener(65542, onPlayerListener);
        HitvManager.getInstance().unregisterListener(524290, onPlayerListener);
        HitvManager.getInstance().unregisterListener(65543, onPlayerListener);
        HitvManager.getInstance().unregisterListener(65544, onPlayerListener);
        HitvManager.getInstance().unregisterListener(65545, onPlayerListener);
        
        if (mRfScanReceiver != null) {
            unregisterReceiver(mRfScanReceiver);
            mRfScanReceiver = null;
        }

        if (VGAAutoAdjustReceiver != null) {
            unregisterReceiver(VGAAutoAdjustReceiver);
            VGAAutoAdjustReceiver = null;
        }

        if (mKeyDownReceiver != null) {
            unregisterReceiver(mKeyDownReceiver);
            mKeyDownReceiver = null;
        }

        if (mirrorCancelReceiver != null) {
            unregisterReceiver(mirrorCancelReceiver);
            mirrorCancelReceiver = null;
        }

        if (quickKeyViewShowReceiver != null) {
            unregisterReceiver(quickKeyViewShowReceiver);
            quickKeyViewShowReceiver = null;
        }

        if (switchSourceTimer != null) {
            switchSourceTimer.cancel();
        }
        
        super.onDestroy();
    }

    /**
     * Dismisses any dialog still showing, then shows a new wrap-content dialog for the given flag.
     */
    public void ShoeVgaAdjustDialog(int flag) {// show the vga adjust dialog
        if (mVgaAdjustDialog != null) {
            if (mVgaAdjustDialog.isShowing()) {
                mVgaAdjustDialog.dismiss();
            }
        }
        mVgaAdjustDialog = new VGAAdjustingDialog(mContext, flag);
        Window window = mVgaAdjustDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mVgaAdjustDialog.show();
    }

    /**
     * Static so that key 2001 and other classes share the same last-channel value.
     */
    public static void recordLastChannelNo (int num) {
        LastChannelNo = num;
        Log.d(TAG, "recordChannelNo : " + num);
    }

    /**
     * Single listener
     */

    private boolean dealSingleListenerPowerKey(int keyCode, KeyEvent event) {
        boolean signleOnOff = SystemProperties.getBoolean("sys.record.single.listener", false);
        if (signleOnOff) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                		|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    return false;
                }

                Log.d(TAG, "==============Limit keyevent,because single listener open.===============");

                if (keyCode == KeyEvent.KEYCODE_POWER) {
                    if (event.getDevice().getName().equals("Hi Keypad")) {
                        long curtime = SystemClock.currentTimeMicro();
                        long interval = curtime - keypadstarttime;
                        keypadstarttime = curtime;
                        if (interval < 500000) {
                            powercount += 1;
                            if (powercount > 33) {
                                Log.d(TAG, "======= long press key pad power =====");
                                revertAudioOnly();
                            }
                        } else {
                            powercount = 0;
                        }
                        Log.d(TAG, "======= interval =====" + interval);
                    } else if (event.getRepeatCount() > 0) {
                        if (starttime == 0) {
                            starttime = SystemClock.currentTimeMicro();
                        }

                        long curtime = SystemClock.currentTimeMicro();
                        long time = curtime - starttime;
                        Log.d(TAG, "=======starttime:" + time);
                        if (curtime - starttime > 2000000) {
                            Log.d(TAG, "======= long press power =====");
                            starttime = 0;
                            revertAudioOnly();
                        }
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // modify led
                CusExImpl.getInstance().cus_led_on();
                CusExImpl.getInstance().cus_led_r_off();
            }

            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_POWER && event.getAction() == KeyEvent.ACTION_UP) {
                // modify led
                CusExImpl.getInstance().cus_led_on();
                CusExImpl.getInstance().cus_led_r_off();
            }

            return false;
        }

    }

    /**
     * Like dealSingleListenerPowerKey, but while the property is "true" any key-down calls
     * revertAudioOnly and every key is swallowed, the volume keys included.
     */
    private boolean dealSingleListenerAnyKey(int keyCode, KeyEvent event) {
        boolean signleOnOff = SystemProperties.getBoolean("sys.record.single.listener", false);
        if (signleOnOff) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Log.d(TAG, "==============Limit keyevent,because single listener open.===============");
                revertAudioOnly();
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // modify led
                CusExImpl.getInstance().cus_led_on();
                CusExImpl.getInstance().cus_led_r_off();
            }

            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_POWER && event.getAction() == KeyEvent.ACTION_UP) {
                // modify led
                CusExImpl.getInstance().cus_led_on();
                CusExImpl.getInstance().cus_led_r_off();
            }

            return false;
        }

    }

    /**
     * Restores the picture at most once per window: it enables the backlight and sets it to 0 and
     * then back to its current value. Each call re-posts RestoreKeyEvent for 1 s later, so steady
     * key presses push back the moment the single-listener properties are cleared.
     */
    private void revertAudioOnly() {
        if (needOpenAudioOnly) {
            needOpenAudioOnly = false;
            PictureInterface.enableBacklight(true);
            int cur_bl_value =PictureInterface.getBacklight();
            PictureInterface.setBacklight(0);
            PictureInterface.setBacklight(cur_bl_value);
        }
        restoreKeyEvent.removeMessages(RestoreKeyEvent);
        restoreKeyEvent.sendEmptyMessageDelayed(RestoreKeyEvent, 1000);

    }

    /**
     * RestoreKeyEvent ends single-listener mode by clearing both properties and rearming
     * needOpenAudioOnly. PowerDownKeyEvent injects a power key on a new thread, because
     * Instrumentation.sendKeyDownUpSync refuses to run on the main thread; this class never posts
     * that code itself.
     */
    Handler restoreKeyEvent = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RestoreKeyEvent) {
                needOpenAudioOnly = true;
                Log.d(TAG, "======= restore power keyevent =====");
                SystemProperties.set("sys.record.single.listener", "false");
                SystemProperties.set("persist.sys.power.event", "false");
            } else if (msg.what == PowerDownKeyEvent) {
                new Thread() {

                    @Override
                    public void run() {
                        try {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_POWER);
                        } catch(Exception e) {
                            Log.e("Exception when setOffTime", e.toString());
                        }
                    };
                }.start();
            }
        }
    };

    private static int RestoreKeyEvent = 10101;
    private static int PowerDownKeyEvent = 10102;

    /**
     * Each entry is matched as a substring of the top activity's component string, so a short
     * class name covers any package.
     */
    private static String[] isDTVActivity = { "DTVActivity" };
    private static String[] WhiteList = {
            "ATVMainActivity", "DTVActivity", "com.ltvlauncher"
    };
    private static String[] blackAPKList = {
            "com.molitv.android"
    };

    /**
     * Checks only the first running task, the foreground one, by flattening its top component to a
     * string and looking for any listed substring. A null task list gives false.
     */
    private boolean isTopActivity(Context context, String[] activityList) {
        boolean result = false;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(Integer.MAX_VALUE);

        String cmpNameTemp = null;

        if (null != runningTaskInfos) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
        }

        if (null == cmpNameTemp) {
            return false;
        }

        Log.d("SourceDbg", "ATV ====>" + "TopActivity:" + cmpNameTemp);
        for (int i = 0; i < activityList.length; i++) {
            if (cmpNameTemp.contains(activityList[i])) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Removes every listed overlay that is currently added. A standby-reset broadcast goes out for
     * each view removed.
     */
    public void removeAllViews() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        for (int i = 0; i < mViewList.size(); i++) {
            if (mViewList.get(i).isAddedToWmanager()) {
                mViewList.get(i).setAddedToWmanager(false);
                mWindowManager.removeView((View)mViewList.get(i));
                resetStandbyCounting();
            }
        }
    }

    /**
     * Unlike removeAllViews, this also calls removeMsg, so the view's pending auto-hide message
     * cannot fire after removal.
     */
    public void removeView(ViewAddableInterface viewAddable) {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (viewAddable != null) {
            if (viewAddable.isAddedToWmanager()) {
                viewAddable.removeMsg();
                mWindowManager.removeView((View)viewAddable);
                viewAddable.setAddedToWmanager(false);
                resetStandbyCounting();
            }
        }
    }

    /**
     * Broadcasts "show" as true when an overlay or dialog appears; resetStandbyCounting below
     * sends false when it goes, and the two must be paired.
     */
    private void diableStandbyCounting() {
        Intent intent = new Intent("xbh.ATV.ViewShow");
        intent.putExtra("show", true);
        mContext.sendBroadcast(intent);
    }

    private void resetStandbyCounting() {
        Intent intent = new Intent("xbh.ATV.ViewShow");
        intent.putExtra("show", false);
        mContext.sendBroadcast(intent);
    }

    /**
     * Adds the view as a TYPE_PHONE overlay that is not touch-modal, placed and sized from its own
     * getters. A view already added is skipped, so repeated calls do not add it twice.
     * sendDisappearMsg starts its auto-hide.
     */
    public void createView(ViewAddableInterface viewAddable) {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        if (viewAddable != null) {
            mParams.x = viewAddable.getViewAddableX();
            mParams.y = viewAddable.getViewAddableY();
            mParams.width = viewAddable.getViewAddableWidth();
            mParams.height = viewAddable.getViewAddableHeight();
            if ((viewAddable != null) && (!viewAddable.isAddedToWmanager())) {
                mWindowManager.addView((View)viewAddable, mParams);
                viewAddable.sendDisappearMsg();
                viewAddable.setAddedToWmanager(true);
                diableStandbyCounting();
            }
        }
    }

    private final static String SourceListHint = "lango.notification.source.hint";
    private final static String SHOWSOURCE_SETTING_ACTION = "com.lango.action.showSourceSetting";
    private final static String VIEWSHOW = "xbh.ATV.ViewShow";
    private final static String FORCE_DISMISS_USB_DIALOG = "com.xbh.force.dismiss.usb.dialog";

    /**
     * Asks the DTV player to release now, and again after 2 s in case the first request arrived
     * too early.
     */
    private void stopDtvPlayer() {
        mSourceHandler.sendEmptyMessage(STOP_DTV_PLAYER);
        sendBroadcast(new Intent("android.intent.action.LAUNCHER_ONCREATE"));
        mSourceHandler.sendEmptyMessageDelayed(STOP_DTV_PLAYER, 2000);
    }

    /**
     * Same pattern as stopDtvPlayer, with a repeat after 1 s.
     */
    private void startDtvPlayer() {
        mSourceHandler.sendEmptyMessage(START_DTV_PLAYER);
        sendBroadcast(new Intent("android.intent.action.LAUNCHER_ONCREATE"));
        mSourceHandler.sendEmptyMessageDelayed(START_DTV_PLAYER, 1000);
    }

    private Timer switchSourceTimer = null;
    private TimerTask sourceTimerTask = null;

    /**
     * Cancels any pending switch, so only the latest destination is applied, and runs the switch
     * 100 ms later on a timer thread. For current source ids 0 to 21 it reselects only when the
     * stored source differs from the destination, or when front HDMI is current. Example: stored
     * HDMI1 and destination VGA1 → deselect HDMI1, select VGA1, set the switches, then save VGA1
     * as both the current and the boot source.
     */
    private void startChangeSource(final int destSourceIdx) {
        if (switchSourceTimer != null) {
            switchSourceTimer.cancel();
            sourceTimerTask.cancel();
            switchSourceTimer = null;
            sourceTimerTask = null;
        }
        switchSourceTimer = new Timer();
        sourceTimerTask = new TimerTask() {

            @Override
            public void run() {
                int curSourceIdx = ContentProviderImpl.getCurSourceFromContentProvider(mContext);

                if (SourceManagerInterface.getCurSourceId() <= 21 && SourceManagerInterface.getCurSourceId() >= 0) {
                    boolean changeSource = false;
                    // Source 13 is always reselected
                    if (SourceManagerInterface.getCurSourceId() == Constant.SOURCE_FRONT_HDMI) {
                        changeSource = true;
                    }

                    if (changeSource || (curSourceIdx != destSourceIdx)) {
                        HitvManager.getInstance().getCusEx().cus_set_cur_source(destSourceIdx);
                        Log.d("SourceDbg", "ATV" + "==>" + "startChangeSource->"
                                + "!=destSourceIdx:" + destSourceIdx);

                        // Leaving DTMB releases the DTV player, and entering DTMB asks it for the
                        // full window. Both requests go through mSourceHandler because this code
                        // runs on the timer thread.
                        if (curSourceIdx == Constant.SOURCE_DTMB) {
                            stopDtvPlayer();
                        }
                        SourceManagerInterface.deselectSource(curSourceIdx, true);
                        SourceManagerInterface.selectSource(destSourceIdx, 0);
                        if (destSourceIdx == Constant.SOURCE_DTMB) {
                            mSourceHandler.sendEmptyMessage(START_DTV_PLAYER);
                        }
                    }

                    if (SystemProperties.get("persist.sys.singleUsbTouch", "false").equals("true")) {
                        changeSwitchStatusSingelUsb(destSourceIdx);
                    } else {
                        changeSwitchStatus(destSourceIdx);
                    }
                    ContentProviderImpl.setCurSourceToContentProvider(mContext,
                            destSourceIdx);
                    ContentProviderImpl
                            .setCurSourceToBootSource(mContext, destSourceIdx);

                } else {
                    SourceManagerInterface.selectSource(destSourceIdx, 0);
                    ContentProviderImpl.setCurSourceToContentProvider(mContext,
                            destSourceIdx);
                    ContentProviderImpl
                            .setCurSourceToBootSource(mContext, destSourceIdx);

                    HitvManager.getInstance().getCusEx().cus_set_cur_source(destSourceIdx);

                }
            }
        };
        switchSourceTimer.schedule(sourceTimerTask, 100);
    }

    /**
     * Main-thread handler that turns STOP_DTV_PLAYER and START_DTV_PLAYER into broadcasts to the
     * DTV screen.
     */
    private Handler mSourceHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == STOP_DTV_PLAYER) {
                Log.d("SourceDbg", "ATV stopDtvPlayer==>");
                Intent intent = new Intent();
                intent.setAction("com.selnelor.dtv.releaseDTVPlayer");
                ATVMainActivity.this.sendBroadcast(intent);
            } else if (msg.what == START_DTV_PLAYER) {
                Log.d("SourceDbg", "ATV startDtvPlayer==>isFullScreen");
                Intent intent = new Intent();
                intent.setAction("com.selnelor.dtv.fullWindowRect");
                ATVMainActivity.this.sendBroadcast(intent);
            }
        };
    };

    private static final int STOP_DTV_PLAYER = 8;
    private static final int START_DTV_PLAYER = 9;

    /**
     * Uses the source stored in the content provider rather than the player's current id, so the
     * source deselected is the one this screen last recorded.
     */
    private void switchToMedia() {
        SourceManagerInterface.deselectSource(ContentProviderImpl.getCurSourceFromContentProvider(mContext), true);
        SourceManagerInterface.selectSource(Constant.SOURCE_MEDIA, 0);
        mSourceHandler.sendEmptyMessage(STOP_DTV_PLAYER);
    }

    private boolean hasRegisteDTVStart = false;

    private void sendTVStartBroadCast(String actionStr) {
        Intent intent = new Intent();
        intent.setAction(actionStr);
        sendBroadcast(intent);
    }

    /**
     * The flag stops a second registration when both onResume and the source-list hint path call
     * this. Registration errors are only logged.
     */
    private void registerDTVActionBroadcast() {
        if (!hasRegisteDTVStart) {
            Log.d("SourceDbg", "ATV registerDTVActionBroadcast===>");
            hasRegisteDTVStart = true;
            IntentFilter filter = new IntentFilter(DTVStart);
            filter.addAction(SourceListHint);
            try {
                registerReceiver(mSourceActionReceiver, filter);
            } catch (Exception e) {
                Log.d("SourceDbg", "ATV registerDTVActionBroadcast===>ERROR!");
            }
        }
    }

    /**
     * Paired with registerDTVActionBroadcast through the same flag, so unregistering twice in a
     * row does nothing.
     */
    private void unRegisterDTVActionBroadcast() {
        if (hasRegisteDTVStart) {
            Log.d("SourceDbg", "ATV unRegisterDTVActionBroadcast===>");
            hasRegisteDTVStart = false;
            try {
                unregisterReceiver(mSourceActionReceiver);
            } catch (Exception e) {
                Log.d("SourceDbg", "ATV unRegisterDTVActionBroadcast===>ERROR!");
            }
        }
    }

    /**
     * Looks at the top activity of every running task, not only the foreground one, and
     * force-stops the package of any black-listed entry it finds.
     */
    private void killBlackTopActivity(Context context, String[] activityList) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < runningTaskInfos.size(); i++) {
            Log.d(TAG, "DTV ==>printTopActivity:" + runningTaskInfos.get(i).topActivity);
            String companent = runningTaskInfos.get(i).topActivity.toString();
            for (int j = 0; j < blackAPKList.length; j++) {
                if (companent.contains(blackAPKList[j])) {
                    killBackGroundPro(blackAPKList[j]);
                }
            }
        }
    }

    /**
     * forceStopPackage needs a privileged permission. Any reflection or permission failure is
     * printed and ignored, and resume carries on.
     */
    private void killBackGroundPro(String packagename) {
        Log.d(TAG, "---------killBackGroundPro---------packagename = " + packagename);
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // forceStopPackage is hidden, call it through reflection
            Method forceStopPackage = am.getClass().getDeclaredMethod("forceStopPackage", String.class);
            forceStopPackage.setAccessible(true);
            forceStopPackage.invoke(am, packagename);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * A DTV start finishes this screen. In jinping mode, the source-list hint replays the main
     * onResume steps while the TV-key flag is still set; inside that guard the flag is always set,
     * so this path clears it and leaves the video window as it is.
     */
    private BroadcastReceiver mSourceActionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(DTVStart)) {
                Log.d("SourceDbg", "ATV mSourceActionReceiver==>"
                        + "action:" + action);
                finish();
            } else if (action.equals(SourceListHint)) {
                if (SystemProperties.getBoolean("persist.sys.jinpingmode", false) && mResumeFromSetting) {
                    Log.d("SourceDbg", "ATV mSourceActionReceiver==>"
                            + "action:" + action);
                    if (noSignalView != null) {
                        noSignalView.setVisibility(View.GONE);
                    }
                    changeChannelNum = 0;
                    ATVMainActivity.changeChannelNumStr = "";
                    mCurrentSourceIdx = SourceManagerInterface.getCurSourceId();
                    if (!mResumeFromSetting) {
                        SourceManagerInterface.setFullVideoWindow();
                    } else {
                        mResumeFromSetting = false;
                    }

                    sendTVStartBroadCast(ATVStart);
                    registerDTVActionBroadcast();
                    startChangeSource(mDestSourceIdx);
                    if (mCheckSignalTimer != null) {
                        mCheckSignalTimer.cancel();
                    }
                    if (Constant.Vchip_ENABLE) {
                        checkSignalHandler.sendEmptyMessageDelayed(CHACK_VCHIP, 1000);
                    }
                    mCheckSignalTimer = new Timer();
                    mCheckSignalTimer.schedule(checkSignalStat(), 1000);

                    mCurrentLocked = SystemSettingInterface.isCurrentLocked();
                    Log.d(TAG, "mCurrentLocked = " + mCurrentLocked);

                    if (!mIsSignalLock) {
                        noSignalTextView.standByTipsOnOrOff(true);
                    }
                }
            }
        }

    };

    /**
     * A linear scan for a programme whose id equals the typed number and is not the one already
     * playing. A null or empty list gives false. Example: with programme 5 playing, typing 5 gives
     * false, so NumKeyHandler drops the input.
     */
    private boolean checkChannelAviliable(int channelnum) {
        boolean result = false;
        ArrayList<TvProgram> tvChannelList = HitvManager.getInstance().getAtvChannel().getProgList();
        if (tvChannelList != null && tvChannelList.size() > 0) {

            for (int i = 0; i < tvChannelList.size(); i++) {
                TvProgram info = tvChannelList.get(i);
                if (info != null) {
                    int audiosys = info.getStChannelAttr().getiAudioSys();
                    int colorsys = info.getStChannelAttr().getiAudioSys();
                    if (channelnum == info.getiId()
                            && channelnum != ATVChannelInterface.getCurProgNumber()) {
                        Log.d(TAG, "channelnum is aviliable" + " audiosys:" + audiosys
                                + "||" + "colorsys:" + colorsys);
                        return true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * A correct password sets password status 2 and restores enabled captions; a wrong one clears
     * the status.
     */
    public class CheckPassWordListener implements CheckPassWordDialog.CheckPassWordDialogInterface {
        @Override
        public void onCheck(int which, String password) {
            if (which == CheckPassWordDialog.CheckPassWordDialogInterface.PASSWORD_RIGHT) {
                SystemSettingInterface.setPwdSatus(2, true);
                if (1 == SourceManagerInterface.getCcEnable())
                    SourceManagerInterface.showCc(true);
            } else {
                SystemSettingInterface.setPwdSatus(2, false);
            }
        }
    }

    /**
     * Hides captions, then creates the dialog once and reuses it afterwards. The rating text is
     * refreshed on every call, even when the dialog is already open.
     */
    private void PassWordDialogShow() {
        SourceManagerInterface.showCc(false);
        if (sPasswordDialog == null) {
            Log.d(TAG, "====Dialog = null ; new Dialog====");
            mBuilder = new CheckPassWordDialog.Builder(this, R.style.DIM_STYLE);
            sPasswordDialog = mBuilder
                    .setCheckPassWordsListener(new CheckPassWordListener())
                    .create();
            mBuilder.setPasswordTitle(getResources().getString(R.string.play_password_programlock));
            mBuilder.setLockRating(getLockInfo());
            sPasswordDialog.setCanceledOnTouchOutside(false);
            sPasswordDialog.show();
        } else if (sPasswordDialog != null && !sPasswordDialog.isShowing()) {
            Log.d(TAG, "====Dialog != null && !Dialog.isShowing()====");
            mBuilder.setLockRating(getLockInfo());
            sPasswordDialog.show();
        } else if (sPasswordDialog != null && sPasswordDialog.isShowing()) {
            Log.d(TAG, "Dialog != null && Dialog.isShowing()====");
            mBuilder.setLockRating(getLockInfo());
        }
    }

    /**
     * Builds the rating label from the v-chip info list, whose first three entries are type,
     * rating index and TV sub-rating. Example: type 1 with rating "Y7" and a non-zero sub-rating
     * gives "TV - Y7 - " plus the first Y7 label. Types other than 0, 1, 3 and 7 give " - " with
     * empty names.
     */
    public String getLockInfo() {
        ArrayList<Integer> lockInfoList = SourceManagerInterface.getCcVchipInfo();
        Log.d(TAG, "lockInfoList = " + lockInfoList);
        int vchipType = lockInfoList.get(0);
        int rate = lockInfoList.get(1);
        int tvRate = lockInfoList.get(2);
        String VchipTypeName = "";
        String rateName = "";
        String tvRatingName = "";
        if (0 == vchipType) {
            VchipTypeName = "MPAA";
            rateName = this.getResources().getStringArray(R.array.movie_rating)[rate];
        } else if (1 == vchipType) {
            VchipTypeName = "TV - ";
            rateName = this.getResources().getStringArray(R.array.tv_age)[rate];
            if (0 != tvRate) {
                if (rateName.equals("Y7")) {
                    tvRatingName = " - "
                            + this.getResources().getStringArray(R.array.tv_Y7_rate)[0];
                } else {
                    tvRatingName = " - "
                            + this.getResources().getStringArray(R.array.tv_rate)[tvRate];
                }
            }
        } else if (3 == vchipType) {
            VchipTypeName = "Canada English";
            rateName = this.getResources().getStringArray(R.array.english_rating)[rate];
        } else if (7 == vchipType) {
            VchipTypeName = "Canada French";
            rateName = this.getResources().getStringArray(R.array.french_rating)[rate];
        }
        String showLockInfo = "";
        if (1 == vchipType) {
            showLockInfo = VchipTypeName + rateName + tvRatingName;
        } else {
            showLockInfo = VchipTypeName + " - " + rateName;
        }
        Log.d(TAG, "showLockInfo" + showLockInfo);
        return showLockInfo;
    }

    /**
     * Public hook that schedules the same delayed v-chip check onResume uses.
     */
    public void checkVchipLock() {
        checkSignalHandler.sendEmptyMessageDelayed(CHACK_VCHIP, 1000);
    }

    /**
     * Mirrors onPlayLock but uses the lock flags saved in onResume. Any of the first three flags
     * equal to 1 shows the password dialog unless the status is 1, and otherwise an open dialog is
     * closed.
     */
    private void checkVchipStat() {
        int sigstat = SourceManagerInterface.getSignalStatus();
        Log.d(TAG, "---checkVchipStat---" + "CHACK_VCHIP-------");
        if (sigstat != 1) {
            if (1 == mCurrentLocked.get(0) || 1 == mCurrentLocked.get(1)
                    || 1 == mCurrentLocked.get(2)) {
                PassWordDialogShow();
            } else {
                if (sPasswordDialog != null && sPasswordDialog.isShowing()) {
                    sPasswordDialog.dismiss();
                    Log.d(TAG, "onResume + dismiss()");
                }
            }
        } else if (sigstat == 1) {
            if (sPasswordDialog != null && sPasswordDialog.isShowing()) {
                sPasswordDialog.dismiss();
            }
        }
    }

    public Handler getCheckSignalHandler() {
        return checkSignalHandler;
    }

    /**
     * The picture-mode and sound-mode codes only log. Zoom and NICAM menus are created once, added
     * to mViewList for removeAllViews, and shown after clearing other overlays. Pressing the same
     * key while the menu is up steps its value as a right-arrow press would.
     */
    public void QuickKeyEvent(int keycode) {

        switch (keycode) {
            case 2000: // picture mode
                Log.d(TAG, "KEYCODE_PICTUREMODE break");
                break;
            case 2004: // sound mode
                Log.d(TAG, "KeyEvent.KEYCODE_SOUNDMODE break");
                break;
            case 2005: // zoom
                Log.d(TAG, "KEYCODE_ZOOM");
                if (mDisplayMode == null) {
                    mDisplayMode = new MenuView(this, mLogicFactory.createLogicQuickly(Constant.QUICK_DISPLAY_MODE));
                    mViewList.add(mDisplayMode);
                }

                if (!mDisplayMode.isAddedToWmanager()) {
                    Log.d(TAG, " removeAllViews()");
                    removeAllViews();
                    createView(mDisplayMode);
                } else {
                    Log.d(TAG, "removeView(mDisplayMode)");
                    mDisplayMode.refreshValueByEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
                }
                break;

            case 2027: // NICAM
                Log.d(TAG, "=-=----------KEYCODE_NICAM+++++");
                Log.d(TAG, "--" + keycode);
                if (SourceManagerInterface.getCurSourceId() == Constant.SOURCE_ATV) {
                    if (mNicamMenuView == null) {
                        mNicamMenuView = new MenuView(this, mLogicFactory.createLogicQuickly(Constant.QUICK_NICAM_MODE));
                        mViewList.add(mNicamMenuView);
                    }

                    if (!mNicamMenuView.isAddedToWmanager()) {
                        Log.d(TAG, " removeAllViews()");
                        removeAllViews();
                        if (mNicamMenuView != null) {
                            mNicamMenuView.initData();
                        }

                        // Any key on the NICAM menu hides the standby tip and is then passed on
                        // for normal handling.
                        mNicamMenuView.setOnKeyListener(new View.OnKeyListener() {
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                noSignalTextView.standByTipsOnOrOff(false);
                                return false;
                            }
                        });
                        createView(mNicamMenuView);
                    } else {
                        Log.d(TAG, "removeView(mPictureMenuView)");
                        mNicamMenuView.refreshValueByEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets the video switch and touch routing for the destination, with VGA2 touch going front or
     * extended depending on a property. An OPS that is connected but off is powered on. USB data
     * is started for external PC inputs and stopped for all others, and the USB-follow lines go
     * high for any non-media source.
     */
    public void changeSwitchStatus(int index) {
        Intent it = new Intent("com.android.close.annotation.menu");
        mContext.sendBroadcast(it);
        
        if (index == Constant.SOURCE_VGA1) {

            Log.d(TAG, "vga1 use the extends touch");

            HitvManager.getInstance().getCusEx().cus_set_switch_to_vga1();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();

        } else if (index == Constant.SOURCE_VGA2) {
            if (SystemProperties.get("ro.vga.touch.front", "false").equals("true")) {

                Log.d(TAG, "vga2 use the front touch");

                HitvManager.getInstance().getCusEx().cus_set_switch_to_vga2();
                HitvManager.getInstance().getCusEx().cus_set_tp_to_front();
            } else {

                Log.d(TAG, "vga2 use the extend touch");

                HitvManager.getInstance().getCusEx().cus_set_switch_to_vga2();
                HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();
            }
        } else if (index == Constant.SOURCE_HDMI1) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_hdmi1();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();

        } else if (index == Constant.SOURCE_HDMI2) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_hdmi2();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();
        } else if (index == Constant.SOURCE_HDMI3) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_hdmi3();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();
        } else if (index == Constant.SOURCE_FRONT_HDMI) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_front();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_front();
        } else if (index == Constant.SOURCE_OPS) {
            HitvManager.getInstance().getCusEx().cus_set_switch_to_ops();
            
            HitvManager.getInstance().getCusEx().cus_set_tp_to_ops();
            
            if(isOpsConnectedAndOff()){
                HitvManager.getInstance().getCusEx().cus_set_ops_ps_on();
            }
        } else if (index == Constant.SOURCE_DP) {
            HitvManager.getInstance().getCusEx().cus_set_switch_to_dp();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();
        }

        Log.i(TAG, "~~~~~~~~~~~~~~~ index = " + index);

        if (index == Constant.SOURCE_VGA1 || index == Constant.SOURCE_VGA2 || index == Constant.SOURCE_OPS
                || index == Constant.SOURCE_HDMI1 || index == Constant.SOURCE_HDMI2
        		|| index == Constant.SOURCE_HDMI3 || index == Constant.SOURCE_FRONT_HDMI
        		|| index == Constant.SOURCE_DP) {

            HitvManager.getInstance().getFactory().shellExcute("echo Start_Usb_Data > /proc/zmsg_proc");
            HitvManager.getInstance().getFactory().shellExcute("cat /proc/zmsg_proc");
        } else {

            HitvManager.getInstance().getFactory().shellExcute("echo Stop_Usb_Data > /proc/zmsg_proc");
            HitvManager.getInstance().getFactory().shellExcute("cat /proc/zmsg_proc");
        }

        if (Constant.SOURCE_MEDIA != index) {
            followUsbSwith(true);
            Log.d(TAG, "切换到OPS");
        }
    }

    /**
     * Gated by a property that defaults to "true". It drives one GPIO line high or low to match
     * bn, and a second line as well when the second property is "true".
     */
    public void followUsbSwith(boolean bn) {

        if (SystemProperties.get("ro.product.followusb", "true").equals("true")) {

            if (bn) {
            	CusExImpl.getInstance().cus_set_gpio_out(7,5,1);

                if (SystemProperties.get("ro.zdsm.followusb", "false").equals("true")) {
                	CusExImpl.getInstance().cus_set_gpio_out(7,3,1);
                }
            } else {
            	CusExImpl.getInstance().cus_set_gpio_out(7,5,0);

                if (SystemProperties.get("ro.zdsm.followusb", "false").equals("true")) {
                	CusExImpl.getInstance().cus_set_gpio_out(7,3,0);
                }
            }
        }
    }

    /**
     * Single-USB variant: ATV and any unlisted source route touch back to Android, and VGA2 always
     * uses extended touch. Unlike changeSwitchStatus, it neither starts or stops USB data nor
     * drives the USB-follow lines.
     */
    public void changeSwitchStatusSingelUsb(int index) {

        Intent it = new Intent("aly.rock.stop.MediaPlaybackActivity");
        sendBroadcast(it);

        it = new Intent("com.android.close.annotation.menu");
        mContext.sendBroadcast(it);

        if (Constant.SOURCE_ATV == index) {

            HitvManager.getInstance().getCusEx().cus_set_tp_to_android();
            
        } else if (index == Constant.SOURCE_VGA1) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_vga1();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();

        } else if (index == Constant.SOURCE_VGA2) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_vga2();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();
            
        } else if (index == Constant.SOURCE_HDMI1) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_hdmi1();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();

        } else if (index == Constant.SOURCE_HDMI2) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_hdmi2();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();
            
        } else if (index == Constant.SOURCE_HDMI3) {

            HitvManager.getInstance().getCusEx().cus_set_switch_to_hdmi3();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();
            
        } else if (index == Constant.SOURCE_FRONT_HDMI) {
            HitvManager.getInstance().getCusEx().cus_set_switch_to_front();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_front();
            
        } else if (index == Constant.SOURCE_OPS) {
            HitvManager.getInstance().getCusEx().cus_set_switch_to_ops();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_ops();
            if(isOpsConnectedAndOff()){
                Log.i(TAG, "Power on OPS PC");
                //power on OPS
                HitvManager.getInstance().getCusEx().cus_set_ops_ps_on();
            }
        } else if (index == Constant.SOURCE_DP) {
            HitvManager.getInstance().getCusEx().cus_set_switch_to_dp();
            HitvManager.getInstance().getCusEx().cus_set_tp_to_extends();
        } else {

            HitvManager.getInstance().getCusEx().cus_set_tp_to_android();
        }
    }

    /**
     * Confirming injects a HOME key; cancelling only closes the dialog. Standby counting is
     * disabled while the dialog shows and reset when it is dismissed. The dialog is kept so
     * onResume can close it.
     */
    private void showDlgProcessReturnHome() {
        mReturnHomeDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(R.string.notice)
                .setMessage(R.string.return_home)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.sendKeyEvent(KeyEvent.KEYCODE_HOME);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        mReturnHomeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        mReturnHomeDialog.show();
        diableStandbyCounting();
        mReturnHomeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetStandbyCounting();
            }
        });
    }

    /**
     * The intent carries a file-scheme data URI, so it matches only receivers whose filters accept
     * that scheme.
     */
    private void forceCloseUsbDialog() {
        Log.i(TAG, "send broadcast force close usb view");
        Intent it = new Intent(FORCE_DISMISS_USB_DIALOG);
        it.setData(Uri.parse("file:0001"));
        mContext.sendBroadcast(it);
    }

    /**
     * A detect value of 0 means connected in either mode. Which power level means running depends
     * on the property: with "high", 1 means running, and with the default "low", 0 does. Example:
     * in "low" mode with detect 0 and power 1, the OPS is connected and not running, so the result
     * is true.
     */
    private boolean isOpsConnectedAndOff(){
        boolean bRet = false;

        int opsPowerStatus = HitvManager.getInstance().getCusEx().cus_get_ops_pwr_status();
        
        int opsDetectStatus = HitvManager.getInstance().getCusEx().cus_get_ops_connected_status();
        Log.i(TAG, "isOpsConnectedAndOff: opsPowerStatus = " + opsPowerStatus + ", opsDetectStatus = " + opsDetectStatus);

        
        boolean isOpsPowerOn;      // OPS 开机
        boolean isOpsConnected = false;

        // The power level that means "running" depends on the board
        if(SystemProperties.get("persist.sys.opsOnPwrStatus", "low").equals("high")){
            if (opsDetectStatus == 0) {
                isOpsConnected = true;
            }
            
            if (opsPowerStatus == 1) {
                isOpsPowerOn = true;
            } else {
                isOpsPowerOn = false;
            }
        }else{
            if (opsDetectStatus == 0) {
                isOpsConnected = true;
            }
            
            if (opsPowerStatus == 0) {
                isOpsPowerOn = true;
            } else {
                isOpsPowerOn = false;
            }
        }
               
    
        if(isOpsConnected && !isOpsPowerOn){
            Log.i(TAG, "isOpsConnectedAndOff: OPS connected and not running");
            bRet = true;
        }

        return bRet;
    }

}
