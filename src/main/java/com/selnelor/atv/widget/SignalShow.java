/*
 * Shows a short-lived info panel for the current input. It holds the source label and, depending
 * on the source, one of three detail sets: the analog channel number and name with its color
 * system, sound system and favorite mark; the AV color system; or a resolution and frame-rate
 * timing string. refreshPanelInfo fills and shows the panel, and the changingChannel methods
 * overwrite the channel row while digits are typed. Every show path sends HINT_NO_SIGNAL_VIEW to
 * checkSignalHandler and restarts a delayed message on mHandler. When that message fires, the
 * panel goes invisible, the activity's typed channel entry is cleared and CHACK_SIGNAL is sent,
 * unless focusHide cancelled it first.
 */
package com.selnelor.atv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.android.tvapi.vo.TimingInfo;
import com.selnelor.atv.ATVMainActivity;
import com.selnelor.atv.R;
import com.selnelor.atv.interfaces.ATVChannelInterface;
import com.selnelor.atv.interfaces.PictureInterface;
import com.selnelor.atv.interfaces.SourceManagerInterface;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.ContentProviderImpl;
import com.selnelor.atv.util.Util;
import com.selnelor.atv.xmlconfig.Source;
import com.selnelor.atv.xmlconfig.UiConfigXmlParse;

import java.util.ArrayList;

public class SignalShow extends LinearLayout {

    private static final String TAG = "SignalShow";

    /**
     * Number of dash placeholders for channel digits still to be typed; DASH_1 to DASH_3 give one
     * to three dashes in changingChannelNashNum.
     */
    public enum DASH {
        DASH_1, DASH_2, DASH_3
    }

    /**
     * Milliseconds the panel stays up after the latest show call before mHandler hides it; static,
     * so every instance shares it.
     */
    private static int SIGNAL_SHOW_DELAY = 2500;
    /**
     * Static, so setDASH on one panel changes the dash style for every panel; defaults to three
     * dashes.
     */
    private static DASH mDashNum = DASH.DASH_3;

    private ATVMainActivity mContext;
    private LinearLayout mFormatLayout;
    private TextView sourceNameTxt, channelNumberTxt, colorFormatTxt, soundFormatTxt, timingTxt,
            changelineTxt, channelNumberNameTxt;
    private ImageView favImg;
    private SourceManagerImpl mSourceManager = SourceManagerImpl.getInstance();
    private int mResumeNum = 0;

