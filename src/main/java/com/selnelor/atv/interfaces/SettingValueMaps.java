package com.selnelor.atv.interfaces;

import com.selnelor.atv.R;

/**
 * The rows of each setting tab. Each table row is {item id, label}: the id is the ordinal of the
 * tab's enum member (SettingLayout removes rows by it) and the label an R.string id.
 */
public class SettingValueMaps {
    /** Columns of a table row. */
    public enum Column {
        ID, VAL
    }

    /**
     * The VGA and HDMI mode rows come and go with the source; the others keep the tab's list
     * focusable on every source (row 4, the aspect once both are gone, is the one SettingLayout
     * steps over in PC mode).
     */
    public enum PIC_SETTING {
        PIC_mode, PIC_color_temperature, PIC_dnr, PIC_contrast, PIC_vga, PIC_aspect, PIC_HDMI_mode
    }

    /**
     * Treble and bass sit between the mode and balance rows, and AVC comes just before the last
     * row (SPDIF), as SettingLayout's selection rules expect.
     */
    public enum SOUND_SETTING {
        SOUND_mode, SOUND_treble, SOUND_bass, SOUND_balance, SOUND_srs, SOUND_avc, SOUND_spdif
    }

    public enum CHANNEL_SETTING {
        CHANNEL_ntsc_tuner_mode, CHANNEL_sound_system
    }

    public enum ADV_SETTING {
        ADV_blue_screen, ADV_cec, ADV_menu_resotre, ADV_cc, ADV_vchip
    }

    public enum TIME_SETTING {
        TIME_sleep_mode
    }

    public static final int[][] pic_setting = {
            { PIC_SETTING.PIC_mode.ordinal(), R.string.pic_mode },
            { PIC_SETTING.PIC_color_temperature.ordinal(), R.string.pic_color_temperature },
            { PIC_SETTING.PIC_dnr.ordinal(), R.string.pic_dnr },
            { PIC_SETTING.PIC_contrast.ordinal(), R.string.pic_contrast },
            { PIC_SETTING.PIC_vga.ordinal(), R.string.pic_vga },
            { PIC_SETTING.PIC_aspect.ordinal(), R.string.pic_aspect },
            { PIC_SETTING.PIC_HDMI_mode.ordinal(), R.string.pic_HDMI_mode } };

    public static final int[][] sound_setting = {
            { SOUND_SETTING.SOUND_mode.ordinal(), R.string.sound_mode },
            { SOUND_SETTING.SOUND_treble.ordinal(), R.string.sound_treble },
            { SOUND_SETTING.SOUND_bass.ordinal(), R.string.sound_bass },
            { SOUND_SETTING.SOUND_balance.ordinal(), R.string.sound_balance },
            { SOUND_SETTING.SOUND_srs.ordinal(), R.string.sound_srs },
            { SOUND_SETTING.SOUND_avc.ordinal(), R.string.sound_avc },
            { SOUND_SETTING.SOUND_spdif.ordinal(), R.string.sound_spdif } };

    public static final int[][] channel_setting = {
            { CHANNEL_SETTING.CHANNEL_ntsc_tuner_mode.ordinal(), R.string.channel_ntsc_tuner_mode },
            { CHANNEL_SETTING.CHANNEL_sound_system.ordinal(), R.string.channel_sound_system } };

    public static final int[][] adv_setting = {
            { ADV_SETTING.ADV_blue_screen.ordinal(), R.string.adv_blue_screen },
            { ADV_SETTING.ADV_cec.ordinal(), R.string.adv_cec },
            { ADV_SETTING.ADV_menu_resotre.ordinal(), R.string.adv_menu_resotre },
            { ADV_SETTING.ADV_cc.ordinal(), R.string.adv_cc },
            { ADV_SETTING.ADV_vchip.ordinal(), R.string.adv_vchip } };

    public static final int[][] time_setting = {
            { TIME_SETTING.TIME_sleep_mode.ordinal(), R.string.time_sleep_mode } };
}
