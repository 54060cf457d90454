/*
 * Holds app-wide constants together with mutable static feature switches that start at the
 * defaults written here and are overwritten from the parsed UI configuration when refreshUiConfig
 * runs. Code that reads a switch sees only its default until that call has happened, so it must
 * run before anything depends on the configured values. It also builds the color-system and
 * audio-system tables. These turn names listed in the config into rows of a numeric code and a
 * string resource id, and fall back to built-in tables when the config lists none.
 */
package com.selnelor.atv.util;

import com.selnelor.atv.R;
import com.selnelor.atv.xmlconfig.SettingItem;
import com.selnelor.atv.xmlconfig.UiConfigXmlParse;

import java.util.ArrayList;

public class Constant {
	//debug flag:add for debug
	public final static boolean DEBUG = true;

	public final static String CUSTOMER_CODE = "ro.product.customer.code";

	/**
	 * These switches are non-final so that refreshUiConfig can replace each one from the config
	 * item whose name equals the matching private key string below. A switch with no matching item
	 * keeps the default written here, and AVC_CTRL_ENABLE has no key at all, so that method never
	 * changes it.
	 */
	public static boolean CEC_CTRL_ENABLE = false;

	public static boolean SRS_CTRL_ENABLE = false;

	public static boolean AVC_CTRL_ENABLE = false;

	public static boolean KEY_BACK_TO_HOME_ENABLE = false;

	public static boolean SPDIF_CTRL_ENABLE = false;

	public static boolean XK_SZDTC65BU_ENABLE = false;

	public static boolean CAIXUN_TXT_ENABLE = false;

	public static boolean MENU_RESTORE_ENABLE = false;

	public static boolean BLUE_CTRL_ENABLE = false;

	public static boolean NTSC_ENABLE = false;

	public static boolean CC_ENABLE = false;

	public static boolean Vchip_ENABLE = false;

	public static boolean AV_HIDE_AUDIO_TYPE_INFO_ENABLE = false;

	public static boolean VGA_SIGNAL_SHOW_PC_ENABLE = false;

	/**
	 * Unlike most switches, this one, FAV_ENABLE and JINPIN_ENABLE default to true, so they stay
	 * on when the config omits their items.
	 */
	public static boolean ONLY_ONE_FAVORITES_ENABLE = true;

	/**
	 * Starts as AUDIO_ONLY_POWER, but refreshUiConfig copies the config item's type string in as
	 * is, so it may hold text other than the two constants below.
	 */
	public static String AudioOnlyMode = "power";
	public static final String AUDIO_ONLY_POWER = "power";
	public static final String AUDIO_ONLY_ANY_KEY = "anykey";
	
	/**
	 * Starts equal to NO_SIGNAL_SMOOTH. Like AudioOnlyMode, it is replaced with whatever type
	 * string the config gives, without checking it against the three constants.
	 */
	public static String NO_SIGNAL_MODE = "smooth";
	public final static String NO_SIGNAL_STAY = "stay";
	public final static String NO_SIGNAL_JUMP = "jump";
	public final static String NO_SIGNAL_SMOOTH = "smooth";

	public static boolean FAV_ENABLE = true;

