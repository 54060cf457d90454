package com.selnelor.atv.interfaces;

import com.selnelor.atv.R;

/**
 * Choice tables of the setting widgets. Each row is {value the middleware takes, R.string label};
 * a widget's data is column 1 (Util.createArrayOfParameters) and its setter passes on column 0 of
 * the chosen row.
 */
public class InterfaceValueMaps {
    public static final int[][] SPDIF_output = {
            { 0, R.string.spdif_pcm_string },
            { 1, R.string.spdif_rawdata_string } };

    public static final int[][] picture_hdmi_mode = {
            { PictureInterface.PCMode.AUTO_MODE.ordinal(), R.string.hdmi_audo_mode_string },
            { PictureInterface.PCMode.VIDEO_MODE.ordinal(), R.string.hdmi_video_mode_string },
            { PictureInterface.PCMode.PC_MODE.ordinal(), R.string.hdmi_pc_mode_string } };

    /** US TV age levels; the value is the stored level minus one. */
    public static final int[][] tv_age = {
            { 0, R.string.tv_age_y },
            { 1, R.string.tv_age_y7 },
            { 2, R.string.tv_age_g },
            { 3, R.string.tv_age_pg },
            { 4, R.string.tv_age_14 },
            { 5, R.string.tv_age_ma } };

    /** Sleep timer choices; the value is the index the board's sleep time takes (0: off). */
    public static final int[][] sleep_time = {
            { 0, R.string.sleep_close },
            { 1, R.string.fifteen_min },
            { 2, R.string.thirty_min },
            { 3, R.string.forty_five_min },
            { 4, R.string.sixty_min },
            { 5, R.string.ninety_min },
            { 6, R.string.one_hundred_twenty_min },
            { 7, R.string.two_hundred_forty_min } };

    /** Display modes (aspect); 2 is the 4:3 that the main screen restores on ATV. */
    public static final int[][] picture_aspect = {
            { 0, R.string.aspect_auto_string },
            { 1, R.string.aspect_16_9_string },
            { 2, R.string.aspect_4_3_string },
            { 3, R.string.aspect_zoom1_string },
            { 4, R.string.aspect_zoom2_string },
            { 5, R.string.aspect_point2point_string } };

    /** Sound channel modes of the ATV audio (NICAM, A2, BTSC). */
    public static final int[][] audio_nicam_mode = {
            { 0, R.string.Nicam_MONO_mode },
            { 1, R.string.Nicam_Sterao_mode },
            { 2, R.string.Nicam_DUAL_A_mode },
            { 3, R.string.Nicam_DUAL_B_mode },
            { 4, R.string.Nicam_DUAL_AB_mode },
            { 5, R.string.Nicam_BTSC_MONO_mode },
            { 6, R.string.Nicam_BTSC_STEREO_mode },
            { 7, R.string.Nicam_BTSC_SAP_mode },
            { 8, R.string.Nicam_NICAM_FORCED_MONO_mode },
            { 9, R.string.Nicam_NICAM_MONO_mode },
            { 10, R.string.Nicam_NICAM_STEREO_mode },
            { 11, R.string.Nicam_NICAM_DUAL_A_mode },
            { 12, R.string.Nicam_NICAM_DUAL_B_mode },
            { 13, R.string.Nicam_NICAM_DUAL_AB_mode },
            { 14, R.string.Nicam_auto_mode } };
}
