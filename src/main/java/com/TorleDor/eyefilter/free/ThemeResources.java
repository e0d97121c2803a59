/*
 * Holds fixed tables of Android resource ids that callers look up by position, not by name. The
 * five 27-entry tables primaryColors, themeStyles, quickButtonColors, seekbarDrawables and
 * alarmCheckboxes list colors in the same order, so one style index picks a matching color, theme,
 * button, seekbar and checkbox. For example, index 9, the default theme_style that WidgetFlashList
 * reads, gives the Blue entry of each table. Callers index the arrays directly, so an index
 * outside a table's length throws ArrayIndexOutOfBoundsException.
 */
package com.TorleDor.eyefilter.free;

/**
 * quickButtonColorsFull is also 27 long, but it has cyan_light and no amber, so its indices 11 to
 * 19 do not match quickButtonColors: index 12 is cyan_deep in quickButtonColors and cyan in
 * quickButtonColorsFull. WidgetFlash indexes the Full table by widget style.
 * filterColorBackgroundsAll lists each of the 8 base shapes followed by its _1 to _3 variants, so
 * base index n sits at 4n; filterColorBackgrounds[2] matches filterColorBackgroundsAll[8].
 * iconDrawables and notificationIcons both run from 1 to 18, so position i pairs ic_icon_(i+1)
 * with ic_notification_(i+1).
 */
public class ThemeResources {

    // --------------------
    // Themes
    // --------------------

    // Primary Colors
    static final Integer[] primaryColors = new Integer[] {
            R.color.primary_light_red,
            R.color.primary_red,
            R.color.primary_deep_red,
            R.color.primary_light_pink,
            R.color.primary_pink,
            R.color.primary_light_purple,
            R.color.primary_purple,
            R.color.primary_deep_purple,
            R.color.primary_indigo,
            R.color.primary_blue,
            R.color.primary_light_blue,
            R.color.primary_cyan,
            R.color.primary_deep_cyan,
            R.color.primary_light_teal,
            R.color.primary_teal,
            R.color.primary_green,
            R.color.primary_light_green,
            R.color.primary_lime,
            R.color.primary_yellow,
            R.color.primary_amber,
            R.color.primary_light_orange,
            R.color.primary_orange,
            R.color.primary_deep_orange,
            R.color.primary_brown,
            R.color.primary_deep_brown,
            R.color.primary_grey,
            R.color.primary_black
    };

    // Theme styles
    static final Integer[] themeStyles = new Integer[] {
            R.style.AppTheme_LightRed,
            R.style.AppTheme_Red,
            R.style.AppTheme_DeepRed,
            R.style.AppTheme_LightPink,
            R.style.AppTheme_Pink,
            R.style.AppTheme_LightPurple,
            R.style.AppTheme_Purple,
            R.style.AppTheme_DeepPurple,
            R.style.AppTheme_Indigo,
            R.style.AppTheme_Blue,
            R.style.AppTheme_LightBlue,
            R.style.AppTheme_Cyan,
            R.style.AppTheme_DeepCyan,
            R.style.AppTheme_LightTeal,
            R.style.AppTheme_Teal,
            R.style.AppTheme_Green,
            R.style.AppTheme_LightGreen,
            R.style.AppTheme_Lime,
            R.style.AppTheme_Yellow,
            R.style.AppTheme_Amber,
            R.style.AppTheme_LightOrange,
            R.style.AppTheme_Orange,
            R.style.AppTheme_DeepOrange,
            R.style.AppTheme_Brown,
            R.style.AppTheme_DeepBrown,
            R.style.AppTheme_Grey,
            R.style.AppTheme_Black
    };

    // Quick button colors
    static final Integer[] quickButtonColors = new Integer[] {
            R.drawable.quick_btn_color_red_light,
            R.drawable.quick_btn_color_red,
            R.drawable.quick_btn_color_red_deep,
            R.drawable.quick_btn_color_pink_light,
            R.drawable.quick_btn_color_pink,
            R.drawable.quick_btn_color_purple_light,
            R.drawable.quick_btn_color_purple,
            R.drawable.quick_btn_color_purple_deep,
            R.drawable.quick_btn_color_indigo,
            R.drawable.quick_btn_color_blue,
            R.drawable.quick_btn_color_blue_light,
            R.drawable.quick_btn_color_cyan,
            R.drawable.quick_btn_color_cyan_deep,
            R.drawable.quick_btn_color_teal_light,
            R.drawable.quick_btn_color_teal,
            R.drawable.quick_btn_color_green,
            R.drawable.quick_btn_color_green_light,
            R.drawable.quick_btn_color_lime,
            R.drawable.quick_btn_color_yellow,
            R.drawable.quick_btn_color_amber,
            R.drawable.quick_btn_color_orange_light,
            R.drawable.quick_btn_color_orange,
            R.drawable.quick_btn_color_orange_deep,
            R.drawable.quick_btn_color_brown,
            R.drawable.quick_btn_color_brown_deep,
            R.drawable.quick_btn_color_grey,
            R.drawable.quick_btn_color_black
    };