	public static boolean JINPIN_ENABLE = true;
	public static final String CY = "CHAOYE";
	public static final String JP = "JINPIN";
	//source type
	public final static int SOURCE_ATV = 0;
	/**
	 * Source ids are consecutive offsets from SOURCE_ATV, so SOURCE_HDMI1 is 10 and SOURCE_ISDBT
	 * is 24. Inserting a new id in the middle would shift every later value.
	 */
	public final static int SOURCE_DVBC= SOURCE_ATV+1;
	public final static int SOURCE_DTMB= SOURCE_ATV+2;
	public final static int SOURCE_CVBS1= SOURCE_ATV+3;
	public final static int SOURCE_CVBS2= SOURCE_ATV+4;
	public final static int SOURCE_CVBS3= SOURCE_ATV+5;
	public final static int SOURCE_VGA1= SOURCE_ATV+6;
	public final static int SOURCE_VGA2= SOURCE_ATV+7;
	public final static int SOURCE_YPBPR1= SOURCE_ATV+8;
	public final static int SOURCE_YPBPR2= SOURCE_ATV+9;
	public final static int SOURCE_HDMI1= SOURCE_ATV+10;
	public final static int SOURCE_HDMI2= SOURCE_ATV+11;
	public final static int SOURCE_HDMI3= SOURCE_ATV+12;
	public final static int SOURCE_FRONT_HDMI= SOURCE_ATV+13;
	public final static int SOURCE_OPS = SOURCE_ATV+14;
	public final static int SOURCE_DP =SOURCE_ATV+15;
	public final static int SOURCE_MEDIA=SOURCE_ATV+16;
	public final static int SOURCE_MEDIA2=SOURCE_ATV+17;
	public final static int SOURCE_SCART1=SOURCE_ATV+18;
	public final static int SOURCE_SCART2=SOURCE_ATV+19;
	public final static int SOURCE_AUTO=SOURCE_ATV+20;
	public final static int SOURCE_DVBT=SOURCE_ATV+21;
	public final static int SOURCE_ATSC=SOURCE_ATV+22;
	public final static int SOURCE_DVBS=SOURCE_ATV+23;
	public final static int SOURCE_ISDBT=SOURCE_ATV+24;

	public static final String INTENT_ATV = "android.intent.hisiaction.HisiATV";

	public static final String SOURCE_DBG = "SourceDbg";
	public final static int AUDIO_ONLY_POWER_REMINDE = 2;

	public final static int AUDIO_ONLY_ANYKEY_REMINDE = 5;

	//Display UI current screen element width use
	public final static int TEXT_MAX = 6;

	/**
	 * The names are close but the values differ: DISAPPEAR_TIME is 5000, while DISPEAR_TIME and
	 * DISPEAR_TIME_10s are both 10000. Check which one a caller uses before changing either.
	 */
	public final static int DISAPPEAR_TIME = 5000;
	public final static int DISPEAR_TIME = 10000;
	public final static int DISPEAR_TIME_10s = 10000;

	/**
	 * Settings pages are numbered 0 to 6 with no gaps, in the order listed.
	 */
	public final static int PICTURE_SETTING = 0;
	public final static int VOICE_SETTING = 1;
	public final static int _3D_SETTING = 2;
	public final static int CHANNEL_SETTING = 3;
	public final static int ADVANCE_SETTING = 4;
	public final static int DEMO_MODE_SETTING = 5;
	public final static int TIME_SETTING = 6;
	//operate UI message count
	//user configure submenu display
	public final static int SETTING_UI_REFRESH_VIEWS = 0;
	//hide self menu
	public final static int EXIT_MUNE = 1;

	//at device sleep state, reset sleep timer
	public final static int REFRESH_ATV_SLEEP_MODE = 3;
	/**
	 * Message codes in this group are 0, 1, 3 and 4. Value 2 is not assigned here.
	 */
	public final static int RESET_SLEEP_TIME = 4;


	//QuickView function ,item of quickmenu
	public final static int QUICK_NICAM_MODE = 0;
	/**
	 * Quick-menu items are numbered 0 to 6 in the order listed.
	 */
	public final static int QUICK_PICTURE_MODE = 1;
	public final static int QUICK_SOUND_MODE = 2;
	public final static int QUICK_SLEEP_MODE = 3;
	public final static int QUICK_FREEZE_MODE = 4;
	public final static int QUICK_ASPECT_MODE = 5;
	public final static int QUICK_DISPLAY_MODE = 6;

