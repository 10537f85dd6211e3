package com.belvaro.app;

public final class R {

    public static final class drawable {
        public static int bg_disclaimer = 0x7f080061;

        public static int bg_exercise_warmup_set_circle_disabled = 0x7f080062;
        public static int bg_exercise_warmup_set_circle_done = 0x7f080063;
        public static int bg_exercise_warmup_set_circle_not_done = 0x7f080064;
        public static int bg_popup_window = 0x7f080065;
        public static int bg_rounded_gray = 0x7f080066;
        public static int bg_workout_in_progress = 0x7f080067;
        public static int button_promo_icon = 0x7f080072;

        public static int circle = 0x7f080076;

        public static int drawable_circle_disabled = 0x7f0800a8;
        public static int drawable_circle_ft_green = 0x7f0800a9;
        public static int drawable_circle_ft_yellow = 0x7f0800aa;
        public static int drawable_circle_inactive = 0x7f0800ab;
        public static int drawable_circle_pager_selected = 0x7f0800ac;
        public static int drawable_circle_pager_unselected = 0x7f0800ad;
        public static int drawable_circle_selected = 0x7f0800ae;
        public static int drawable_divider = 0x7f0800af;
        public static int drawable_gopro_button_bg = 0x7f0800b0;
        public static int drawable_selected_date = 0x7f0800b1;
        public static int drawable_spinner_background = 0x7f0800b2;
        public static int drawable_spinner_background_with_icon = 0x7f0800b3;
        public static int drawable_spinner_popup_background = 0x7f0800b4;

        public static int empty_history_placeholder = 0x7f0800b7;

        public static int filter_tag_bg = 0x7f0800bd;
        public static int filter_tag_bg_checked = 0x7f0800be;
        public static int filter_tag_bg_normal = 0x7f0800bf;
        public static int filter_tag_fg = 0x7f0800c0;
        public static int filter_tag_ripple = 0x7f0800c1;

        public static int gradient_chart1 = 0x7f0800e3;
        public static int gradient_chart2 = 0x7f0800e4;

        public static int ic_add = 0x7f0800e6;
        public static int ic_arrow_down = 0x7f0800e7;
        public static int ic_arrow_right = 0x7f0800e8;
        public static int ic_back = 0x7f0800e9;
        public static int ic_back_down = 0x7f0800ea;
        public static int ic_back_primary = 0x7f0800eb;
        public static int ic_bookmark_empty = 0x7f0800ec;
        public static int ic_calendar = 0x7f0800ed;
        public static int ic_clock = 0x7f0800f4;
        public static int ic_close = 0x7f0800f5;
        public static int ic_drag_handle = 0x7f0800f6;

        public static int ic_exercise_warmup_set_circle_disabled = 0x7f0800f7;
        public static int ic_exercise_warmup_set_circle_gotoworkingset = 0x7f0800f8;
        public static int ic_feature = 0x7f0800f9;
        public static int ic_feature_disabled = 0x7f0800fa;
        public static int ic_free_trial_stage_1 = 0x7f0800fb;
        public static int ic_free_trial_stage_2 = 0x7f0800fc;
        public static int ic_free_trial_stage_3 = 0x7f0800fd;
        public static int ic_free_trial_stage_4 = 0x7f0800fe;
        public static int ic_graph = 0x7f0800ff;
        public static int ic_home = 0x7f080100;
        public static int ic_launcher_foreground = 0x7f080101;
        public static int ic_logo_apple = 0x7f080102;
        public static int ic_logo_facebook = 0x7f080103;
        public static int ic_logo_google = 0x7f080104;
        public static int ic_logo_belvaro = 0x7f080105;
        public static int ic_more = 0x7f080106;
        public static int ic_new_line = 0x7f08010b;
        public static int ic_notification = 0x7f08010c;
        public static int ic_notification_small = 0x7f08010d;
        public static int ic_play_video = 0x7f080111;
        public static int ic_program = 0x7f080112;
        public static int ic_programs = 0x7f080113;
        public static int ic_settings = 0x7f080114;
        public static int ic_belvaro = 0x7f080115;
        public static int ic_belvaro_notification_small = 0x7f080116;
        public static int ic_wifi = 0x7f080117;
        public static int icon3_arrow_right = 0x7f080118;
        public static int icon3_check = 0x7f080119;
        public static int icon3_check_filled = 0x7f08011a;
        public static int icon3_checkbox_rounded = 0x7f08011b;
        public static int icon3_checkcircle_ok = 0x7f08011c;
        public static int icon3_checkcircle_warning = 0x7f08011d;
        public static int icon3_checkmark = 0x7f08011e;
        public static int icon3_close = 0x7f08011f;
        public static int icon3_deleteaccount = 0x7f080120;
        public static int icon3_email = 0x7f080121;
        public static int icon3_favorite = 0x7f080122;
        public static int icon3_logo_belvaro = 0x7f080123;
        public static int icon3_signout = 0x7f080124;
        public static int icon_add = 0x7f080125;
        public static int icon_arrow_left = 0x7f080126;
        public static int icon_arrow_right = 0x7f080127;
        public static int icon_back = 0x7f080128;
        public static int icon_backspace = 0x7f080129;
        public static int icon_bookmark = 0x7f08012a;
        public static int icon_check = 0x7f08012b;
        public static int icon_check_selected = 0x7f08012c;
        public static int icon_check_unselected = 0x7f08012d;
        public static int icon_chevron_down = 0x7f08012e;
        public static int icon_chevron_right = 0x7f08012f;
        public static int icon_clock = 0x7f080130;
        public static int icon_close = 0x7f080131;
        public static int icon_custom = 0x7f080132;
        public static int icon_delete = 0x7f080133;
        public static int icon_down = 0x7f080134;
        public static int icon_drag_handle = 0x7f080135;
        public static int icon_edit = 0x7f080136;
        public static int icon_email = 0x7f080137;
        public static int icon_enter = 0x7f080138;
        public static int icon_feature = 0x7f080139;
        public static int icon_filters = 0x7f08013a;
        public static int icon_filters_legacy = 0x7f08013b;
        public static int icon_health_connect = 0x7f08013c;
        public static int icon_hide_keyboard = 0x7f08013d;
        public static int icon_info = 0x7f08013e;
        public static int icon_launcher = 0x7f08013f;
        public static int icon_laurel_left = 0x7f080140;
        public static int icon_laurel_right = 0x7f080141;
        public static int icon_logo_apple = 0x7f080142;
        public static int icon_logo_facebook = 0x7f080143;
        public static int icon_logo_google = 0x7f080144;
        public static int icon_minus = 0x7f080145;
        public static int icon_multicheck = 0x7f080146;
        public static int icon_no_internet = 0x7f080147;
        public static int icon_note_indicator = 0x7f080148;
        public static int icon_overflow = 0x7f080149;
        public static int icon_plus = 0x7f08014a;
        public static int icon_quicktile = 0x7f08014b;
        public static int icon_radio_selected = 0x7f08014c;
        public static int icon_radio_unselected = 0x7f08014d;
        public static int icon_remove = 0x7f08014e;
        public static int icon_reset = 0x7f08014f;
        public static int icon_search = 0x7f080150;
        public static int icon_search_legacy = 0x7f080151;
        public static int icon_selection_confirmed = 0x7f080152;
        public static int icon_shortcut_calendar = 0x7f080153;
        public static int icon_shortcut_history = 0x7f080154;
        public static int icon_shortcut_resume = 0x7f080155;
        public static int icon_shortcut_start = 0x7f080156;
        public static int icon_shortcut_workout = 0x7f080157;
        public static int icon_star = 0x7f080158;
        public static int icon_video_loading = 0x7f080159;
        public static int icon_widget_goto = 0x7f08015a;
        public static int img_gplay_logo = 0x7f08015b;
        public static int img_mehdi = 0x7f08015c;
        public static int img_onboarding_chart = 0x7f08015d;
        public static int img_onboarding_welcome = 0x7f08015e;