    public SignalShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException unless the hosting context is an ATVMainActivity; the
        // hide handler later writes that activity's channel entry fields.
        mContext = (ATVMainActivity)context;
        LayoutInflater.from(getContext()).inflate(R.layout.singnal_show, this);
        mFormatLayout = (LinearLayout) findViewById(R.id.format_lay);
        sourceNameTxt = (TextView) findViewById(R.id.source_name_txt);
        channelNumberTxt = (TextView) findViewById(R.id.channel_number_txt);
        colorFormatTxt = (TextView) findViewById(R.id.color_format_txt);
        soundFormatTxt = (TextView) findViewById(R.id.sound_format_txt);
        timingTxt = (TextView) findViewById(R.id.timing_txt);
        changelineTxt = (TextView) findViewById(R.id.change_line_txt);
        channelNumberNameTxt = (TextView) findViewById(R.id.channel_number_name_txt);
        favImg = (ImageView) findViewById(R.id.favourite_img);
        // The favorite mark starts hidden and is shown only by refreshPanelInfo for a favorite
        // analog program.
        favImg.setVisibility(View.GONE);
    }
    /**
     * Optional; every use is null-checked, so without it the panel still shows and hides but
     * nothing is notified.
     */
    Handler checkSignalHandler = null;

    /* Handler that is told when the panel is shown and when it hides again. */
    public void setCheckSignalHandler(Handler checkSignalHandler){
        this.checkSignalHandler = checkSignalHandler;
    }

    /**
     * Only the delayed message 0 queued by the show methods is sent here, and handleMessage
     * ignores msg.what, so any message it gets hides the panel.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // INVISIBLE keeps the panel's layout space, unlike focusHide, which uses GONE.
            setVisibility(View.INVISIBLE);
            /* Clear pause channel change key record. */
            mContext.changeChannelNum = 0;
            mContext.changeChannelNumStr = "";
            if(null!=checkSignalHandler){
                // Removing first keeps at most one CHACK_SIGNAL pending, however often the panel
                // hides.
                checkSignalHandler.removeMessages(ATVMainActivity.CHACK_SIGNAL);
                checkSignalHandler.sendEmptyMessage(ATVMainActivity.CHACK_SIGNAL);
            }
        }
    };

    /**
     * Maps a source id to its label: for each known id Util.isCusName picks the custom string over
     * the default one, and any id without a case falls back to the ATV label.
     */
    public String getCurSourceName(int sourceid) {
        String sourceName;
        switch (sourceid) {
            case Constant.SOURCE_ATV:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_ATV);
                } else {
                    sourceName = getResources().getString(R.string.ATV);
                }
                break;
            case Constant.SOURCE_DTMB:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_DTMB);
                } else {
                    sourceName = getResources().getString(R.string.DTMB);
                }
                break;
            case Constant.SOURCE_CVBS1:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_CVBS1);
                } else {
                    sourceName = getResources().getString(R.string.CVBS1);
                }
                break;
            case Constant.SOURCE_VGA1:
                // The VGA1 source gets the single-VGA labels only when this property is exactly
                // yes; a missing property reads as empty and selects the VGA1 labels.
                if (SystemProperties.get("ro.product.customer.singleVGA", "").equals("yes")) {
                    if (Util.isCusName(sourceid)) {
                        sourceName = getResources().getString(R.string.custom_name_VGA);
                    } else {
                        sourceName = getResources().getString(R.string.VGA);
                    }
                } else {
                    if (Util.isCusName(sourceid)) {
                        sourceName = getResources().getString(R.string.custom_name_VGA1);
                    } else {
                        sourceName = getResources().getString(R.string.VGA1);
                    }
                }
                break;
            case Constant.SOURCE_VGA2:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_VGA2);
                } else {
                    sourceName = getResources().getString(R.string.VGA2);
                }
                break;
            case Constant.SOURCE_YPBPR1:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_YPBPR1);
                } else {
                    sourceName = getResources().getString(R.string.YPBPR1);
                }
                break;
            case Constant.SOURCE_HDMI1:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_HDMI1);
                } else {
                    sourceName = getResources().getString(R.string.HDMI1);
                }
                break;
            case Constant.SOURCE_HDMI2:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_HDMI2);
                } else {
                    sourceName = getResources().getString(R.string.HDMI2);
                }
                break;
            case Constant.SOURCE_HDMI3:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_HDMI3);
                } else {
                    sourceName = getResources().getString(R.string.HDMI3);
                }
                break;
            case Constant.SOURCE_FRONT_HDMI:
                if (Util.isCusName(sourceid)) {
                    Log.i(TAG, "############ cus front name");
                    sourceName = getResources().getString(R.string.custom_name_FRONT);
                } else {
                    sourceName = getResources().getString(R.string.FRONT);
                }
                break;
            case Constant.SOURCE_OPS:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_OPS);
                } else {
                    sourceName = getResources().getString(R.string.OPS);
                }
                break;

            case Constant.SOURCE_DP:
                if (Util.isCusName(sourceid)) {
                    sourceName = getResources().getString(R.string.custom_name_DP);
                } else {
                    sourceName = getResources().getString(R.string.DP);
                }
                break;
            default:
                sourceName = getResources().getString(R.string.ATV);
                break;
        }
        return sourceName;
    }

    /**
     * Returns the AV1 label when the parsed UI config lists a source named AV1; otherwise,
     * including for an empty list, it returns the passed name unchanged.
     */
    private String setNameAV1(String sourceName) {
        ArrayList<Source> list = UiConfigXmlParse.getSourceList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals("AV1")) {
                sourceName = getResources().getString(R.string.AV1);
                break;
            }
        }
        return sourceName;
    }

    /**
     * Fills the panel for sourceId and shows it. With bForce false it does nothing for any
     * non-zero signal status. The source name row is read from the content provider's current
     * source, not from sourceId, while the detail rows follow sourceId.
     */
    public void refreshPanelInfo(int sourceId, boolean bForce) {
        sourceNameTxt.setText(getCurSourceName(ContentProviderImpl
                .getCurSourceFromContentProvider(mContext)));
        int sigStatus = mSourceManager.getSignalStatus();
        if (sigStatus == 0 || bForce) {
            Log.d("SignalShow", "refreshPanelInfo() SourceID:" + sourceId
                    + "   currentSignalStatus:" + sigStatus);
            // Analog TV branch: the channel row, color and sound labels and the favorite mark are
            // shown, and the timing row is hidden.
            if (sourceId == Constant.SOURCE_ATV) {
                final int colorMode = ATVChannelInterface.getCurrentColorSystem();
                final int soundMode = ATVChannelInterface.getCurrentAudioSystem();
                int CurProgNumber = ATVChannelInterface.getCurProgNumber();
                String CurProgName = ATVChannelInterface.getProgName(CurProgNumber);
                Log.d("SignalShow", "\t CurProgNumber:  == " + CurProgNumber + "\tCurProgName == "
                        + CurProgName);
                channelNumberTxt.setText(mContext.getResources().getString(
                        R.string.channel));
                // With no program name only the number is shown, so program 5 gives "  5"; with a
                // name such as News it gives "  5 News".
                if (CurProgName.equals("")) {
                    channelNumberNameTxt.setText("  " + CurProgNumber);
                } else {
                    channelNumberNameTxt.setText("  " + CurProgNumber + " " + CurProgName);
                }
                channelNumberTxt.setVisibility(View.VISIBLE);
                channelNumberNameTxt.setVisibility(View.VISIBLE);
                soundFormatTxt.setVisibility(View.VISIBLE);
                colorFormatTxt.setVisibility(View.VISIBLE);
                timingTxt.setVisibility(View.GONE);
                String colorStr;
                // Color codes map to labels: 0 is AUTO, 2 and 7 are NTSC, 3 is SECAM, and every
                // other value, listed or not, is PAL.
                switch (colorMode) {
                    case 0:
                        colorStr = "AUTO";
                        break;
                    case 2:
                    case 7:
                        colorStr = "NTSC";
                        break;
                    case 3:
                        colorStr = "SECAM";
                        break;
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    default:
                        colorStr = "PAL";
                        break;
                }

                colorFormatTxt.setText(colorStr);

                String soundStr;
                // Sound codes 10 to 13 also depend on the color code: with color code 5 they show
                // N, otherwise M, so sound 11 with color 5 gives N. Codes without a case show D/K.
                switch (soundMode) {
                    case 0:
                    case 1:
                    case 2:
                        soundStr = "BG";
                        break;
                    case 3:
                        soundStr = "I";
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        soundStr = "D/K";
                        break;
                    case 9:
                    case 15:
                        soundStr = "L";
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        if (colorMode == 5) {
                            soundStr = "N";
                        } else {
                            soundStr = "M";
                        }
                        break;

                    default:
                        soundStr = "D/K";
                        break;
                }

                soundFormatTxt.setText("    " + soundStr);

                // Reads the program info again for the current program number; the mark is shown
                // only when that program's favorite flag is set, and is hidden otherwise.
                if (ATVChannelInterface.getProgInfo(ATVChannelInterface.getCurProgNumber())
                        .getStChannelAttr().isbFavorite()) {
                    favImg.setVisibility(View.VISIBLE);
                } else {
                    if (favImg.getVisibility() == View.VISIBLE) {
                        favImg.setVisibility(View.GONE);
                    }

                }
            } else if (sourceId == Constant.SOURCE_CVBS1 || sourceId == Constant.SOURCE_CVBS2
                    || sourceId == Constant.SOURCE_CVBS3) {
                // AV branch: only the color system row is shown; the sound, channel and timing
                // rows are hidden.
                Log.d("SignalShow", "refreshPanelInfo--->AV Source");
                String colorFormat;

                // When bForce is set but the status is non-zero, the color row is left empty and
                // the color system is not read.
                if (sigStatus == 0) {
                    final int colorMode = PictureInterface.getColorSystem();

                    // Codes 4 to 7 name variants of PAL and NTSC. When
                    // Constant.AV_HIDE_AUDIO_TYPE_INFO_ENABLE is set they collapse to the base
                    // name, so code 6 shows PAL instead of PAL60. Unknown codes give an empty row.
                    switch (colorMode) {
                        case 0:
                            colorFormat = "AUTO";
                            break;
                        case 1:
                            colorFormat = "PAL";
                            break;
                        case 2:
                        case 8:
                            colorFormat = "NTSC";
                            break;
                        case 3:
                            colorFormat = "SECAM";
                            break;
                        case 4:
                            if(Constant.AV_HIDE_AUDIO_TYPE_INFO_ENABLE){
                                colorFormat = "PAL";
                            }else{
                                colorFormat = "PAL M";
                            }
                            break;
                        case 5:
                            if(Constant.AV_HIDE_AUDIO_TYPE_INFO_ENABLE){
                                colorFormat = "PAL";
                            }else{
                                colorFormat = "PAL N";
                            }
                            break;
                        case 6:
                            if(Constant.AV_HIDE_AUDIO_TYPE_INFO_ENABLE){
                                colorFormat = "PAL";
                            }else{
                                colorFormat = "PAL60";
                            }
                            break;
                        case 7:
                            if(Constant.AV_HIDE_AUDIO_TYPE_INFO_ENABLE){
                                colorFormat = "NTSC";
                            }else{
                                colorFormat = "NTSC4.43";
                            }
                            break;
                        default:
                            colorFormat = "";
                            break;
                    }
                } else {
                    colorFormat = "";
                }

                colorFormatTxt.setText(colorFormat);

                soundFormatTxt.setVisibility(View.GONE);
                channelNumberTxt.setVisibility(View.GONE);
                channelNumberNameTxt.setVisibility(View.GONE);
                timingTxt.setVisibility(View.GONE);
                colorFormatTxt.setVisibility(View.VISIBLE);

            } else {
                // Every other source shows a timing row built from TimingInfo; ids matched by none
                // of the checks below keep this empty string, so their row is visible but blank.
                String timing = "";
                TimingInfo ti = SourceManagerInterface.getTimingInfo();
                int width = ti.getiWidth();
                int height = ti.getiHeight();
                int frame = ti.getiFrame();
                int iColorSpace = ti.getiColorSpace();
                int iHDMIFmt = ti.getiHDMIFmt();
                boolean isInterlace = ti.isbInterlace();
                Log.d("SignalShow", "refreshPanelInfo_width:" + width + "    height:"
                        + height + "    frame:" + frame + "    isInterlace:" + isInterlace
                        + "\tiColorSpace:" + iColorSpace + "\tiHDMIFmt:" + iHDMIFmt);

                if (sourceId == Constant.SOURCE_VGA1) {
                    if (sigStatus == 0) {
                        // Full form: width 1024, height 768 and frame 60 give 1024x768@60Hz.
                        timing = (width + "x" + height + "@" + frame + "Hz");
                    } else {
                        timing = "";
                    }
                } else if (sourceId == 7 || sourceId == 8) {
                    if (sigStatus == 0) {

                        if (isInterlace) {

                            timing = (height + "i" + "@" + frame + "Hz");
                        } else {

                            timing = (height + "p" + "@" + frame + "Hz");
                        }
                    } else {
                        // Both arms give an empty string, so with a non-zero status the timing row
                        // is blank whatever the scan type.
                        if (isInterlace) {
                            timing = ("");
                        } else {
                            timing = ("");
                        }
                    }
                } else if (sourceId == 9 || sourceId == 10
                        || sourceId == 11 || sourceId == 12) {
                    if (sigStatus == 0) {
                        int hdmiFmt = ti.getiHDMIFmt();
                        Log.d("SignalShow", "refreshPanelInfo--->HDMI:--->hdmiFmt:"
                                + hdmiFmt);
                        // Video or auto PC mode uses the height form, such as "1080p@60Hz". Any
                        // other mode uses the full "1920x1080@60Hz" form.
                        if (PictureInterface.getPCMode()
                                == PictureInterface.PCMode.VIDEO_MODE.ordinal()
                                || PictureInterface.getPCMode()
                                == PictureInterface.PCMode.AUTO_MODE.ordinal()) {
                            if (isInterlace) {
                                timing = (height + "i" + "@" + frame + "Hz");
                            } else {
                                timing = (height + "p" + "@" + frame + "Hz");
                            }
                        } else {
                            timing = (width + "x" + height + "@" + frame + "Hz");
                        }
                    } else {
                        // With a non-zero status every path here leaves timing empty; hdmiFmt
                        // values other than 0, 1 and 2 keep the initial empty string.
                        Log.d("SignalShow", "--------no SignalShow--------");
                        int hdmiFmt = ti.getiHDMIFmt();
                        Log.d("SignalShow", "refreshPanelInfo--->HDMI:--->hdmiFmt:"
                                + hdmiFmt);
                        if (hdmiFmt == 2 || hdmiFmt == 0) {
                            if (isInterlace) {

                                timing = ("");
                            } else {
                                timing = ("");
                            }
                        } else if (hdmiFmt == 1) {
                            timing = ("");
                        }
                    }
                }

                // For these sources only the timing row stays visible.
                channelNumberTxt.setVisibility(View.GONE);
                channelNumberNameTxt.setVisibility(View.GONE);
                colorFormatTxt.setVisibility(View.GONE);
                soundFormatTxt.setVisibility(View.GONE);

                timingTxt.setVisibility(View.VISIBLE);
                timingTxt.setText(timing);
            }

            // The panel is shown before HINT_NO_SIGNAL_VIEW is sent. The hide countdown then
            // restarts, so repeated refreshes keep the panel up.
            setVisibility(View.VISIBLE);
            if(null!=checkSignalHandler){
                checkSignalHandler.sendEmptyMessage(ATVMainActivity.HINT_NO_SIGNAL_VIEW);
            }
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, SIGNAL_SHOW_DELAY);
        }
    }

    /**
     * Hides the panel at once and cancels the pending auto-hide, so CHACK_SIGNAL is not sent and
     * the activity's channel entry fields are not cleared.
     */
    public void focusHide() {
        mHandler.removeMessages(0);
        setVisibility(View.GONE);
    }

    /**
     * Shows the digits typed so far on the channel row, padded with dashes for digits still
     * expected. The row text changes only on the ATV source, but the panel is shown and the
     * countdown restarted on every source. With DASH_3, 5 gives "  5 - -", 12 gives "  12 -" and
     * 123 gets no dashes.
     */
    public void changingChannel(int num) {
        if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
            // Digit count from the decimal text; a negative number also counts its minus sign.
            int length = Integer.toString(num).length();
            String add = "";
            if (mDashNum == DASH.DASH_1) {
                add = "";
            } else if (mDashNum == DASH.DASH_2 && length == 1 || mDashNum == DASH.DASH_3
                    && length == 2) {
                add = " -";
            } else if (mDashNum == DASH.DASH_3 && length == 1) {
                add = " - -";
            }
            channelNumberNameTxt.setText("  " + num + add);
        }
        setVisibility(View.VISIBLE);
        if(null!=checkSignalHandler){
            checkSignalHandler.sendEmptyMessage(ATVMainActivity.HINT_NO_SIGNAL_VIEW);
        }
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SIGNAL_SHOW_DELAY);
    }

    /**
     * Same padding as changingChannel(int), but it counts the characters of str, so leading zeros
     * count as digits: with DASH_3, "05" gives "  05 -", while the int 5 gives "  5 - -".
     */
    public void changingChannel(String str) {
        if (mSourceManager.getCurSourceId(0) == Constant.SOURCE_ATV) {
            int length = str.length();
            String add = "";
            if (mDashNum == DASH.DASH_1) {
                add = "";
            } else if (mDashNum == DASH.DASH_2 && length == 1 || mDashNum == DASH.DASH_3
                    && length == 2) {
                add = " -";
            } else if (mDashNum == DASH.DASH_3 && length == 1) {
                add = " - -";
            }
            channelNumberNameTxt.setText("  " + str + add);
        }
        setVisibility(View.VISIBLE);
        if(null!=checkSignalHandler){
            checkSignalHandler.sendEmptyMessage(ATVMainActivity.HINT_NO_SIGNAL_VIEW);
        }
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SIGNAL_SHOW_DELAY);
    }

    /**
     * Shows only the dash placeholders, one per expected digit, before any digit is typed, so
     * DASH_3 gives "  - - -". Unlike changingChannel, it sets the row on every source.
     */
    public void changingChannelNashNum() {
        if (mDashNum == DASH.DASH_1) {
            channelNumberNameTxt.setText("  -");
        } else if (mDashNum == DASH.DASH_2) {
            channelNumberNameTxt.setText("  - -");
        } else if (mDashNum == DASH.DASH_3) {
            channelNumberNameTxt.setText("  - - -");
        }
        setVisibility(View.VISIBLE);
        if(null!=checkSignalHandler){
            checkSignalHandler.sendEmptyMessage(ATVMainActivity.HINT_NO_SIGNAL_VIEW);
        }
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, SIGNAL_SHOW_DELAY);
    }

    /**
     * Changes the shared static dash count, so it affects every panel and every later channel
     * entry.
     */
    public void setDASH(DASH dash) {
        mDashNum = dash;
    }

    public DASH getDASH() {
        return mDashNum;
    }
}