	//QuickView. function ,item of picture  submenu
	public final static int SUB_PICTURE_MODE = 0;
	/**
	 * Shares value 0 with SUB_PICTURE_MODE, and 1 is skipped, so a submenu code of 0 alone cannot
	 * tell picture from sound.
	 */
	public final static int SUB_SOUND_MODE = SUB_PICTURE_MODE;
	public final static int SUB_SLEEP_MODE = 2;
	public final static int SUB_ASPECT_MODE = 3;
	public final static int SUB_3D_MODE = 4;

	public final static String KEY_PAD = "Hi Keypad";

	public static final String ACTION_START_RF_SCAN = "com.selnelor.atv.scan.start";
	public static final String ACTION_FINISH_RF_SCAN = "com.selnelor.atv.scan.finish";
	

	/**
	 * These keys are compared with SettingItem names using exact, case-sensitive equals in
	 * refreshUiConfig. If a key differs from the config by even one character, its switch silently
	 * keeps its default.
	 */
	private static final String CEC = "CEC";
	private static final String SRS = "SRS";
	private static final String BackHome = "BackHome";
	private static final String SPDIF = "SPDIF";
	private static final String XK_SZDTC65BU = "xkDTC65BUeNABLE";
	private static final String CAIXUN_TXT = "CaiXunTXTenable";
	private static final String MenuRestore = "MenuRestore";
	private static final String BlueScreen = "BlueScreen";
	private static final String NtscSupport = "NtscSupport";
	private static final String CCSupport = "CCSupport";
	private static final String AudioOnly = "AudioOnly";
	private static final String NoSignal = "NoSignal";
	private static final String AvHideAudioTypeInfo = "AvHideAudioTypeInfo";
	private static final String VchipSupport = "VchipSupport";
	private static final String VGASignalShowPC = "VGASignalShowPC";
	private static final String OnlyOneFavorites  = "OnlyOneFavorites";
	private static final String FAViconSupport  = "FAViconSupport";
	private static final String JINPINSupport = "JINPINSupport";

	/**
	 * Walks every parsed item once. For each item, the first key whose name matches decides which
	 * field it sets. Items with unknown names are ignored. If a name appears twice, the later item
	 * wins, because the loop never stops early. Most branches store isShow, but AudioOnly and
	 * NoSignal store getType.
	 */
	public static void refreshUiConfig() {
		ArrayList<SettingItem> settingItems = UiConfigXmlParse
				.getSettingItemList();
		for (int i = 0; i < settingItems.size(); i++) {
			if (settingItems.get(i).getName().equals(CEC)) {
				CEC_CTRL_ENABLE = settingItems.get(i).isShow();
			} else if (settingItems.get(i).getName().equals(SRS)) {
				SRS_CTRL_ENABLE = settingItems.get(i).isShow();
			} else if (settingItems.get(i).getName().equals(BackHome)) {
				KEY_BACK_TO_HOME_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(SPDIF)) {
				SPDIF_CTRL_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(XK_SZDTC65BU)) {
				XK_SZDTC65BU_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(CAIXUN_TXT)) {
				CAIXUN_TXT_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(MenuRestore)) {
				MENU_RESTORE_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(BlueScreen)) {
				BLUE_CTRL_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(NtscSupport)) {
				NTSC_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(CCSupport)) {
				CC_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(VchipSupport)) {
				Vchip_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(AvHideAudioTypeInfo)) {
				AV_HIDE_AUDIO_TYPE_INFO_ENABLE = settingItems.get(i).isShow();
			}else if(settingItems.get(i).getName().equals(NoSignal)){
				NO_SIGNAL_MODE =settingItems.get(i).getType();
			}else if(settingItems.get(i).getName().equals(AudioOnly)){
				AudioOnlyMode =settingItems.get(i).getType();
			}else if (settingItems.get(i).getName().equals(VGASignalShowPC)) {
				VGA_SIGNAL_SHOW_PC_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(OnlyOneFavorites)) {
				ONLY_ONE_FAVORITES_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(FAViconSupport)) {
				FAV_ENABLE = settingItems.get(i).isShow();
			}else if (settingItems.get(i).getName().equals(JINPINSupport)){
				JINPIN_ENABLE = settingItems.get(i).isShow();
			}
		}
	}