        public static int img_onboarding_widget = 0x7f08015f;
        public static int img_reminder_permission_dark = 0x7f080160;
        public static int img_reminder_permission_light = 0x7f080161;
        public static int img_start = 0x7f080162;

        public static int notification_permission_dark = 0x7f080182;
        public static int notification_permission_light = 0x7f080183;

        public static int onboarding_subscribe_button_icon = 0x7f080189;

        public static int rounded_corner = 0x7f08018e;
        public static int rounded_corner_left = 0x7f08018f;
        public static int rounded_corner_right = 0x7f080190;
        public static int rv_history_list_spacer = 0x7f080191;

        public static int svg_chevron_left = 0x7f080198;
        public static int svg_circled_checkmark = 0x7f080199;
        public static int svg_edit_pen = 0x7f08019a;
        public static int svg_email = 0x7f08019b;
        public static int svg_laurel_left = 0x7f08019c;
        public static int svg_laurel_right = 0x7f08019d;
        public static int svg_logo_apple = 0x7f08019e;
        public static int svg_logo_facebook = 0x7f08019f;
        public static int svg_logo_google = 0x7f0801a0;
        public static int svg_belvaro = 0x7f0801a1;

        public static int tab_indicator = 0x7f0801a2;
        public static int widget_consistency = 0x7f0801ac;
        public static int widget_consistency_dark = 0x7f0801ad;
        public static int widget_consistency_light = 0x7f0801ae;
        public static int widget_preview_dark = 0x7f0801af;
        public static int widget_preview_light = 0x7f0801b0;
        public static int widget_workout = 0x7f0801b1;
        public static int widget_workout_dark = 0x7f0801b2;
        public static int widget_workout_light = 0x7f0801b3;
        public static int widgeticon_arrow_right = 0x7f0801b4;
        public static int widgeticon_workout_done = 0x7f0801b5;
        public static int widgeticon_workout_rest = 0x7f0801b6;

        private drawable() {}
    }

    public static final class font {
        public static int public_sans = 0x7f090000;
        public static int public_sans_black = 0x7f090001;
        public static int public_sans_black_italic = 0x7f090002;
        public static int public_sans_bold = 0x7f090003;
        public static int public_sans_bold_italic = 0x7f090004;
        public static int public_sans_extra_bold = 0x7f090005;
        public static int public_sans_extra_bold_italic = 0x7f090006;
        public static int public_sans_extra_light = 0x7f090007;
        public static int public_sans_extra_light_italic = 0x7f090008;
        public static int public_sans_italic = 0x7f090009;
        public static int public_sans_light = 0x7f09000a;
        public static int public_sans_light_italic = 0x7f09000b;
        public static int public_sans_medium = 0x7f09000c;
        public static int public_sans_medium_italic = 0x7f09000d;
        public static int public_sans_regular = 0x7f09000e;
        public static int public_sans_semi_bold = 0x7f09000f;
        public static int public_sans_semi_bold_italic = 0x7f090010;
        public static int public_sans_thin = 0x7f090011;
        public static int public_sans_thin_italic = 0x7f090012;

        private font() {}
    }
}