    // Seekbar colors
    static final Integer[] seekbarDrawables = new Integer[] {
            R.drawable.seekbar_red_light,
            R.drawable.seekbar_red,
            R.drawable.seekbar_red_deep,
            R.drawable.seekbar_pink_light,
            R.drawable.seekbar_pink,
            R.drawable.seekbar_purple_light,
            R.drawable.seekbar_purple,
            R.drawable.seekbar_purple_deep,
            R.drawable.seekbar_indigo,
            R.drawable.seekbar_blue,
            R.drawable.seekbar_blue_light,
            R.drawable.seekbar_cyan,
            R.drawable.seekbar_cyan_deep,
            R.drawable.seekbar_teal_light,
            R.drawable.seekbar_teal,
            R.drawable.seekbar_green,
            R.drawable.seekbar_green_light,
            R.drawable.seekbar_lime,
            R.drawable.seekbar_yellow,
            R.drawable.seekbar_amber,
            R.drawable.seekbar_orange_light,
            R.drawable.seekbar_orange,
            R.drawable.seekbar_orange_deep,
            R.drawable.seekbar_brown,
            R.drawable.seekbar_brown_deep,
            R.drawable.seekbar_grey,
            R.drawable.seekbar_black
    };

    // Shape background
    static final Integer[] shapeBackground = new Integer[] {
            R.drawable.shape_bg
    };

    // Shape filter color backgrounds
    static final Integer[] filterColorBackgrounds = new Integer[] {
            R.drawable.shape_filter_color_bg_01,
            R.drawable.shape_filter_color_bg_02,
            R.drawable.shape_filter_color_bg_03,
            R.drawable.shape_filter_color_bg_04,
            R.drawable.shape_filter_color_bg_05,
            R.drawable.shape_filter_color_bg_06,
            R.drawable.shape_filter_color_bg_07,
            R.drawable.shape_filter_color_bg_08
    };

    // Shape filter color backgrounds with all their variants
    static final Integer[] filterColorBackgroundsAll = new Integer[] {
            R.drawable.shape_filter_color_bg_01,
            R.drawable.shape_filter_color_bg_01_1,
            R.drawable.shape_filter_color_bg_01_2,
            R.drawable.shape_filter_color_bg_01_3,

            R.drawable.shape_filter_color_bg_02,
            R.drawable.shape_filter_color_bg_02_1,
            R.drawable.shape_filter_color_bg_02_2,
            R.drawable.shape_filter_color_bg_02_3,

            R.drawable.shape_filter_color_bg_03,
            R.drawable.shape_filter_color_bg_03_1,
            R.drawable.shape_filter_color_bg_03_2,
            R.drawable.shape_filter_color_bg_03_3,

            R.drawable.shape_filter_color_bg_04,
            R.drawable.shape_filter_color_bg_04_1,
            R.drawable.shape_filter_color_bg_04_2,
            R.drawable.shape_filter_color_bg_04_3,

            R.drawable.shape_filter_color_bg_05,
            R.drawable.shape_filter_color_bg_05_1,
            R.drawable.shape_filter_color_bg_05_2,
            R.drawable.shape_filter_color_bg_05_3,

            R.drawable.shape_filter_color_bg_06,
            R.drawable.shape_filter_color_bg_06_1,
            R.drawable.shape_filter_color_bg_06_2,
            R.drawable.shape_filter_color_bg_06_3,

            R.drawable.shape_filter_color_bg_07,
            R.drawable.shape_filter_color_bg_07_1,
            R.drawable.shape_filter_color_bg_07_2,
            R.drawable.shape_filter_color_bg_07_3,

            R.drawable.shape_filter_color_bg_08,
            R.drawable.shape_filter_color_bg_08_1,
            R.drawable.shape_filter_color_bg_08_2,
            R.drawable.shape_filter_color_bg_08_3
    };

    // Filter animations
    static final Integer[] filterAnimations = new Integer[] {
            R.drawable.filter_animatioin_1,
            R.drawable.filter_animatioin_2,
            R.drawable.filter_animatioin_3,
            R.drawable.filter_animatioin_4,
            R.drawable.filter_animatioin_5,
            R.drawable.filter_animatioin_6,
            R.drawable.filter_animatioin_7,
            R.drawable.filter_animatioin_8
    };