	/**
	 * Each row is {code, string resource id}. This same array object is returned whenever the
	 * config lists no color systems, so a caller that changes a returned row also changes the
	 * default for later calls.
	 */
	public static int color_system_default[][] = {
		{ 1, R.string.clrsys_pal_string },
		{ 3, R.string.clrsys_secam_string }
		};

	public static int audio_system_default[][] = {
		{ 4, R.string.audsys_DK_string },
		{ 3, R.string.audsys_I_string },
		{ 2, R.string.audsys_BG_string }
	};

	/**
	 * Builds one row per name in config order. For example, a list of "NTSC" then "PAL" yields
	 * {{2, clrsys_ntsc_string}, {1, clrsys_pal_string}}. An empty list returns
	 * color_system_default instead of an empty array.
	 */
	public static int[][] getColorSystemMaps() {
		ArrayList<String> strColorSystem = UiConfigXmlParse.getColorSystemList();
		int Len = strColorSystem.size();
		//if config file have no color system node ,will return system default item.
		if (Len == 0) {
			return color_system_default;
		}
		int ColorMaps[][] = new int[Len][2];

		// The loop is bounded by the array length, which equals the list size. A name that matches
		// none of the five branches leaves its row as {0, 0}, a zero code with resource id zero.
		for (int i = 0; i < ColorMaps.length; i++) {
			if (strColorSystem.get(i).equals("PAL")) {
				ColorMaps[i][0] = 1;
				ColorMaps[i][1] = R.string.clrsys_pal_string;
			}
			else if (strColorSystem.get(i).equals("SECAM")) {
				ColorMaps[i][0] = 3;
				ColorMaps[i][1] = R.string.clrsys_secam_string;
			}
			else if (strColorSystem.get(i).equals("NTSC")) {
				ColorMaps[i][0] = 2;
				ColorMaps[i][1] = R.string.clrsys_ntsc_string;
			}
			else if (strColorSystem.get(i).equals("PAL_M")) {
				ColorMaps[i][0] = 4;
				ColorMaps[i][1] = R.string.clrsys_pal_m_string;
			}
			else if (strColorSystem.get(i).equals("PAL_N")) {
				ColorMaps[i][0] = 5;
				ColorMaps[i][1] = R.string.clrsys_pal_n_string;
			}
		}
		return ColorMaps;

	}

	/**
	 * Builds the audio table the same way as getColorSystemMaps. For example, the list "I",
	 * "M_EIA_J" yields {{3, audsys_I_string}, {13, audsys_M_string}}.
	 */
	public static int[][] getAudioSystemMaps() {
		ArrayList<String> strAudioSystem = UiConfigXmlParse.getAudioSystemList();
		int Len = strAudioSystem.size();
		if (Len == 0) {
			return audio_system_default;
		}
		int AudioMaps[][] = new int[Len][2];

		// Names other than DK, I, BG_NICAM and M_EIA_J leave a {0, 0} row in place.
		for (int i = 0; i < AudioMaps.length; i++) {
			if (strAudioSystem.get(i).equals("DK")) {
				AudioMaps[i][0] = 4;
				AudioMaps[i][1] = R.string.audsys_DK_string;
			}
			else if (strAudioSystem.get(i).equals("I")) {
				AudioMaps[i][0] = 3;
				AudioMaps[i][1] = R.string.audsys_I_string;
			}
			else if (strAudioSystem.get(i).equals("BG_NICAM")) {
				AudioMaps[i][0] = 2;
				AudioMaps[i][1] = R.string.audsys_BG_string;
			}
			else if (strAudioSystem.get(i).equals("M_EIA_J")) {
				AudioMaps[i][0] = 13;
				AudioMaps[i][1] = R.string.audsys_M_string;
			}
		}
		return AudioMaps;

	}
}