    // Icons
    static final Integer[] iconDrawables = new Integer[] {
            R.drawable.ic_icon_1,
            R.drawable.ic_icon_2,
            R.drawable.ic_icon_3,
            R.drawable.ic_icon_4,
            R.drawable.ic_icon_5,
            R.drawable.ic_icon_6,
            R.drawable.ic_icon_7,
            R.drawable.ic_icon_8,
            R.drawable.ic_icon_9,
            R.drawable.ic_icon_10,
            R.drawable.ic_icon_11,
            R.drawable.ic_icon_12,
            R.drawable.ic_icon_13,
            R.drawable.ic_icon_14,
            R.drawable.ic_icon_15,
            R.drawable.ic_icon_16,
            R.drawable.ic_icon_17,
            R.drawable.ic_icon_18
    };

    // Notification icons
    static final Integer[] notificationIcons = new Integer[] {
            R.drawable.ic_notification_1,
            R.drawable.ic_notification_2,
            R.drawable.ic_notification_3,
            R.drawable.ic_notification_4,
            R.drawable.ic_notification_5,
            R.drawable.ic_notification_6,
            R.drawable.ic_notification_7,
            R.drawable.ic_notification_8,
            R.drawable.ic_notification_9,
            R.drawable.ic_notification_10,
            R.drawable.ic_notification_11,
            R.drawable.ic_notification_12,
            R.drawable.ic_notification_13,
            R.drawable.ic_notification_14,
            R.drawable.ic_notification_15,
            R.drawable.ic_notification_16,
            R.drawable.ic_notification_17,
            R.drawable.ic_notification_18
    };

    // Quick button colors, also the background of both widgets
    static final Integer[] quickButtonColorsFull = new Integer[] {
            R.drawable.quick_btn_color_red_light,
            R.drawable.quick_btn_color_red,
            R.drawable.quick_btn_color_red_deep,
            R.drawable.quick_btn_color_pink_light,
            R.drawable.quick_btn_color_pink,
            R.drawable.quick_btn_color_purple_light,
            R.drawable.quick_btn_color_purple,
            R.drawable.quick_btn_color_purple_deep,
            R.drawable.quick_btn_color_indigo,
            R.drawable.quick_btn_color_blue,
            R.drawable.quick_btn_color_blue_light,
            R.drawable.quick_btn_color_cyan_light,
            R.drawable.quick_btn_color_cyan,
            R.drawable.quick_btn_color_cyan_deep,
            R.drawable.quick_btn_color_teal_light,
            R.drawable.quick_btn_color_teal,
            R.drawable.quick_btn_color_green,
            R.drawable.quick_btn_color_green_light,
            R.drawable.quick_btn_color_lime,
            R.drawable.quick_btn_color_yellow,
            R.drawable.quick_btn_color_orange_light,
            R.drawable.quick_btn_color_orange,
            R.drawable.quick_btn_color_orange_deep,
            R.drawable.quick_btn_color_brown,
            R.drawable.quick_btn_color_brown_deep,
            R.drawable.quick_btn_color_grey,
            R.drawable.quick_btn_color_black
    };

    // Alarm checkboxes
    static final Integer[] alarmCheckboxes = new Integer[] {
            R.drawable.alram_checkbox_red_light,
            R.drawable.alram_checkbox_red,
            R.drawable.alram_checkbox_red_deep,
            R.drawable.alram_checkbox_pink_light,
            R.drawable.alram_checkbox_pink,
            R.drawable.alram_checkbox_purple_light,
            R.drawable.alram_checkbox_purple,
            R.drawable.alram_checkbox_purple_deep,
            R.drawable.alram_checkbox_indigo,
            R.drawable.alram_checkbox_blue,
            R.drawable.alram_checkbox_blue_light,
            R.drawable.alram_checkbox_cyan,
            R.drawable.alram_checkbox_cyan_deep,
            R.drawable.alram_checkbox_teal_light,
            R.drawable.alram_checkbox_teal,
            R.drawable.alram_checkbox_green,
            R.drawable.alram_checkbox_green_light,
            R.drawable.alram_checkbox_lime,
            R.drawable.alram_checkbox_yellow,
            R.drawable.alram_checkbox_amber,
            R.drawable.alram_checkbox_orange_light,
            R.drawable.alram_checkbox_orange,
            R.drawable.alram_checkbox_orange_deep,
            R.drawable.alram_checkbox_brown,
            R.drawable.alram_checkbox_brown_deep,
            R.drawable.alram_checkbox_grey,
            R.drawable.alram_checkbox_black
    };

    // Launcher icon
    static final Integer[] launcherIcon = new Integer[] {
        R.drawable.ic_launcher
    };
}
