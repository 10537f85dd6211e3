package com.belvaro.app;

/**
 * Resource identifier constants for the animation, array, attribute, color and
 * dimension resource types.
 */
public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int fade_in=0x7f01001c;
        public static int fade_out=0x7f01001d;
        public static int slide_in_from_left=0x7f01002e;
        public static int slide_in_from_right=0x7f01002f;
        public static int slide_out_to_left=0x7f010030;
        public static int slide_out_to_right=0x7f010031;
    }

    public static final class array {
        private array() {}

        public static int array_workout=0x7f030000;
    }

    public static final class attr {
        private attr() {}

        public static int sl_apple_button_background=0x7f040319;
        public static int sl_apple_button_foreground=0x7f04031a;
        public static int sl_apple_button_ripple_color=0x7f04031b;
        public static int sl_bigButton_primaryText=0x7f04031c;
        public static int sl_bigTwoLineButton_primaryText=0x7f04031d;
        public static int sl_bigTwoLineButton_secondaryText=0x7f04031e;
        public static int sl_colorBackground=0x7f04031f;
        public static int sl_colorChart=0x7f040320;
        public static int sl_colorContextualBackground=0x7f040321;
        public static int sl_colorDisclaimerBackground=0x7f040322;
        public static int sl_colorDisclaimerBorder=0x7f040323;
        public static int sl_colorDisclaimerForeground=0x7f040324;
        public static int sl_colorError=0x7f040325;
        public static int sl_colorExerciseSetsRepsWeightText=0x7f040326;
        public static int sl_colorLogoTint=0x7f040327;
        public static int sl_colorOnBackground=0x7f040328;
        public static int sl_colorOnError=0x7f040329;
        public static int sl_colorOnPrimary=0x7f04032a;
        public static int sl_colorOnPrimary_disabled=0x7f04032b;
        public static int sl_colorOnPrimary_highEmphasis=0x7f04032c;
        public static int sl_colorOnPrimary_mediumEmphasis=0x7f04032d;
        public static int sl_colorOnPrimary_ripple=0x7f04032e;
        public static int sl_colorOnSecondary=0x7f04032f;
        public static int sl_colorOnSurface=0x7f040330;
        public static int sl_colorOnSurface_disabled=0x7f040331;
        public static int sl_colorOnSurface_highEmphasis=0x7f040332;
        public static int sl_colorOnSurface_mediumEmphasis=0x7f040333;
        public static int sl_colorOnSurface_ripple=0x7f040334;
        public static int sl_colorOngoingWorkoutBackground=0x7f040335;
        public static int sl_colorOngoingWorkoutSubtitle=0x7f040336;
        public static int sl_colorOngoingWorkoutTitle=0x7f040337;
        public static int sl_colorPlateCalculatorBarbell=0x7f040338;
        public static int sl_colorPrimary=0x7f040339;
        public static int sl_colorSecondary=0x7f04033a;
        public static int sl_colorSurface=0x7f04033b;
        public static int sl_colorTimerBackground=0x7f04033c;
        public static int sl_colorWorkoutCircle=0x7f04033d;
        public static int sl_colorWorkoutCircleDisabled=0x7f04033e;
        public static int sl_colorWorkoutCircleDisabledForeground=0x7f04033f;
        public static int sl_colorWorkoutCircleForeground=0x7f040340;
        public static int sl_colorWorkoutCircleInactive=0x7f040341;
        public static int sl_colorWorkoutCircleInactiveForeground=0x7f040342;
        public static int sl_elementBackgroundColor=0x7f040343;
        public static int sl_elementBorderColor=0x7f040344;
        public static int sl_elementBorderColorSecondary=0x7f040345;
        public static int sl_elementBorderCornerRadius=0x7f040346;
        public static int sl_facebook_button_background=0x7f040347;
        public static int sl_facebook_button_foreground=0x7f040348;
        public static int sl_facebook_button_ripple_color=0x7f040349;
        public static int sl_google_button_background=0x7f04034a;
        public static int sl_google_button_foreground=0x7f04034b;
        public static int sl_google_button_ripple_color=0x7f04034c;
        public static int sl_isStatusBarLight=0x7f04034d;
        public static int sl_rb_primaryText=0x7f04034e;
        public static int sl_rb_secondaryText=0x7f04034f;
        public static int sl_rb_showSwitch=0x7f040350;
        public static int sl_rb_warning=0x7f040351;
        public static int sl_siv_descriptionText=0x7f040352;
        public static int sl_siv_showSwitch=0x7f040353;
        public static int sl_siv_titleText=0x7f040354;
        public static int sl_siv_titleTextColor=0x7f040355;
        public static int sl_subscriptionButtonTwoLinePromo_primaryText=0x7f040356;
        public static int sl_subscriptionButtonTwoLinePromo_secondaryText=0x7f040357;
        public static int sl_subscriptionButtonTwoLine_primaryText=0x7f040358;
        public static int sl_subscriptionButtonTwoLine_secondaryText=0x7f040359;
        public static int sl_subscriptionButton_priceText=0x7f04035a;
        public static int sl_subscriptionButton_primaryText=0x7f04035b;
        public static int sl_subscriptionButton_secondaryText=0x7f04035c;
    }

    public static final class color {
        private color() {}

        public static int color_apple_background=0x7f060034;
        public static int color_apple_foreground=0x7f060035;
        public static int color_apple_ripple=0x7f060036;
        public static int color_bottom_nav_icon_tint=0x7f060037;
        public static int color_facebook_background=0x7f060038;
        public static int color_facebook_foreground=0x7f060039;
        public static int color_facebook_ripple=0x7f06003a;
        public static int color_google_background=0x7f06003b;
        public static int color_google_foreground=0x7f06003c;
        public static int color_google_ripple=0x7f06003d;
        public static int dark_colorAppleButtonBackground=0x7f060056;
        public static int dark_colorAppleButtonForeground=0x7f060057;
        public static int dark_colorAppleButtonRipple=0x7f060058;
        public static int dark_colorBackground=0x7f060059;
        public static int dark_colorChart=0x7f06005a;
        public static int dark_colorContextualBackground=0x7f06005b;
        public static int dark_colorDisclaimerBackground=0x7f06005c;
        public static int dark_colorDisclaimerBorder=0x7f06005d;
        public static int dark_colorDisclaimerForeground=0x7f06005e;
        public static int dark_colorElementBackground=0x7f06005f;
        public static int dark_colorElementBorder=0x7f060060;
        public static int dark_colorElementBorderSecondary=0x7f060061;
        public static int dark_colorError=0x7f060062;
        public static int dark_colorExerciseSetsRepsWeightText=0x7f060063;
        public static int dark_colorLogoTint=0x7f060064;
        public static int dark_colorOnBackground=0x7f060065;
        public static int dark_colorOnError=0x7f060066;
        public static int dark_colorOnPrimary=0x7f060067;
        public static int dark_colorOnPrimary_disabled=0x7f060068;
        public static int dark_colorOnPrimary_highEmphasis=0x7f060069;
        public static int dark_colorOnPrimary_mediumEmphasis=0x7f06006a;
        public static int dark_colorOnPrimary_ripple=0x7f06006b;
        public static int dark_colorOnSecondary=0x7f06006c;
        public static int dark_colorOnSurface=0x7f06006d;
        public static int dark_colorOnSurface_disabled=0x7f06006e;
        public static int dark_colorOnSurface_highEmphasis=0x7f06006f;
        public static int dark_colorOnSurface_mediumEmphasis=0x7f060070;
        public static int dark_colorOnSurface_ripple=0x7f060071;
        public static int dark_colorOngoingWorkoutBackground=0x7f060072;
        public static int dark_colorOngoingWorkoutSubtitle=0x7f060073;
        public static int dark_colorOngoingWorkoutTitle=0x7f060074;
        public static int dark_colorPlateCalculatorBarbell=0x7f060075;
        public static int dark_colorPrimary=0x7f060076;
        public static int dark_colorSecondary=0x7f060077;
        public static int dark_colorSurface=0x7f060078;
        public static int dark_colorTimerBackground=0x7f060079;
        public static int dark_colorWorkoutCircle=0x7f06007a;
        public static int dark_colorWorkoutCircleDisabled=0x7f06007b;
        public static int dark_colorWorkoutCircleDisabledForeground=0x7f06007c;
        public static int dark_colorWorkoutCircleForeground=0x7f06007d;
        public static int dark_colorWorkoutCircleInactive=0x7f06007e;
        public static int dark_colorWorkoutCircleInactiveForeground=0x7f06007f;
        public static int dark_navigationBarBackground=0x7f060080;
        public static int ic_launcher_background=0x7f0600d9;
        public static int light_colorBackground=0x7f0600da;
        public static int light_colorChart=0x7f0600db;
        public static int light_colorContextualBackground=0x7f0600dc;
        public static int light_colorDisclaimerBackground=0x7f0600dd;
        public static int light_colorDisclaimerBorder=0x7f0600de;
        public static int light_colorDisclaimerForeground=0x7f0600df;
        public static int light_colorElementBackground=0x7f0600e0;
        public static int light_colorElementBorder=0x7f0600e1;
        public static int light_colorElementBorderSecondary=0x7f0600e2;
        public static int light_colorError=0x7f0600e3;
        public static int light_colorExerciseSetsRepsWeightText=0x7f0600e4;
        public static int light_colorLogoTint=0x7f0600e5;
        public static int light_colorOnBackground=0x7f0600e6;
        public static int light_colorOnError=0x7f0600e7;
        public static int light_colorOnPrimary=0x7f0600e8;
        public static int light_colorOnPrimary_disabled=0x7f0600e9;
        public static int light_colorOnPrimary_highEmphasis=0x7f0600ea;
        public static int light_colorOnPrimary_mediumEmphasis=0x7f0600eb;
        public static int light_colorOnPrimary_ripple=0x7f0600ec;
        public static int light_colorOnSecondary=0x7f0600ed;
        public static int light_colorOnSurface=0x7f0600ee;
        public static int light_colorOnSurface_disabled=0x7f0600ef;
        public static int light_colorOnSurface_highEmphasis=0x7f0600f0;
        public static int light_colorOnSurface_mediumEmphasis=0x7f0600f1;
        public static int light_colorOnSurface_ripple=0x7f0600f2;
        public static int light_colorOngoingWorkoutBackground=0x7f0600f3;
        public static int light_colorOngoingWorkoutSubtitle=0x7f0600f4;
        public static int light_colorOngoingWorkoutTitle=0x7f0600f5;
        public static int light_colorPlateCalculatorBarbell=0x7f0600f6;
        public static int light_colorPrimary=0x7f0600f7;
        public static int light_colorSecondary=0x7f0600f8;
        public static int light_colorSurface=0x7f0600f9;
        public static int light_colorTimerBackground=0x7f0600fa;
        public static int light_colorWorkoutCircle=0x7f0600fb;
        public static int light_colorWorkoutCircleDisabled=0x7f0600fc;
        public static int light_colorWorkoutCircleDisabledForeground=0x7f0600fd;
        public static int light_colorWorkoutCircleForeground=0x7f0600fe;
        public static int light_colorWorkoutCircleInactive=0x7f0600ff;
        public static int light_colorWorkoutCircleInactiveForeground=0x7f060100;
        public static int light_navigationBarBackground=0x7f060101;
        public static int number_picker_text_color=0x7f060154;
        public static int selector_workout_bottom_button_highlighted_text_color=0x7f060164;
        public static int selector_workout_bottom_button_text_color=0x7f060165;
        public static int sl3_background=0x7f060166;
        public static int sl3_error=0x7f060167;
        public static int sl3_error_container=0x7f060168;
        public static int sl3_inverse_on_surface=0x7f060169;
        public static int sl3_inverse_primary=0x7f06016a;
        public static int sl3_inverse_surface=0x7f06016b;
        public static int sl3_on_background=0x7f06016c;
        public static int sl3_on_error=0x7f06016d;
        public static int sl3_on_error_container=0x7f06016e;
        public static int sl3_on_primary=0x7f06016f;
        public static int sl3_on_primary_container=0x7f060170;
        public static int sl3_on_primary_fixed=0x7f060171;
        public static int sl3_on_primary_fixed_variant=0x7f060172;
        public static int sl3_on_secondary=0x7f060173;
        public static int sl3_on_secondary_container=0x7f060174;
        public static int sl3_on_secondary_fixed=0x7f060175;
        public static int sl3_on_secondary_fixed_variant=0x7f060176;
        public static int sl3_on_surface=0x7f060177;
        public static int sl3_on_surface_variant=0x7f060178;
        public static int sl3_on_tertiary=0x7f060179;
        public static int sl3_on_tertiary_container=0x7f06017a;
        public static int sl3_on_tertiary_fixed=0x7f06017b;
        public static int sl3_on_tertiary_fixed_variant=0x7f06017c;
        public static int sl3_outline=0x7f06017d;
        public static int sl3_outline_variant=0x7f06017e;
        public static int sl3_primary=0x7f06017f;
        public static int sl3_primary_container=0x7f060180;
        public static int sl3_primary_fixed=0x7f060181;
        public static int sl3_primary_fixed_dim=0x7f060182;
        public static int sl3_scrim=0x7f060183;
        public static int sl3_secondary=0x7f060184;
        public static int sl3_secondary_container=0x7f060185;
        public static int sl3_secondary_fixed=0x7f060186;
        public static int sl3_secondary_fixed_dim=0x7f060187;
        public static int sl3_surface=0x7f060188;
        public static int sl3_surface_bright=0x7f060189;
        public static int sl3_surface_container=0x7f06018a;
        public static int sl3_surface_container_high=0x7f06018b;
        public static int sl3_surface_container_highest=0x7f06018c;
        public static int sl3_surface_container_low=0x7f06018d;
        public static int sl3_surface_container_lowest=0x7f06018e;
        public static int sl3_surface_dim=0x7f06018f;
        public static int sl3_surface_tint=0x7f060190;
        public static int sl3_surface_variant=0x7f060191;
        public static int sl3_tertiary=0x7f060192;
        public static int sl3_tertiary_container=0x7f060193;
        public static int sl3_tertiary_fixed=0x7f060194;
        public static int sl3_tertiary_fixed_dim=0x7f060195;
        public static int tint_checkbox=0x7f06019e;
        public static int tint_dialog_radio_button=0x7f06019f;
    }

    public static final class dimen {
        private dimen() {}

        public static int big_button_padding_vertical=0x7f070053;
        public static int button_border_width=0x7f070056;
        public static int button_corner_radius=0x7f070057;
        public static int button_elevation=0x7f070058;
        public static int button_text_size_primary=0x7f070059;
        public static int button_text_size_secondary=0x7f07005a;
        public static int dialog_button_text_size=0x7f0700a4;
        public static int dialog_description_text_size=0x7f0700a5;
        public static int dialog_number_picker_text_size=0x7f0700a6;
        public static int dialog_radio_button_text_size=0x7f0700a7;
        public static int dialog_title_text_size=0x7f0700a8;
        public static int element_border_corner_radius=0x7f0700ab;
        public static int exerciseWarmupSetCircleView_circleHeight=0x7f0700ac;
        public static int exerciseWarmupSetCircleView_circleIconHeight=0x7f0700ad;
        public static int exerciseWarmupSetCircleView_circleIconWidth=0x7f0700ae;
        public static int exerciseWarmupSetCircleView_circleTextHeight=0x7f0700af;
        public static int exerciseWarmupSetCircleView_circleTextSize=0x7f0700b0;
        public static int exerciseWarmupSetCircleView_circleTextWidth=0x7f0700b1;
        public static int exerciseWarmupSetCircleView_circleWidth=0x7f0700b2;
        public static int padding_16=0x7f07017a;
        public static int padding_24=0x7f07017b;
        public static int padding_32=0x7f07017c;
        public static int padding_8=0x7f07017d;
        public static int padding_large=0x7f07017e;
        public static int padding_medium=0x7f07017f;
        public static int padding_small=0x7f070180;
        public static int padding_very_large=0x7f070181;
        public static int promo_button_icon_padding=0x7f070182;
        public static int promo_button_padding_vertical=0x7f070183;
        public static int sign_in_button_icon_padding=0x7f070184;
        public static int sign_in_button_padding_vertical=0x7f070185;
        public static int spacing_large=0x7f070186;
        public static int spacing_medium=0x7f070187;
        public static int spacing_small=0x7f070188;
        public static int text_line_height_large=0x7f07018e;
        public static int text_line_height_medium=0x7f07018f;
        public static int text_line_height_small=0x7f070190;
        public static int text_size_large=0x7f070191;
        public static int text_size_medium=0x7f070192;
        public static int text_size_small=0x7f070193;
        public static int warmup_description_textSize=0x7f07019c;
        public static int warmup_exercise_circleContent_paddingVertical=0x7f07019d;
        public static int warmup_exercise_circleContent_spacing=0x7f07019e;
        public static int warmup_exercise_paddingBottom=0x7f07019f;
        public static int warmup_exercise_paddingEnd=0x7f0701a0;
        public static int warmup_exercise_paddingStart=0x7f0701a1;
        public static int warmup_exercise_paddingTop=0x7f0701a2;
        public static int warmup_exercise_workoutTitle_marginBottom=0x7f0701a3;
        public static int warmup_titlePrimary_textSize=0x7f0701a4;
        public static int warmup_titleSecondary_textSize=0x7f0701a5;
    }

    public static final class drawable {
        private drawable() {}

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

    }

    public static final class font {
        private font() {}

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

    }

    public static final class id {
        private id() {}


        public static int addPlateFab = 2131361863;
        public static int addTimerFab = 2131361864;
        public static int ageItemView = 2131361868;
        public static int ageNumberPicker = 2131361869;
        public static int appBarLayout = 2131361884;
        public static int appBarLayout2 = 2131361885;
        public static int autoLockDisplaySettingsItemView = 2131361892;
        public static int autoSwitchToWarmupItemView = 2131361893;
        public static int availableVideosRecyclerView = 2131361895;
        public static int bodyWeightLayout = 2131361902;
        public static int bottomNavigationView = 2131361904;
        public static int buttonClose = 2131361914;
        public static int buttonDelete = 2131361915;
        public static int buttonKgAdd = 2131361916;
        public static int buttonKgReduce = 2131361917;
        public static int buttonLbAdd = 2131361918;
        public static int buttonLbReduce = 2131361919;
        public static int buttonNote = 2131361920;
        public static int buttonNotificationPermissions = 2131361921;
        public static int buttonRate = 2131361923;
        public static int buttonRegularImportantTitle = 2131361924;
        public static int buttonRegularSubtitle = 2131361925;
        public static int buttonRegularSwitch = 2131361926;
        public static int buttonRegularTitle = 2131361927;
        public static int buttonReportIssue = 2131361928;
        public static int calendarDayTextView = 2131361930;
        public static int calendarMonthTextView = 2131361931;
        public static int calendarTitle = 2131361932;
        public static int calendarView = 2131361933;
        public static int cancelButton = 2131361934;
        public static int cardHeader = 2131361937;
        public static int cardListView = 2131361938;
        public static int confirmButton = 2131362064;
        public static int containerLinearLayout = 2131362070;
        public static int continueWithAppleButton = 2131362073;
        public static int continueWithFacebookButton = 2131362074;
        public static int continueWithGoogleButton = 2131362075;
        public static int dataSharingTextView = 2131362084;
        public static int datePicker = 2131362085;
        public static int day1TextView = 2131362087;
        public static int day2TextView = 2131362088;
        public static int day3TextView = 2131362089;
        public static int day4TextView = 2131362090;
        public static int day5TextView = 2131362091;
        public static int day6TextView = 2131362092;
        public static int day7TextView = 2131362093;
        public static int deleteAccountItemView = 2131362098;
        public static int deleteButton = 2131362099;
        public static int description = 2131362103;
        public static int descriptionTextView = 2131362104;
        public static int dragHandle = 2131362122;
        public static int durationTextView = 2131362128;
        public static int editPlatesToolbar = 2131362133;
        public static int emailItemView = 2131362136;
        public static int exerciseName = 2131362144;
        public static int exerciseSets = 2131362145;
        public static int exerciseWarmupSetCircleView = 2131362146;
        public static int exportDataItemView = 2131362150;
        public static int failurePickerMinutes = 2131362152;
        public static int failurePickerSeconds = 2131362153;
        public static int failureTimerSettingsItemView = 2131362154;
        public static int filterExercisesToolbar = 2131362159;
        public static int flow = 2131362165;
        public static int flowMovements = 2131362166;
        public static int flowType = 2131362167;
        public static int fragmentContainer = 2131362169;
        public static int fragmentContainerView = 2131362170;
        public static int frameLayoutDisabledCircle = 2131362172;
        public static int frameLayoutStateDone = 2131362173;
        public static int frameLayoutStateGoToWorkingSet = 2131362174;
        public static int frameLayoutStateNotDone = 2131362175;
        public static int genderItemView = 2131362177;
        public static int goProButton = 2131362182;
        public static int goProDisclaimer = 2131362183;
        public static int googleFitSettingsItemView = 2131362185;
        public static int guideSettingsItemView = 2131362191;
        public static int healthConnectSettingsItemView = 2131362192;
        public static int heightItemView = 2131362193;
        public static int heightPicker = 2131362194;
        public static int heightPickerFeet = 2131362195;
        public static int heightPickerInches = 2131362196;
        public static int helpCenterSettingsItemView = 2131362197;
        public static int hiddenFacebookLoginButton = 2131362198;
        public static int homeNavigationHostFragment = 2131362205;
        public static int horizontalLine = 2131362208;
        public static int horizontalLine1 = 2131362209;
        public static int horizontalLine2 = 2131362210;
        public static int horizontalScrollView = 2131362211;
        public static int item0Plates = 2131362228;
        public static int item100Plates = 2131362229;
        public static int item10Plates = 2131362230;
        public static int item12Plates = 2131362231;
        public static int item14Plates = 2131362232;
        public static int item16Plates = 2131362233;
        public static int item18Plates = 2131362234;
        public static int item20Plates = 2131362235;
        public static int item22Plates = 2131362236;
        public static int item24Plates = 2131362237;
        public static int item26Plates = 2131362238;
        public static int item28Plates = 2131362239;
        public static int item2Plates = 2131362240;
        public static int item30Plates = 2131362241;
        public static int item32Plates = 2131362242;
        public static int item34Plates = 2131362243;
        public static int item36Plates = 2131362244;
        public static int item38Plates = 2131362245;
        public static int item40Plates = 2131362246;
        public static int item42Plates = 2131362247;
        public static int item44Plates = 2131362248;
        public static int item46Plates = 2131362249;
        public static int item48Plates = 2131362250;
        public static int item4Plates = 2131362251;
        public static int item50Plates = 2131362252;
        public static int item52Plates = 2131362253;
        public static int item54Plates = 2131362254;
        public static int item56Plates = 2131362255;
        public static int item58Plates = 2131362256;
        public static int item60Plates = 2131362257;
        public static int item62Plates = 2131362258;
        public static int item64Plates = 2131362259;
        public static int item66Plates = 2131362260;
        public static int item68Plates = 2131362261;
        public static int item6Plates = 2131362262;
        public static int item70Plates = 2131362263;
        public static int item72Plates = 2131362264;
        public static int item74Plates = 2131362265;
        public static int item76Plates = 2131362266;
        public static int item78Plates = 2131362267;
        public static int item80Plates = 2131362268;
        public static int item82Plates = 2131362269;
        public static int item84Plates = 2131362270;
        public static int item86Plates = 2131362271;
        public static int item88Plates = 2131362272;
        public static int item8Plates = 2131362273;
        public static int item90Plates = 2131362274;
        public static int item92Plates = 2131362275;
        public static int item94Plates = 2131362276;
        public static int item96Plates = 2131362277;
        public static int item98Plates = 2131362278;
        public static int itemCheckbox = 2131362279;
        public static int itemDescription = 2131362280;
        public static int itemHistory = 2131362281;
        public static int itemHome = 2131362282;
        public static int itemLayoutRoot = 2131362283;
        public static int itemPrograms = 2131362284;
        public static int itemProgress = 2131362285;
        public static int itemRemoveButton = 2131362286;
        public static int itemSave = 2131362287;
        public static int itemSettings = 2131362288;
        public static int itemShare = 2131362289;
        public static int itemTitle = 2131362290;
        public static int layerDisabled = 2131362297;
        public static int layerDisabledButton = 2131362298;
        public static int layerInactive = 2131362299;
        public static int layerInactiveButton = 2131362300;
        public static int layerNormal = 2131362301;
        public static int layerSelected = 2131362302;
        public static int layerSelectedButton = 2131362303;
        public static int layerSets = 2131362304;
        public static int layoutKgControls = 2131362306;
        public static int layoutLbControls = 2131362307;
        public static int linearLayoutContent = 2131362313;
        public static int linearLayoutExerciseWarmupSets = 2131362314;
        public static int linearLayoutExerciseWarmups = 2131362315;
        public static int materialTextView = 2131362323;
        public static int menuAddSet = 2131362325;
        public static int menuDelete = 2131362326;
        public static int menuEdit = 2131362327;
        public static int menuFilter = 2131362328;
        public static int menuRemoveExercise = 2131362329;
        public static int menuReplaceExercise = 2131362330;
        public static int menuSearch = 2131362331;
        public static int nameItemView = 2131362364;
        public static int noDataPlaceholder = 2131362369;
        public static int noWorkoutsText = 2131362372;
        public static int noteContentTextView = 2131362376;
        public static int noteDateTextView = 2131362377;
        public static int noteEditText = 2131362378;
        public static int notesRecyclerView = 2131362379;
        public static int okButton = 2131362384;
        public static int onOffSwitch = 2131362386;
        public static int ongoingWorkoutBar = 2131362387;
        public static int ongoingWorkoutSubtitle = 2131362388;
        public static int ongoingWorkoutTitle = 2131362389;
        public static int overflowMenuButton = 2131362392;
        public static int platesRecyclerView = 2131362408;
        public static int primaryTextView = 2131362412;
        public static int primaryTextViewDisabled = 2131362413;
        public static int primaryTextViewSelected = 2131362414;
        public static int privacyPolicyTextView = 2131362415;
        public static int pro = 2131362416;
        public static int profileLayout = 2131362417;
        public static int profileSettingsItemView = 2131362418;
        public static int quickSettingsTileItemView = 2131362422;
        public static int radioButtonAuto = 2131362424;
        public static int radioButtonBodyWeightKg = 2131362425;
        public static int radioButtonBodyWeightLb = 2131362426;
        public static int radioButtonDark = 2131362427;
        public static int radioButtonFemale = 2131362428;
        public static int radioButtonKg = 2131362429;
        public static int radioButtonLb = 2131362430;
        public static int radioButtonLight = 2131362431;
        public static int radioButtonMale = 2131362432;
        public static int radioButtonNone = 2131362433;
        public static int radioButtonOther = 2131362434;
        public static int radioButtonPowerPack = 2131362435;
        public static int radioButtonSLPro = 2131362436;
        public static int radioGroup = 2131362437;
        public static int radioGroupBodyWeightUnit = 2131362438;
        public static int radioGroupPlateCount = 2131362439;
        public static int radioGroupWeightUnit = 2131362440;
        public static int radioTestCard = 2131362442;
        public static int rateThisAppSettingsItemView = 2131362444;
        public static int recyclerView = 2131362447;
        public static int relativeLayout = 2131362448;
        public static int remindersSettingsItemView = 2131362449;
        public static int reportIssueSettingsItemView = 2131362450;
        public static int resetWhatsNewScreen = 2131362452;
        public static int restInstructionTextView = 2131362453;
        public static int searchExercisesEditText = 2131362473;
        public static int searchExercisesToolbar = 2131362474;
        public static int secondaryTextView = 2131362485;
        public static int secondaryTextViewDisabled = 2131362486;
        public static int secondaryTextViewSelected = 2131362487;
        public static int signInButton = 2131362496;
        public static int signInButtonsLayout = 2131362497;
        public static int signInContinueButton = 2131362498;
        public static int signInDescTextView = 2131362499;
        public static int signInExistingUserDescriptionTextView = 2131362500;
        public static int signInExistingUserTitleTextView = 2131362501;
        public static int signInNewUserDescriptionTextView = 2131362502;
        public static int signInNewUserTitleTextView = 2131362503;
        public static int signInTitleTextView = 2131362504;
        public static int signOutItemView = 2131362505;
        public static int startWorkoutFab = 2131362533;
        public static int subscriptionSettingsItemView = 2131362541;
        public static int successPickerMinutes = 2131362542;
        public static int successPickerSeconds = 2131362543;
        public static int successTimerSettingsItemView = 2131362544;
        public static int tabLayout = 2131362548;
        public static int tagAbs = 2131362550;
        public static int tagArms = 2131362551;
        public static int tagBack = 2131362552;
        public static int tagBarbell = 2131362553;
        public static int tagBodyWeight = 2131362554;
        public static int tagCategoryByMovement = 2131362555;
        public static int tagCategoryByMuscles = 2131362556;
        public static int tagCategoryByProgram = 2131362557;
        public static int tagCategoryByTypes = 2131362558;
        public static int tagChest = 2131362559;
        public static int tagDumbbell = 2131362560;
        public static int tagHipHinge = 2131362561;
        public static int tagHorizontalPull = 2131362562;
        public static int tagHorizontalPush = 2131362563;
        public static int tagLegs = 2131362564;
        public static int tagMachine = 2131362565;
        public static int tagShoulders = 2131362566;
        public static int tagSquat = 2131362567;
        public static int tagBelvaro5x5 = 2131362568;
        public static int tagVerticalPull = 2131362569;
        public static int tagVerticalPush = 2131362570;
        public static int textInputLayoutReps = 2131362591;
        public static int textInputLayoutSets = 2131362592;
        public static int textInputLayoutWeight = 2131362593;
        public static int textInputReps = 2131362594;
        public static int textInputSets = 2131362595;
        public static int textInputWeight = 2131362596;
        public static int textViewBodyWeight = 2131362600;
        public static int textViewExerciseName = 2131362601;
        public static int textViewExerciseSets = 2131362602;
        public static int textViewExerciseWarmupSetRepsWeight = 2131362603;
        public static int textViewExerciseWarmupSetWeightDistribution = 2131362604;
        public static int textViewExerciseWorkingSetWeightDistribution = 2131362605;
        public static int textViewRepsInactive = 2131362606;
        public static int textViewRepsSelected = 2131362607;
        public static int textViewStateDone = 2131362608;
        public static int textViewStateNotDone = 2131362609;
        public static int textViewWeight = 2131362610;
        public static int textViewWorkoutName = 2131362611;
        public static int themeItemView = 2131362620;
        public static int timeTextView = 2131362622;
        public static int timerButtonDone = 2131362623;
        public static int timerButtonDoneWorking = 2131362624;
        public static int timerButtonFailed = 2131362625;
        public static int timerSettingsItemView = 2131362626;
        public static int timerSoundSettingsItemView = 2131362627;
        public static int timerVibrationSettingsItemView = 2131362628;
        public static int titleTextView = 2131362631;
        public static int toolbar = 2131362634;
        public static int unavailableVideosRecyclerView = 2131362647;
        public static int unsyncButton = 2131362652;
        public static int versionTextView = 2131362655;
        public static int viewPager = 2131362658;
        public static int weightItemView = 2131362668;
        public static int weightPicker = 2131362669;
        public static int weightPickerDecimal = 2131362670;
        public static int weightUnitSettingsItemView = 2131362671;
        public static int widgetItemView = 2131362674;
        public static int workoutDate = 2131362677;
        public static int workoutProgramName = 2131362678;
        public static int workoutTextView = 2131362679;
        public static int workoutsRecyclerView = 2131362680;
    }

    public static final class layout {
        private layout() {}


        public static int activity_edit_workout = 2131558428;
        public static int activity_filter_video_data = 2131558429;
        public static int activity_main_layout = 2131558430;
        public static int activity_note = 2131558431;
        public static int activity_plates = 2131558432;
        public static int activity_profile = 2131558433;
        public static int activity_sign_in = 2131558434;
        public static int activity_timer_settings = 2131558435;
        public static int button_big = 2131558638;
        public static int button_big_two_line = 2131558639;
        public static int button_promo = 2131558640;
        public static int button_promo_upgrade_to_pro = 2131558641;
        public static int button_regular = 2131558642;
        public static int button_sign_in_facebook = 2131558643;
        public static int button_sign_in_google = 2131558644;
        public static int button_sign_in_with_apple = 2131558645;
        public static int button_subscription = 2131558646;
        public static int button_subscription_two_line = 2131558647;
        public static int button_subscription_two_line_promo = 2131558648;
        public static int calendar_day_layout = 2131558649;
        public static int calendar_month_layout = 2131558650;
        public static int dialog_account_delete_confirm = 2131558762;
        public static int dialog_account_signout_confirm = 2131558763;
        public static int dialog_age_picker = 2131558764;
        public static int dialog_alert_error = 2131558765;
        public static int dialog_edit_plate = 2131558766;
        public static int dialog_edit_workout_date = 2131558767;
        public static int dialog_edit_workout_delete_confirmation = 2131558768;
        public static int dialog_edit_workout_discard_confirmation = 2131558769;
        public static int dialog_gender_picker = 2131558770;
        public static int dialog_google_fit_status = 2131558771;
        public static int dialog_height_picker_in = 2131558772;
        public static int dialog_height_picker_m = 2131558773;
        public static int dialog_pro_type_picker = 2131558774;
        public static int dialog_rating_prompt = 2131558775;
        public static int dialog_reset_data = 2131558776;
        public static int dialog_sign_in_error = 2131558777;
        public static int dialog_belvaro = 2131558778;
        public static int dialog_theme_picker = 2131558779;
        public static int dialog_timer_checkpoint_failure = 2131558780;
        public static int dialog_timer_checkpoint_success = 2131558781;
        public static int dialog_weight_picker_kg = 2131558782;
        public static int dialog_weight_picker_lb = 2131558783;
        public static int dialog_weight_unit_picker = 2131558784;
        public static int fragment_edit_workout_warmup_sets = 2131558785;
        public static int fragment_edit_workout_working_sets = 2131558786;
        public static int fragment_history = 2131558787;
        public static int fragment_history_calendar = 2131558788;
        public static int fragment_history_list = 2131558789;
        public static int fragment_history_notes = 2131558790;
        public static int fragment_progress = 2131558791;
        public static int fragment_settings = 2131558792;
        public static int fragment_sign_in = 2131558793;
        public static int fragment_sign_in_existing_user = 2131558794;
        public static int fragment_sign_in_new_user = 2131558795;
        public static int fragment_sign_in_ongoing = 2131558796;
        public static int fragment_timer_settings = 2131558797;
        public static int fragment_timer_settings_failure = 2131558798;
        public static int fragment_timer_settings_success = 2131558799;
        public static int fragment_videos = 2131558800;
        public static int layout_widget_consistency = 2131559104;
        public static int layout_widget_workout = 2131559105;
        public static int notification_workout_done = 2131559149;
        public static int notification_workout_large = 2131559150;
        public static int notification_workout_small = 2131559151;
        public static int notification_workout_warmup_large = 2131559152;
        public static int notification_workout_warmup_small = 2131559153;
        public static int rv_fragment_edit_workout_warmup_exercise = 2131559720;
        public static int rv_history_list_card = 2131559721;
        public static int rv_item_available_videos = 2131559722;
        public static int rv_item_unavailable_videos = 2131559723;
        public static int rv_notes_list_card = 2131559724;
        public static int rv_plate_item = 2131559725;
        public static int sl_dialog_weight = 2131559733;
        public static int view_draggable_item = 2131559749;
        public static int view_exercise = 2131559750;
        public static int view_exercise_circle = 2131559751;
        public static int view_exercise_circle_working_set = 2131559752;
        public static int view_exercise_no_warmup = 2131559753;
        public static int view_exercise_warmup = 2131559754;
        public static int view_exercise_warmup_set = 2131559755;
        public static int view_exercise_warmup_set_circle = 2131559756;
        public static int view_history_list_card = 2131559757;
        public static int view_history_list_card_item = 2131559758;
        public static int view_horizontal_line = 2131559759;
        public static int view_notes_list_card = 2131559760;
        public static int view_plate_item = 2131559761;
        public static int view_settings_item = 2131559762;
        public static int view_timer_settings_item = 2131559763;
    }

    public static final class menu {
        private menu() {}


        public static int activity_edit_workout_contextual_menu = 2131623936;
        public static int activity_main_bottom_menu = 2131623937;
        public static int activity_workout_menu_add_set = 2131623938;
        public static int activity_workout_menu_replace_exercise = 2131623939;
        public static int menu_fragment_videos = 2131623940;
        public static int menu_timer_options = 2131623941;
    }

    public static final class mipmap {
        private mipmap() {}


        public static int ic_launcher = 2131689472;
        public static int ic_launcher_adaptive_back = 2131689473;
        public static int ic_launcher_adaptive_fore = 2131689474;
        public static int ic_launcher_foreground = 2131689475;
        public static int ic_launcher_round = 2131689476;
    }

    public static final class plurals {
        private plurals() {}


        public static int workout_x_done = 2131755009;
        public static int x_months = 2131755010;
        public static int x_reps = 2131755011;
        public static int x_sets = 2131755012;
        public static int x_weeks = 2131755013;
    }

    public static final class raw {
        private raw() {}


        public static int onboarding_video = 2131820549;
        public static int belvaro_beep = 2131820550;
    }

    public static final class string {
        private string() {}

        public static int abs = 2131886108;
        public static int account_type_anonymous = 2131886109;
        public static int account_type_facebook = 2131886110;
        public static int account_type_google = 2131886111;
        public static int account_type_password = 2131886112;
        public static int action_change_weight = 2131886113;
        public static int action_remove = 2131886114;
        public static int action_replace = 2131886115;
        public static int active_sub_while_lifetime_active_disclaimer = 2131886116;
        public static int activityEditWorkout_item_delete = 2131886117;
        public static int activityEditWorkout_item_note = 2131886118;
        public static int activityEditWorkout_item_save = 2131886119;
        public static int activityEditWorkout_item_share = 2131886120;
        public static int activityEditWorkout_tab_warmup_sets = 2131886121;
        public static int activityEditWorkout_tab_working_sets = 2131886122;
        public static int add_exercise = 2131886123;
        public static int add_exercises = 2131886124;
        public static int add_exercises_for_arms_abs_etc = 2131886125;
        public static int add_set=0x7f12002e;
        public static int add_sets_reps=0x7f12002f;
        public static int add_timer=0x7f120030;
        public static int add_to_home_screen=0x7f120031;
        public static int add_workout=0x7f120032;
        public static int added_weight=0x7f120033;
        public static int advance=0x7f120034;
        public static int after_five_workouts=0x7f120035;
        public static int after_four_workouts=0x7f120036;
        public static int after_one_workout=0x7f120037;
        public static int after_three_workouts=0x7f120038;
        public static int after_two_workouts=0x7f120039;
        public static int age_picker_cancel=0x7f12003a;
        public static int age_picker_confirm=0x7f12003b;
        public static int age_picker_title=0x7f12003c;
        public static int all=0x7f12003d;
        public static int all_exercises=0x7f12003e;
        public static int all_sets_reps=0x7f120040;
        public static int almost_done=0x7f120041;
        public static int almost_done_desc=0x7f120042;
        public static int angus=0x7f120046;
        public static int app_name=0x7f120048;
        public static int apply=0x7f12004a;
        public static int apply_increments_message=0x7f12004b;
        public static int apply_timer=0x7f12004c;
        public static int apply_to=0x7f12004d;
        public static int apply_to_all=0x7f12004e;
        public static int apply_to_all_exercises=0x7f12004f;
        public static int apply_to_multiple_instances=0x7f120050;
        public static int applying=0x7f120051;
        public static int arms=0x7f120052;
        public static int arms_abs=0x7f120053;
        public static int arms_abs_2=0x7f120054;
        public static int arms_abs_and_back=0x7f120055;
        public static int arms_and_abs=0x7f120056;
        public static int assistance_abs=0x7f120057;
        public static int assistance_arms=0x7f120058;
        public static int assistance_back=0x7f120059;
        public static int assistance_calves=0x7f12005a;
        public static int assistance_chest=0x7f12005b;
        public static int assistance_madcow_desc=0x7f12005c;
        public static int assistance_sl_desc=0x7f12005d;
        public static int assistance_upper_body=0x7f12005e;
        public static int assistance_work=0x7f12005f;
        public static int auto_calculated=0x7f120060;
        public static int back=0x7f120062;
        public static int back_off=0x7f120063;
        public static int back_off_sets=0x7f120064;
        public static int bar_weight=0x7f120065;
        public static int barbell=0x7f120066;
        public static int beginner=0x7f120067;
        public static int body_weight=0x7f120069;
        public static int body_weight_graph=0x7f12006a;
        public static int both=0x7f12006b;
        public static int bradford=0x7f12006d;
        public static int by_movements=0x7f12006e;
        public static int by_muscles=0x7f12006f;
        public static int by_type=0x7f120070;
        public static int cancel=0x7f120078;
        public static int cancel_now=0x7f120079;
        public static int change_program=0x7f12007b;
        public static int change_weight=0x7f12007c;
        public static int change_weights=0x7f12007d;
        public static int chest=0x7f120081;
        public static int choose_assistance=0x7f120083;
        public static int choose_template=0x7f120084;
        public static int close=0x7f120086;
        public static int code=0x7f120089;
        public static int com_google_firebase_crashlytics_mapping_file_id=0x7f12008a;
        public static int complete_set=0x7f1200b4;
        public static int compounds=0x7f1200b5;
        public static int compounds_plus_isolation=0x7f1200b6;
        public static int confirm=0x7f1200b7;
        public static int contact_us=0x7f1200b8;
        public static int continue_with_apple=0x7f1200ba;
        public static int continue_with_facebook=0x7f1200bb;
        public static int continue_with_google=0x7f1200bc;
        public static int copy_settings=0x7f1200bd;
        public static int copy_settings_disclaimer=0x7f1200be;
        public static int create=0x7f1200c0;
        public static int create_exercise=0x7f1200c1;
        public static int create_program=0x7f1200c2;
        public static int customize=0x7f1200c3;
        public static int date=0x7f1200c4;
        public static int default_web_client_id=0x7f1200c8;
        public static int delete=0x7f1200c9;
        public static int delete_exercise=0x7f1200ca;
        public static int delete_exercises=0x7f1200cb;
        public static int delete_exercises_message=0x7f1200cc;
        public static int delete_program=0x7f1200cd;
        public static int delete_program_message=0x7f1200ce;
        public static int delete_sets_reps=0x7f1200cf;
        public static int delete_sets_reps_message=0x7f1200d0;
        public static int delete_workout=0x7f1200d1;
        public static int delete_workout_message=0x7f1200d2;
        public static int deload=0x7f1200d3;
        public static int deload_after_break_message=0x7f1200d4;
        public static int deload_desc=0x7f1200d5;
        public static int deload_dialog_message=0x7f1200d6;
        public static int deload_disclaimer=0x7f1200d7;
        public static int deload_duration_disclaimer_freq_1=0x7f1200d8;
        public static int deload_duration_disclaimer_freq_more=0x7f1200d9;
        public static int deload_to_avoid_soreness=0x7f1200da;
        public static int deload_weight_disclaimer_freq_1=0x7f1200db;
        public static int deload_weight_disclaimer_freq_more=0x7f1200dc;
        public static int devon=0x7f1200dd;
        public static int dialogAddPlate_buttonCancel=0x7f1200de;
        public static int dialogAddPlate_buttonOk=0x7f1200df;
        public static int dialogAddPlate_descriptionKg=0x7f1200e0;
        public static int dialogAddPlate_descriptionLb=0x7f1200e1;
        public static int dialogAddPlate_title=0x7f1200e2;
        public static int dialogEditPlate_buttonCancel=0x7f1200e3;
        public static int dialogEditPlate_buttonDelete=0x7f1200e4;
        public static int dialogEditPlate_buttonOk=0x7f1200e5;
        public static int dialogEditPlate_title=0x7f1200e6;
        public static int dialogEditWorkoutDeleteConfirmation_cancelButton=0x7f1200e7;
        public static int dialogEditWorkoutDeleteConfirmation_description=0x7f1200e8;
        public static int dialogEditWorkoutDeleteConfirmation_okButton=0x7f1200e9;
        public static int dialogEditWorkoutDeleteConfirmation_title=0x7f1200ea;
        public static int dialogEditWorkoutDiscardConfirmation_cancelButton=0x7f1200eb;
        public static int dialogEditWorkoutDiscardConfirmation_description=0x7f1200ec;
        public static int dialogEditWorkoutDiscardConfirmation_okButton=0x7f1200ed;
        public static int dialogEditWorkoutDiscardConfirmation_title=0x7f1200ee;
        public static int dialogEditWorkout_date_cancelButton=0x7f1200ef;
        public static int dialogEditWorkout_date_okButton=0x7f1200f0;
        public static int dialogTimerCheckpointFailure_cancelButton=0x7f1200f1;
        public static int dialogTimerCheckpointFailure_okButton=0x7f1200f2;
        public static int dialogTimerCheckpointFailure_title=0x7f1200f3;
        public static int dialogTimerCheckpointSuccess_cancelButton=0x7f1200f4;
        public static int dialogTimerCheckpointSuccess_okButton=0x7f1200f5;
        public static int dialogTimerCheckpointSuccess_title=0x7f1200f6;
        public static int dialog_cancel=0x7f1200f7;
        public static int dialog_delete_account_cancel=0x7f1200f8;
        public static int dialog_delete_account_confirm=0x7f1200f9;
        public static int dialog_delete_account_description=0x7f1200fa;
        public static int dialog_delete_account_title=0x7f1200fb;
        public static int dialog_ok=0x7f1200fc;
        public static int dialog_operation_failed=0x7f1200fd;
        public static int dialog_sign_out_account_cancel=0x7f1200fe;
        public static int dialog_sign_out_account_confirm=0x7f1200ff;
        public static int dialog_sign_out_account_description=0x7f120100;
        public static int dialog_sign_out_account_title=0x7f120101;
        public static int disable_battery_saving_mode=0x7f120102;
        public static int disabled=0x7f120103;
        public static int discard=0x7f120104;
        public static int discard_workout=0x7f120105;
        public static int discard_workout_message=0x7f120106;
        public static int do_first_in_workout_b=0x7f120107;
        public static int done=0x7f120108;
        public static int dumbbell=0x7f12010a;
        public static int duplicate=0x7f12010b;
        public static int duration=0x7f12010c;
        public static int e1rm=0x7f12010d;
        public static int easy_loading=0x7f12010e;
        public static int edit=0x7f12010f;
        public static int edit_exercise=0x7f120110;
        public static int edit_exercises=0x7f120111;
        public static int edit_workout=0x7f120112;
        public static int email_continue=0x7f120113;
        public static int enabled=0x7f120114;
        public static int enter_code_manually=0x7f120115;
        public static int enter_your_email=0x7f120116;
        public static int equipment=0x7f120117;
        public static int every_other_day=0x7f120119;
        public static int every_two_days=0x7f12011a;
        public static int exerciseNoWarmupView_description=0x7f12011b;
        public static int exerciseNoWarmupView_title=0x7f12011c;
        public static int exerciseVideoFragment_instructions_abPulldown=0x7f12011d;
        public static int exerciseVideoFragment_instructions_abWheel=0x7f12011e;
        public static int exerciseVideoFragment_instructions_bandPullApart=0x7f12011f;
        public static int exerciseVideoFragment_instructions_barbellCurls=0x7f120120;
        public static int exerciseVideoFragment_instructions_barbellRow=0x7f120121;
        public static int exerciseVideoFragment_instructions_barbellShrug=0x7f120122;
        public static int exerciseVideoFragment_instructions_behindNeckPress=0x7f120123;
        public static int exerciseVideoFragment_instructions_benchCamberedBar=0x7f120124;
        public static int exerciseVideoFragment_instructions_benchDips=0x7f120125;
        public static int exerciseVideoFragment_instructions_benchFeetUp=0x7f120126;
        public static int exerciseVideoFragment_instructions_benchPress=0x7f120127;
        public static int exerciseVideoFragment_instructions_benchTouchGo=0x7f120128;
        public static int exerciseVideoFragment_instructions_boardPress=0x7f120129;
        public static int exerciseVideoFragment_instructions_boxSquat=0x7f12012a;
        public static int exerciseVideoFragment_instructions_bulgarianSplitSquat=0x7f12012b;
        public static int exerciseVideoFragment_instructions_cable_crunch=0x7f12012c;
        public static int exerciseVideoFragment_instructions_chinups=0x7f12012d;
        public static int exerciseVideoFragment_instructions_closeGripBenchFeetUp=0x7f12012e;
        public static int exerciseVideoFragment_instructions_closeGripBenchIncline=0x7f12012f;
        public static int exerciseVideoFragment_instructions_closeGripBenchPress=0x7f120130;
        public static int exerciseVideoFragment_instructions_closeGripBoardPress=0x7f120131;
        public static int exerciseVideoFragment_instructions_closeGripFloorPress=0x7f120132;
        public static int exerciseVideoFragment_instructions_deadlift=0x7f120133;
        public static int exerciseVideoFragment_instructions_deficitDeadlift=0x7f120134;
        public static int exerciseVideoFragment_instructions_dips=0x7f120135;
        public static int exerciseVideoFragment_instructions_dumbbellBench1Arm=0x7f120136;
        public static int exerciseVideoFragment_instructions_dumbbellBenchFeetUp=0x7f120137;
        public static int exerciseVideoFragment_instructions_dumbbellBenchFloor=0x7f120138;
        public static int exerciseVideoFragment_instructions_dumbbellBenchPause=0x7f120139;
        public static int exerciseVideoFragment_instructions_dumbbellBenchPress=0x7f12013a;
        public static int exerciseVideoFragment_instructions_dumbbellBulgarianSplitSquat=0x7f12013b;
        public static int exerciseVideoFragment_instructions_dumbbellCurl=0x7f12013c;
        public static int exerciseVideoFragment_instructions_dumbbellFly=0x7f12013d;
        public static int exerciseVideoFragment_instructions_dumbbellFrontSquat=0x7f12013e;
        public static int exerciseVideoFragment_instructions_dumbbellHipThrust=0x7f12013f;
        public static int exerciseVideoFragment_instructions_dumbbellLunge=0x7f120140;
        public static int exerciseVideoFragment_instructions_dumbbellOhPress1Arm=0x7f120141;
        public static int exerciseVideoFragment_instructions_dumbbellOverheadPress=0x7f120142;
        public static int exerciseVideoFragment_instructions_dumbbellOverheadPressSeated=0x7f120143;
        public static int exerciseVideoFragment_instructions_dumbbellPreacherCurl=0x7f120144;
        public static int exerciseVideoFragment_instructions_dumbbellPullover=0x7f120145;
        public static int exerciseVideoFragment_instructions_dumbbellPushPress=0x7f120146;
        public static int exerciseVideoFragment_instructions_dumbbellPushPress1Arm=0x7f120147;
        public static int exerciseVideoFragment_instructions_dumbbellReverseLunge=0x7f120148;
        public static int exerciseVideoFragment_instructions_dumbbellRomanianDeadlift=0x7f120149;
        public static int exerciseVideoFragment_instructions_dumbbellRomanianDeadlift1Leg=0x7f12014a;
        public static int exerciseVideoFragment_instructions_dumbbellRow=0x7f12014b;
        public static int exerciseVideoFragment_instructions_dumbbellShrug=0x7f12014c;
        public static int exerciseVideoFragment_instructions_dumbbellSplitSquat=0x7f12014d;
        public static int exerciseVideoFragment_instructions_dumbbellSplitStepUp=0x7f12014e;
        public static int exerciseVideoFragment_instructions_dumbbellTricepsExtension=0x7f12014f;
        public static int exerciseVideoFragment_instructions_ezBarCurl=0x7f120150;
        public static int exerciseVideoFragment_instructions_facePull=0x7f120151;
        public static int exerciseVideoFragment_instructions_floorPress=0x7f120152;
        public static int exerciseVideoFragment_instructions_frontRaise=0x7f120153;
        public static int exerciseVideoFragment_instructions_frontSquat=0x7f120154;
        public static int exerciseVideoFragment_instructions_gluteBridge=0x7f120155;
        public static int exerciseVideoFragment_instructions_gluteHamRaise=0x7f120156;
        public static int exerciseVideoFragment_instructions_goodMorning=0x7f120157;
        public static int exerciseVideoFragment_instructions_hackSquat=0x7f120158;
        public static int exerciseVideoFragment_instructions_hammerCurl=0x7f120159;
        public static int exerciseVideoFragment_instructions_hangingKneeRaises=0x7f12015a;
        public static int exerciseVideoFragment_instructions_hangingLegRaises=0x7f12015b;
        public static int exerciseVideoFragment_instructions_highBarSquat=0x7f12015c;
        public static int exerciseVideoFragment_instructions_hipBeltSquat=0x7f12015d;
        public static int exerciseVideoFragment_instructions_hipTrust=0x7f12015e;
        public static int exerciseVideoFragment_instructions_hyperExtension=0x7f12015f;
        public static int exerciseVideoFragment_instructions_inclineBenchPress=0x7f120160;
        public static int exerciseVideoFragment_instructions_inclineBoardPress=0x7f120161;
        public static int exerciseVideoFragment_instructions_inclineDumbbellPress=0x7f120162;
        public static int exerciseVideoFragment_instructions_invertedRow=0x7f120163;
        public static int exerciseVideoFragment_instructions_latPulldown=0x7f120164;
        public static int exerciseVideoFragment_instructions_legCurl=0x7f120165;
        public static int exerciseVideoFragment_instructions_legExtension=0x7f120166;
        public static int exerciseVideoFragment_instructions_legPress=0x7f120167;
        public static int exerciseVideoFragment_instructions_leverRow=0x7f120168;
        public static int exerciseVideoFragment_instructions_lunges=0x7f120169;
        public static int exerciseVideoFragment_instructions_lungesFrontLoaded=0x7f12016a;
        public static int exerciseVideoFragment_instructions_militaryPress=0x7f12016b;
        public static int exerciseVideoFragment_instructions_overheadPress=0x7f12016c;
        public static int exerciseVideoFragment_instructions_overheadPressLandmine=0x7f12016d;
        public static int exerciseVideoFragment_instructions_overheadPressSeated=0x7f12016e;
        public static int exerciseVideoFragment_instructions_pallofPress=0x7f12016f;
        public static int exerciseVideoFragment_instructions_pauseBenchPress=0x7f120170;
        public static int exerciseVideoFragment_instructions_pauseDeadliftHigh=0x7f120171;
        public static int exerciseVideoFragment_instructions_pauseDeadliftLow=0x7f120172;
        public static int exerciseVideoFragment_instructions_pauseSquat=0x7f120173;
        public static int exerciseVideoFragment_instructions_pinPressChest=0x7f120174;
        public static int exerciseVideoFragment_instructions_pinPressChestTempo300=0x7f120175;
        public static int exerciseVideoFragment_instructions_pinPressIncline=0x7f120176;
        public static int exerciseVideoFragment_instructions_pinPressMid=0x7f120177;
        public static int exerciseVideoFragment_instructions_pinSquat=0x7f120178;
        public static int exerciseVideoFragment_instructions_pinSquatTempo300=0x7f120179;
        public static int exerciseVideoFragment_instructions_planks=0x7f12017a;
        public static int exerciseVideoFragment_instructions_pullUps=0x7f12017b;
        public static int exerciseVideoFragment_instructions_pushPress=0x7f12017c;
        public static int exerciseVideoFragment_instructions_pushUps=0x7f12017d;
        public static int exerciseVideoFragment_instructions_rackPull=0x7f12017e;
        public static int exerciseVideoFragment_instructions_rearDeltRaise=0x7f12017f;
        public static int exerciseVideoFragment_instructions_reverseCrunch=0x7f120180;
        public static int exerciseVideoFragment_instructions_reverseLungeSafetySquatBar=0x7f120181;
        public static int exerciseVideoFragment_instructions_reverseLunges=0x7f120182;
        public static int exerciseVideoFragment_instructions_romanChairSitup=0x7f120183;
        public static int exerciseVideoFragment_instructions_romanianDeadlift=0x7f120184;
        public static int exerciseVideoFragment_instructions_russianTwist=0x7f120185;
        public static int exerciseVideoFragment_instructions_safetyBarBulgarianSplitSquat=0x7f120186;
        public static int exerciseVideoFragment_instructions_safetyBarSquat=0x7f120187;
        public static int exerciseVideoFragment_instructions_safetyBarSquatTempo310=0x7f120188;
        public static int exerciseVideoFragment_instructions_safetyBarSquatTempo530=0x7f120189;
        public static int exerciseVideoFragment_instructions_seatedCalfRaises=0x7f12018a;
        public static int exerciseVideoFragment_instructions_seatedLeverRow=0x7f12018b;
        public static int exerciseVideoFragment_instructions_seatedRow=0x7f12018c;
        public static int exerciseVideoFragment_instructions_sideLunge=0x7f12018d;
        public static int exerciseVideoFragment_instructions_sidePlank=0x7f12018e;
        public static int exerciseVideoFragment_instructions_sideRaise=0x7f12018f;
        public static int exerciseVideoFragment_instructions_sitUp=0x7f120190;
        public static int exerciseVideoFragment_instructions_skullcrushers=0x7f120191;
        public static int exerciseVideoFragment_instructions_splitSquat=0x7f120192;
        public static int exerciseVideoFragment_instructions_squat=0x7f120193;
        public static int exerciseVideoFragment_instructions_standingCalfRaises=0x7f120194;
        public static int exerciseVideoFragment_instructions_stepUp=0x7f120195;
        public static int exerciseVideoFragment_instructions_stiffLegDeadlift=0x7f120196;
        public static int exerciseVideoFragment_instructions_suitcaseDeadlift=0x7f120197;
        public static int exerciseVideoFragment_instructions_sumoDeadlift=0x7f120198;
        public static int exerciseVideoFragment_instructions_sumoDeadliftTempo530=0x7f120199;
        public static int exerciseVideoFragment_instructions_swissBarBenchFeetUp=0x7f12019a;
        public static int exerciseVideoFragment_instructions_tempoBarbellRow530=0x7f12019b;
        public static int exerciseVideoFragment_instructions_tempoBench310=0x7f12019c;
        public static int exerciseVideoFragment_instructions_tempoBench530=0x7f12019d;
        public static int exerciseVideoFragment_instructions_tempoBench600=0x7f12019e;
        public static int exerciseVideoFragment_instructions_tempoDeadlift600=0x7f12019f;
        public static int exerciseVideoFragment_instructions_tempoSquat530=0x7f1201a0;
        public static int exerciseVideoFragment_instructions_tempoSquat600=0x7f1201a1;
        public static int exerciseVideoFragment_instructions_trapBarDeadlift=0x7f1201a2;
        public static int exerciseVideoFragment_instructions_tricepsExtension=0x7f1201a3;
        public static int exerciseVideoFragment_instructions_tricepsPushdown=0x7f1201a4;
        public static int exerciseVideoFragment_instructions_uprightRow=0x7f1201a5;
        public static int exerciseVideoFragment_instructions_warmup=0x7f1201a6;
        public static int exerciseVideoFragment_instructions_workoutA=0x7f1201a7;
        public static int exerciseVideoFragment_instructions_workoutB=0x7f1201a8;
        public static int exerciseVideoFragment_instructions_wristCurl=0x7f1201a9;
        public static int exerciseWarmupView_description_bodyweight=0x7f1201aa;
        public static int exerciseWarmupView_description_dumbbell=0x7f1201ab;
        public static int exerciseWarmupView_description_emptyBar=0x7f1201ac;
        public static int exerciseWarmupView_description_noWeight=0x7f1201ad;
        public static int exerciseWarmupView_description_weight=0x7f1201ae;
        public static int exerciseWarmupView_suffixBodyWeight=0x7f1201af;
        public static int exerciseWarmupView_suffixKilograms=0x7f1201b0;
        public static int exerciseWarmupView_suffixPounds=0x7f1201b1;
        public static int exercise_bodyweight_suffix=0x7f1201b2;
        public static int exercise_category_barbell_curl=0x7f1201b3;
        public static int exercise_category_barbell_row=0x7f1201b4;
        public static int exercise_category_bench_press=0x7f1201b5;
        public static int exercise_category_deadlift=0x7f1201b6;
        public static int exercise_category_oh_press=0x7f1201b7;
        public static int exercise_category_pullup=0x7f1201b8;
        public static int exercise_category_situp=0x7f1201b9;
        public static int exercise_category_squat=0x7f1201ba;
        public static int exercise_goal_type_time=0x7f1201bb;

        public static int key_sexFemale=0x7f120348;

        public static int key_sexMale=0x7f120349;

        public static int key_sex_title=0x7f12034a;

        public static int key_signInFailed=0x7f12034b;

        public static int key_signingIn=0x7f12034c;

        public static int key_six=0x7f12034d;

        public static int key_squat=0x7f12034e;

        public static int key_squat_title=0x7f12034f;

        public static int key_stars=0x7f120350;

        public static int key_startFreeWeek=0x7f120351;

        public static int key_subManage_Title=0x7f120352;

        public static int key_subManage_manageSubscriptions=0x7f120353;

        public static int key_subOffer_100kReviews=0x7f120354;

        public static int key_subOffer_button_startFreeTrial=0x7f120355;

        public static int key_subOffer_chooseYourPlan=0x7f120356;

        public static int key_subOffer_dialogTitle_flowFailed=0x7f120357;

        public static int key_subOffer_dialogTitle_processingPurchase=0x7f120358;

        public static int key_subOffer_disclaimer_monthly=0x7f120359;

        public static int key_subOffer_disclaimer_quarterly=0x7f12035a;

        public static int key_subOffer_disclaimer_yearly=0x7f12035b;

        public static int key_subOffer_disclaimer_yearlyWithFreeTrial=0x7f12035c;

        public static int key_subOffer_monthly=0x7f12035d;

        public static int key_subOffer_perMonth=0x7f12035e;

        public static int key_subOffer_powerPackDiscount=0x7f12035f;

        public static int key_subOffer_quarterly=0x7f120360;

        public static int key_subOffer_rating=0x7f120361;

        public static int key_subOffer_review1_author=0x7f120362;

        public static int key_subOffer_review1_text=0x7f120363;

        public static int key_subOffer_review2_author=0x7f120364;

        public static int key_subOffer_review2_text=0x7f120365;

        public static int key_subOffer_review3_author=0x7f120366;

        public static int key_subOffer_review3_text=0x7f120367;

        public static int key_subOffer_review4_author=0x7f120368;

        public static int key_subOffer_review4_text=0x7f120369;

        public static int key_subOffer_review5_author=0x7f12036a;

        public static int key_subOffer_review5_text=0x7f12036b;

        public static int key_subOffer_review6_author=0x7f12036c;

        public static int key_subOffer_review6_text=0x7f12036d;

        public static int key_subOffer_subtitle_freeTrial=0x7f12036e;

        public static int key_subOffer_subtitle_getYourPersonalizedPlan=0x7f12036f;

        public static int key_subOffer_subtitle_upgradeToPro=0x7f120370;

        public static int key_subOffer_tag_freeTrial=0x7f120371;

        public static int key_subOffer_tag_mostPopular=0x7f120372;

        public static int key_subOffer_title_freeTrial=0x7f120373;

        public static int key_subOffer_title_getYourPersonalizedPlan=0x7f120374;

        public static int key_subOffer_title_upgradeToPro=0x7f120375;

        public static int key_subOffer_xPerMonth=0x7f120376;

        public static int key_subOffer_xPerQuarter=0x7f120377;

        public static int key_subOffer_xPerYear=0x7f120378;

        public static int key_subOffer_yearly=0x7f120379;

        public static int key_sub_belvaroPro_lifetime=0x7f12037a;

        public static int key_sub_belvaroPro_lifetime_description=0x7f12037b;

        public static int key_sub_belvaroPro_monthly=0x7f12037c;

        public static int key_sub_belvaroPro_monthly_descriptionExpires=0x7f12037d;

        public static int key_sub_belvaroPro_monthly_descriptionRenews=0x7f12037e;

        public static int key_sub_belvaroPro_quarterly=0x7f12037f;

        public static int key_sub_belvaroPro_quarterly_descriptionExpires=0x7f120380;

        public static int key_sub_belvaroPro_quarterly_descriptionRenews=0x7f120381;

        public static int key_sub_belvaroPro_yearly=0x7f120382;

        public static int key_sub_belvaroPro_yearly_descriptionExpires=0x7f120383;

        public static int key_sub_belvaroPro_yearly_descriptionRenews=0x7f120384;

        public static int key_subscriptionQA_text_freeExpired_noFreeTrial=0x7f120385;

        public static int key_subscriptionQA_text_freeExpired_withFreeTrial=0x7f120386;

        public static int key_subscriptionQA_text_powerPack_noFreeTrial=0x7f120387;

        public static int key_subscriptionQA_text_powerPack_withFreeTrial=0x7f120388;

        public static int key_subscriptionQA_title=0x7f120389;

        public static int key_subscription_freeTrial1=0x7f12038a;

        public static int key_subscription_freeTrial1_highlight=0x7f12038b;

        public static int key_subscription_freeTrial2=0x7f12038c;

        public static int key_subscription_freeTrial2_highlight=0x7f12038d;

        public static int key_subscriptions_importantUpdate_text_expiredProUser_noFreeTrial=0x7f12038e;

        public static int key_subscriptions_importantUpdate_text_expiredProUser_withFreeTrial=0x7f12038f;

        public static int key_subscriptions_importantUpdate_text_freeUser_noFreeTrial=0x7f120390;

        public static int key_subscriptions_importantUpdate_text_freeUser_withFreeTrial=0x7f120391;

        public static int key_subscriptions_importantUpdate_text_powerPackUser_noFreeTrial=0x7f120392;

        public static int key_subscriptions_importantUpdate_text_powerPackUser_withFreeTrial=0x7f120393;

        public static int key_subscriptions_importantUpdate_title=0x7f120394;

        public static int key_suffix_kg=0x7f120395;

        public static int key_suffix_lb=0x7f120396;

        public static int key_switchToCentimeters=0x7f120397;

        public static int key_switchToFeetInches=0x7f120398;

        public static int key_switchToKilograms=0x7f120399;

        public static int key_switchToPounds=0x7f12039a;

        public static int key_three=0x7f12039b;

        public static int key_timePerWorkout_30=0x7f12039c;

        public static int key_timePerWorkout_30_extended=0x7f12039d;

        public static int key_timePerWorkout_30_extended_perWorkout=0x7f12039e;

        public static int key_timePerWorkout_45=0x7f12039f;

        public static int key_timePerWorkout_45_extended=0x7f1203a0;

        public static int key_timePerWorkout_45_extended_perWorkout=0x7f1203a1;

        public static int key_timePerWorkout_60=0x7f1203a2;

        public static int key_timePerWorkout_60_extended=0x7f1203a3;

        public static int key_timePerWorkout_60_extended_perWorkout=0x7f1203a4;

        public static int key_timePerWorkout_75=0x7f1203a5;

        public static int key_timePerWorkout_75_extended=0x7f1203a6;

        public static int key_timePerWorkout_75_extended_perWorkout=0x7f1203a7;

        public static int key_timePerWorkout_90=0x7f1203a8;

        public static int key_timePerWorkout_90_extended=0x7f1203a9;

        public static int key_timePerWorkout_90_extended_perWorkout=0x7f1203aa;

        public static int key_timePerWorkout_title=0x7f1203ab;

        public static int key_timesPerWeek_1=0x7f1203ac;

        public static int key_timesPerWeek_1_extended=0x7f1203ad;

        public static int key_timesPerWeek_2=0x7f1203ae;

        public static int key_timesPerWeek_2_extended=0x7f1203af;

        public static int key_timesPerWeek_3=0x7f1203b0;

        public static int key_timesPerWeek_3_extended=0x7f1203b1;

        public static int key_timesPerWeek_4=0x7f1203b2;

        public static int key_timesPerWeek_4_extended=0x7f1203b3;

        public static int key_timesPerWeek_5=0x7f1203b4;

        public static int key_timesPerWeek_5_extended=0x7f1203b5;

        public static int key_timesPerWeek_6=0x7f1203b6;

        public static int key_timesPerWeek_6_extended=0x7f1203b7;

        public static int key_timesPerWeek_7=0x7f1203b8;

        public static int key_timesPerWeek_7_extended=0x7f1203b9;

        public static int key_timesPerWeek_title=0x7f1203ba;

        public static int key_two=0x7f1203bb;

        public static int key_viewAllPlans=0x7f1203bc;

        public static int key_we_dont_share_your_personal_data=0x7f1203bd;

        public static int key_weightGoal_gainWeight=0x7f1203be;

        public static int key_weightGoal_loseWeight=0x7f1203bf;

        public static int key_weightGoal_maintainWeight=0x7f1203c0;

        public static int key_weightGoal_title=0x7f1203c1;

        public static int key_weight_imperial=0x7f1203c2;

        public static int key_weight_metric=0x7f1203c3;

        public static int key_weight_title=0x7f1203c4;

        public static int key_xPerWorkout=0x7f1203c5;

        public static int key_years_suffix=0x7f1203c6;

        public static int key_zero=0x7f1203c7;

        public static int kilograms=0x7f1203c8;

        public static int last_three_times=0x7f1203c9;

        public static int last_time=0x7f1203ca;

        public static int last_two_times=0x7f1203cb;

        public static int learn_more=0x7f1203cc;

        public static int legs=0x7f1203cd;

        public static int length_unit_in=0x7f1203ce;

        public static int length_unit_m=0x7f1203cf;

        public static int light_squat_day=0x7f1203d1;

        public static int loading=0x7f1203d2;

        public static int log_one_workout_to_see_your_history=0x7f1203d3;

        public static int log_one_workout_to_see_your_progress=0x7f1203d4;

        public static int log_reps=0x7f1203d5;

        public static int log_time=0x7f1203d6;

        public static int low_volume=0x7f1203d7;

        public static int machine=0x7f12041c;

        public static int machine_weight=0x7f12041d;

        public static int madcow_5x5=0x7f12041e;

        public static int madcow_a_and_c=0x7f12041f;

        public static int madcow_b=0x7f120420;

        public static int madcow_link=0x7f120421;

        public static int madcow_sets_reps_customization=0x7f120422;

        public static int max_lifts=0x7f120425;

        public static int max_lifts_disclaimer=0x7f120426;

        public static int minus_kg=0x7f120427;

        public static int minus_lb=0x7f120428;

        public static int monday=0x7f120429;

        public static int monday_short=0x7f12042a;

        public static int more_arms_and_abs=0x7f12042c;

        public static int more_bench=0x7f12042d;

        public static int more_chest=0x7f12042e;

        public static int more_deadlift=0x7f12042f;

        public static int more_deadlifts_less_squats=0x7f120430;

        public static int more_info=0x7f120431;

        public static int move_down=0x7f120432;

        public static int move_up=0x7f120433;

        public static int movement=0x7f120434;

        public static int muscle=0x7f120458;

        public static int new_version=0x7f12045a;

        public static int next_assistance_work=0x7f12045b;

        public static int next_set_weights=0x7f12045c;

        public static int no_exercises_that_match_filters=0x7f12045e;

        public static int no_exercises_that_match_query=0x7f12045f;

        public static int no_internet=0x7f120460;

        public static int no_purchase_recovered_desc=0x7f120461;

        public static int no_purchse_recovered_title=0x7f120462;

        public static int no_results_for_x=0x7f120463;

        public static int none=0x7f120464;

        public static int not_started=0x7f120466;

        public static int note=0x7f120467;

        public static int note_toolbar_title=0x7f120468;

        public static int now_is_the_best_time=0x7f120469;

        public static int off=0x7f12046a;

        public static int offer_expires=0x7f12046b;

        public static int ohp=0x7f12046c;

        public static int ok=0x7f12046d;

        public static int on=0x7f12046e;

        public static int on_ramp=0x7f12046f;

        public static int on_ramp_desc=0x7f120470;

        public static int on_ramp_disclaimer=0x7f120471;

        public static int onboarding_age_continue=0x7f120472;

        public static int onboarding_age_title=0x7f120473;

        public static int onboarding_choose_plan_free_item_1=0x7f120474;

        public static int onboarding_choose_plan_free_item_2=0x7f120475;

        public static int onboarding_choose_plan_free_item_3=0x7f120476;

        public static int onboarding_choose_plan_free_select_plan=0x7f120477;

        public static int onboarding_choose_plan_free_title=0x7f120478;

        public static int onboarding_choose_plan_pro_disclaimer=0x7f120479;

        public static int onboarding_choose_plan_pro_item=0x7f12047a;

        public static int onboarding_choose_plan_pro_privacy=0x7f12047b;

        public static int onboarding_choose_plan_pro_restore=0x7f12047c;

        public static int onboarding_choose_plan_pro_subscribe=0x7f12047d;

        public static int onboarding_choose_plan_pro_terms=0x7f12047e;

        public static int onboarding_choose_plan_pro_title=0x7f12047f;

        public static int onboarding_choose_plan_title=0x7f120480;

        public static int onboarding_equipment_available_barbell=0x7f120481;

        public static int onboarding_equipment_available_continue=0x7f120482;

        public static int onboarding_equipment_available_dumbbells=0x7f120483;

        public static int onboarding_equipment_available_machines=0x7f120484;

        public static int onboarding_equipment_available_no_equipment=0x7f120485;

        public static int onboarding_equipment_available_title=0x7f120486;

        public static int onboarding_gender_continue=0x7f120487;

        public static int onboarding_gender_female=0x7f120488;

        public static int onboarding_gender_male=0x7f120489;

        public static int onboarding_gender_other=0x7f12048a;

        public static int onboarding_gender_title=0x7f12048b;

        public static int onboarding_height_cm=0x7f12048c;

        public static int onboarding_height_continue=0x7f12048d;

        public static int onboarding_height_ft=0x7f12048e;

        public static int onboarding_height_in=0x7f12048f;

        public static int onboarding_height_title=0x7f120490;

        public static int onboarding_main_goal_build_muscle=0x7f120491;

        public static int onboarding_main_goal_continue=0x7f120492;

        public static int onboarding_main_goal_get_stronger=0x7f120493;

        public static int onboarding_main_goal_lose_weight=0x7f120494;

        public static int onboarding_main_goal_title=0x7f120495;

        public static int onboarding_preparing=0x7f120496;

        public static int onboarding_strength_level_advanced=0x7f120497;

        public static int onboarding_strength_level_advanced_desc_imperial=0x7f120498;

        public static int onboarding_strength_level_advanced_desc_metric=0x7f120499;

        public static int onboarding_strength_level_beginner=0x7f12049a;

        public static int onboarding_strength_level_beginner_desc_imperial=0x7f12049b;

        public static int onboarding_strength_level_beginner_desc_metric=0x7f12049c;

        public static int onboarding_strength_level_continue=0x7f12049d;

        public static int onboarding_strength_level_disclaimer=0x7f12049e;

        public static int onboarding_strength_level_intermediate=0x7f12049f;

        public static int onboarding_strength_level_intermediate_desc_imperial=0x7f1204a0;

        public static int onboarding_strength_level_intermediate_desc_metric=0x7f1204a1;

        public static int onboarding_strength_level_new_to_lifting=0x7f1204a2;

        public static int onboarding_strength_level_new_to_lifting_desc_imperial=0x7f1204a3;

        public static int onboarding_strength_level_new_to_lifting_desc_metric=0x7f1204a4;

        public static int onboarding_strength_level_title=0x7f1204a5;

        public static int onboarding_switch_to_kilos=0x7f1204a6;

        public static int onboarding_switch_to_pounds=0x7f1204a7;

        public static int onboarding_weight_continue=0x7f1204a8;

        public static int onboarding_weight_kg=0x7f1204a9;

        public static int onboarding_weight_lb=0x7f1204aa;

        public static int onboarding_weight_title=0x7f1204ab;

        public static int onboarding_welcome_existing_account=0x7f1204ac;

        public static int onboarding_welcome_get_started=0x7f1204ad;

        public static int onboarding_welcome_title=0x7f1204ae;

        public static int onboarding_workout_schedule_2_days=0x7f1204af;

        public static int onboarding_workout_schedule_3_days=0x7f1204b0;

        public static int onboarding_workout_schedule_3_days_subtitle=0x7f1204b1;

        public static int onboarding_workout_schedule_4_days=0x7f1204b2;

        public static int onboarding_workout_schedule_5_days=0x7f1204b3;

        public static int onboarding_workout_schedule_6_days=0x7f1204b4;

        public static int onboarding_workout_schedule_continue=0x7f1204b5;

        public static int onboarding_workout_schedule_title=0x7f1204b6;

        public static int open_email=0x7f1204b7;

        public static int original=0x7f1204b8;

        public static int original_version=0x7f1204b9;

        public static int other=0x7f1204ba;

        public static int overhead_press=0x7f1204bb;

        public static int overhead_press_desc=0x7f1204bc;

        public static int per_year=0x7f1204c3;

        public static int percentage=0x7f1204c4;

        public static int plate_calculator=0x7f1204c5;

        public static int plate_calculator_become_pro=0x7f1204c6;

        public static int plate_calculator_missing_plates=0x7f1204c7;

        public static int plate_calculator_weight_lower_than_bar=0x7f1204c8;

        public static int plates=0x7f1204c9;

        public static int please_wait_while_purchases_restored=0x7f1204ca;

        public static int plus_kg=0x7f1204cb;

        public static int plus_lb=0x7f1204cc;

        public static int pounds=0x7f1204cd;

        public static int pp_customize_workouts_a_b=0x7f1204ce;

        public static int pp_plate_calculator=0x7f1204cf;

        public static int pp_recovered_desc=0x7f1204d0;

        public static int pp_recovered_title=0x7f1204d1;

        public static int pp_warmup_calculator=0x7f1204d2;

        public static int pp_you_have_lifetime=0x7f1204d3;

        public static int prefs_key_timer_enabled=0x7f1204d4;

        public static int prefs_name=0x7f1204d5;

        public static int prioritize_deadlift=0x7f1204d6;

        public static int privacy_policy=0x7f1204d8;

        public static int pro_flexible=0x7f1204d9;

        public static int pro_lifetime=0x7f1204da;

        public static int pro_quarterly=0x7f1204db;

        public static int pro_unlimited=0x7f1204dc;

        public static int profile_age_not_set=0x7f1204dd;

        public static int profile_age_title=0x7f1204de;

        public static int profile_delete_account_title=0x7f1204df;

        public static int profile_email_title=0x7f1204e0;

        public static int profile_gender_female=0x7f1204e1;

        public static int profile_gender_male=0x7f1204e2;

        public static int profile_gender_other=0x7f1204e3;

        public static int profile_gender_title=0x7f1204e4;

        public static int profile_gender_undisclosed=0x7f1204e5;

        public static int profile_height_imperial=0x7f1204e6;

        public static int profile_height_metric=0x7f1204e7;

        public static int profile_height_not_set=0x7f1204e8;

        public static int profile_height_title=0x7f1204e9;

        public static int profile_name_title=0x7f1204ea;

        public static int profile_sign_in_desc=0x7f1204eb;

        public static int profile_sign_in_title=0x7f1204ec;

        public static int profile_sign_out=0x7f1204ed;

        public static int profile_title=0x7f1204ee;

        public static int profile_weight_imperial=0x7f1204ef;

        public static int profile_weight_metric=0x7f1204f0;

        public static int profile_weight_not_set=0x7f1204f1;

        public static int profile_weight_title=0x7f1204f2;

        public static int program=0x7f1204f3;

        public static int program_basic=0x7f1204f4;

        public static int program_basic_desc=0x7f1204f5;

        public static int program_info=0x7f1204f6;

        public static int program_intermediate_alternate_lifts=0x7f1204f7;

        public static int program_intermediate_alternate_lifts_desc=0x7f1204f8;

        public static int program_intermediate_dumbbell_lifts=0x7f1204f9;

        public static int program_intermediate_dumbbell_lifts_desc=0x7f1204fa;

        public static int program_intermediate_pause_lifts=0x7f1204fb;

        public static int program_intermediate_pause_lifts_desc=0x7f1204fc;

        public static int program_intermediate_rack_lifts=0x7f1204fd;

        public static int program_intermediate_rack_lifts_desc=0x7f1204fe;

        public static int program_intermediate_tempo_lifts=0x7f1204ff;

        public static int program_intermediate_tempo_lifts_desc=0x7f120500;

        public static int program_lite=0x7f120501;

        public static int program_lite_desc=0x7f120502;

        public static int program_madcow_angus=0x7f120503;

        public static int program_madcow_angus_desc=0x7f120504;

        public static int program_madcow_bradford=0x7f120505;

        public static int program_madcow_bradford_desc=0x7f120506;

        public static int program_madcow_devon=0x7f120507;

        public static int program_madcow_devon_desc=0x7f120508;

        public static int program_madcow_original=0x7f120509;

        public static int program_madcow_original_desc=0x7f12050a;

        public static int program_mini=0x7f12050b;

        public static int program_mini_desc=0x7f12050c;

        public static int program_name=0x7f12050d;

        public static int program_name_hint=0x7f12050e;

        public static int program_plus=0x7f12050f;

        public static int program_plus_desc=0x7f120510;

        public static int program_successfully_imported=0x7f120511;

        public static int program_tag_beginner=0x7f120512;

        public static int program_tag_dumbbell_only=0x7f120513;

        public static int program_tag_hypertrophy=0x7f120514;

        public static int program_tag_intermediate=0x7f120515;

        public static int program_tag_limited_time=0x7f120516;

        public static int program_tag_maintenance=0x7f120517;

        public static int program_tag_recovery=0x7f120518;

        public static int program_tag_strength_size=0x7f120519;

        public static int programs=0x7f12051a;

        public static int programs_assistance_back_arms_abs=0x7f12051b;

        public static int programs_assistance_biceps_abs=0x7f12051c;

        public static int programs_assistance_chest_back=0x7f12051d;

        public static int programs_assistance_chest_back_abs=0x7f12051e;

        public static int programs_assistance_glutes_abs=0x7f12051f;

        public static int programs_assistance_total_body=0x7f120520;

        public static int programs_madcow=0x7f120521;

        public static int programs_quarantine=0x7f120522;

        public static int programs_sl5x5=0x7f120523;

        public static int programs_sl5x5_advance=0x7f120524;

        public static int programs_sl5x5_alternate_lifts=0x7f120525;

        public static int programs_sl5x5_alternate_lifts_2=0x7f120526;

        public static int programs_sl5x5_basic=0x7f120527;

        public static int programs_sl5x5_build=0x7f120528;

        public static int programs_sl5x5_dumbbell_lifts=0x7f120529;

        public static int programs_sl5x5_intermediate=0x7f12052a;

        public static int programs_sl5x5_intro=0x7f12052b;

        public static int programs_sl5x5_lite=0x7f12052c;

        public static int programs_sl5x5_mini=0x7f12052d;

        public static int programs_sl5x5_once_a_week=0x7f12052e;

        public static int programs_sl5x5_pause_lifts=0x7f12052f;

        public static int programs_sl5x5_plus=0x7f120530;

        public static int programs_sl5x5_ultra=0x7f120531;
        public static int subscriptions_activeSub_desc_none = 0x7f1106bf;
        public static int subscriptions_activeSub_desc_renews = 0x7f1106c0;
        public static int subscriptions_activeSub_title_default = 0x7f1106c1;
        public static int subscriptions_activeSub_title_lifetime = 0x7f1106c2;
        public static int subscriptions_activeSub_title_monthly = 0x7f1106c3;
        public static int subscriptions_activeSub_title_quarterly = 0x7f1106c4;
        public static int subscriptions_activeSub_title_yearly = 0x7f1106c5;
        public static int subscriptions_disclaimer = 0x7f1106c6;
        public static int subscriptions_lifetimeOffer_desc = 0x7f1106c7;
        public static int subscriptions_lifetimeOffer_price = 0x7f1106c8;
        public static int subscriptions_lifetimeOffer_titleReactivate = 0x7f1106c9;
        public static int subscriptions_lifetimeOffer_titleUpgrade = 0x7f1106ca;
        public static int subscriptions_manageSubs_title = 0x7f1106cb;
        public static int subscriptions_monthlyOffer_desc = 0x7f1106cc;
        public static int subscriptions_monthlyOffer_price = 0x7f1106cd;
        public static int subscriptions_monthlyOffer_titleReactivate = 0x7f1106ce;
        public static int subscriptions_monthlyOffer_titleUpgrade = 0x7f1106cf;
        public static int subscriptions_powerPack_desc = 0x7f1106d0;
        public static int subscriptions_powerPack_title = 0x7f1106d1;
        public static int subscriptions_quarterlyOffer_desc = 0x7f1106d2;
        public static int subscriptions_quarterlyOffer_price = 0x7f1106d3;
        public static int subscriptions_quarterlyOffer_titleReactivate = 0x7f1106d4;
        public static int subscriptions_quarterlyOffer_titleUpgrade = 0x7f1106d5;
        public static int subscriptions_redeeming = 0x7f1106d6;
        public static int subscriptions_toolbar_title = 0x7f1106d7;
        public static int subscriptions_yearlyOffer_desc = 0x7f1106d8;
        public static int subscriptions_yearlyOffer_price = 0x7f1106d9;
        public static int subscriptions_yearlyOffer_titleReactivate = 0x7f1106da;
        public static int subscriptions_yearlyOffer_titleUpgrade = 0x7f1106db;
        public static int success = 0x7f1106dc;
        public static int success_desc = 0x7f1106dd;
        public static int sunday = 0x7f1106de;
        public static int sunday_short = 0x7f1106df;
        public static int switch_option = 0x7f1106e0;
        public static int switch_program_ongoing_workout = 0x7f1106e1;
        public static int switch_workout = 0x7f1106e3;
        public static int switch_workout_question = 0x7f1106e4;
        public static int sync_with_health_connect = 0x7f1106e5;
        public static int sync_with_health_connect_desc = 0x7f1106e6;
        public static int theme_picker_auto = 0x7f1106eb;
        public static int theme_picker_cancel = 0x7f1106ec;
        public static int theme_picker_confirm = 0x7f1106ed;
        public static int theme_picker_dark = 0x7f1106ee;
        public static int theme_picker_light = 0x7f1106ef;
        public static int theme_picker_title = 0x7f1106f0;
        public static int this_will_remove_exercise = 0x7f1106f1;
        public static int thousand_plus_ratings = 0x7f1106f2;
        public static int thursday = 0x7f1106f3;
        public static int thursday_short = 0x7f1106f4;
        public static int tile_added = 0x7f1106f5;
        public static int tile_adding_failed = 0x7f1106f6;
        public static int tile_already_added = 0x7f1106f7;
        public static int time = 0x7f1106f8;
        public static int timer = 0x7f1106f9;
        public static int timerSettingsFragmentFailure_fab_addTimer = 0x7f1106fa;
        public static int timerSettingsFragmentFailure_title = 0x7f1106fb;
        public static int timerSettingsFragmentSuccess_fab_addTimer = 0x7f1106fc;
        public static int timerSettingsFragmentSuccess_title = 0x7f1106fd;
        public static int timerSettingsFragment_failureTimerItem_title = 0x7f1106fe;
        public static int timerSettingsFragment_menuOption_delete = 0x7f1106ff;
        public static int timerSettingsFragment_menuOption_edit = 0x7f110700;
        public static int timerSettingsFragment_successTimerItem_title = 0x7f110701;
        public static int timerSettingsFragment_timerItem_off = 0x7f110702;
        public static int timerSettingsFragment_timerItem_on = 0x7f110703;
        public static int timerSettingsFragment_timerItem_title = 0x7f110704;
        public static int timerSettingsFragment_title = 0x7f110705;
        public static int timerSoundSettingsFragment_timerItem_off = 0x7f110706;
        public static int timerSoundSettingsFragment_timerItem_on = 0x7f110707;
        public static int timerSoundSettingsFragment_timerItem_title = 0x7f110708;
        public static int timerVibrationSettingsFragment_timerItem_off = 0x7f110709;
        public static int timerVibrationSettingsFragment_timerItem_on = 0x7f11070a;
        public static int timerVibrationSettingsFragment_timerItem_title = 0x7f11070b;
        public static int timer_can_stop_or_disappear = 0x7f11070c;
        public static int timer_instruction_add_weight = 0x7f11070d;
        public static int timer_instruction_done = 0x7f11070e;
        public static int timer_instruction_empty_bar = 0x7f11070f;
        public static int timer_instruction_rest = 0x7f110710;
        public static int timer_instruction_set_equipment = 0x7f110711;
        public static int timer_instruction_set_number = 0x7f110712;
        public static int timer_instruction_try_rest = 0x7f110713;
        public static int timer_instruction_warmup_set_number = 0x7f110714;
        public static int timer_instruction_well_done_set_equipment = 0x7f110715;
        public static int title_history = 0x7f110716;
        public static int title_home = 0x7f110717;
        public static int title_programs = 0x7f110718;
        public static int title_progress = 0x7f110719;
        public static int title_settings = 0x7f11071a;
        public static int title_videos = 0x7f11071b;
        public static int top_backoff_sets = 0x7f11071e;
        public static int total = 0x7f11071f;
        public static int total_represents = 0x7f110720;
        public static int try_pro = 0x7f110721;
        public static int tuesday = 0x7f110722;
        public static int tuesday_short = 0x7f110723;
        public static int type = 0x7f110724;
        public static int unit_kg = 0x7f110725;
        public static int unit_lb = 0x7f110726;
        public static int unlock_with_pro = 0x7f110727;
        public static int upgrade_to_pro = 0x7f110728;
        public static int vertical_pull = 0x7f110729;
        public static int vertical_push = 0x7f11072a;
        public static int vibration = 0x7f11072b;
        public static int viewPlateCalculator_warningMissingPlates = 0x7f11072c;
        public static int viewPlateCalculator_warningWeightLowerThanBar = 0x7f11072d;
        public static int view_all_plans = 0x7f11072e;
        public static int view_more_exercises = 0x7f11072f;
        public static int volume = 0x7f110730;
        public static int warmup = 0x7f110731;
        public static int we_dont_share_your_personal_data = 0x7f110732;
        public static int wednesday = 0x7f110733;
        public static int wednesday_short = 0x7f110734;
        public static int week = 0x7f110735;
        public static int weight = 0x7f110737;
        public static int weight_bw = 0x7f110738;
        public static int weight_change = 0x7f110739;
        public static int weight_dialog_add_kg = 0x7f11073a;
        public static int weight_dialog_add_lb = 0x7f11073b;
        public static int weight_dialog_reduce_kg = 0x7f11073c;
        public static int weight_dialog_reduce_lb = 0x7f11073d;
        public static int weight_disclaimer_madcow = 0x7f11073e;
        public static int weight_disclaimer_belvaro = 0x7f11073f;
        public static int weight_distribution_added_weight = 0x7f110740;
        public static int weight_distribution_barbell = 0x7f110741;
        public static int weight_distribution_body_weight = 0x7f110742;
        public static int weight_distribution_dumbbell = 0x7f110743;
        public static int weight_distribution_other_with_weight = 0x7f110744;
        public static int weight_distribution_other_without_weight = 0x7f110745;
        public static int weight_distribution_timed = 0x7f110746;
        public static int weight_increase = 0x7f110747;
        public static int weight_increase_between_sets = 0x7f110748;
        public static int weight_kg = 0x7f110749;
        public static int weight_lb = 0x7f11074a;
        public static int weight_picker_kg_cancel = 0x7f11074b;
        public static int weight_picker_kg_confirm = 0x7f11074c;
        public static int weight_picker_kg_suffix = 0x7f11074d;
        public static int weight_picker_kg_title = 0x7f11074e;
        public static int weight_picker_lb_cancel = 0x7f11074f;
        public static int weight_picker_lb_confirm = 0x7f110750;
        public static int weight_picker_lb_suffix = 0x7f110751;
        public static int weight_picker_lb_title = 0x7f110752;
        public static int weight_time = 0x7f110753;
        public static int weight_unit = 0x7f110754;
        public static int weight_unit_kg = 0x7f110755;
        public static int weight_unit_lb = 0x7f110756;
        public static int weight_unit_picker_bw_kg = 0x7f110757;
        public static int weight_unit_picker_bw_lb = 0x7f110758;
        public static int weight_unit_picker_bw_st = 0x7f110759;
        public static int weight_unit_picker_bw_title = 0x7f11075a;
        public static int weight_unit_picker_cancel = 0x7f11075b;
        public static int weight_unit_picker_confirm = 0x7f11075c;
        public static int weight_unit_picker_kg = 0x7f11075d;
        public static int weight_unit_picker_lb = 0x7f11075e;
        public static int weight_unit_picker_title = 0x7f11075f;
        public static int weights = 0x7f110760;
        public static int weights_auto_calculated_disclaimer = 0x7f110761;
        public static int welcome_back = 0x7f110762;
        public static int whats_new_button_become_pro = 0x7f110763;
        public static int whats_new_button_continue = 0x7f110764;
        public static int whats_new_button_not_now = 0x7f110765;
        public static int whats_new_item0 = 0x7f110766;
        public static int whats_new_support = 0x7f110767;
        public static int whats_new_title = 0x7f110768;
        public static int when_to_decrease = 0x7f110769;
        public static int when_to_increase = 0x7f11076a;
        public static int why_price_drop = 0x7f11076b;
        public static int why_price_drop_desc = 0x7f11076c;
        public static int widget_consistency_label = 0x7f11076d;
        public static int widget_consistency_title = 0x7f11076e;
        public static int widget_workouts_label = 0x7f11076f;
        public static int widget_workouts_title = 0x7f110770;
        public static int widgets = 0x7f110771;
        public static int workout = 0x7f110772;
        public static int workout_a = 0x7f110773;
        public static int workout_b = 0x7f110774;
        public static int workout_b_light_squat = 0x7f110775;
        public static int workout_b_upper_body = 0x7f110776;
        public static int workout_c = 0x7f110777;
        public static int workout_d = 0x7f110778;
        public static int workout_date = 0x7f110779;
        public static int workout_done_1 = 0x7f11077a;
        public static int workout_done_10plus_awesome = 0x7f11077b;
        public static int workout_done_10plus_extraordinary = 0x7f11077c;
        public static int workout_done_10plus_fantastic = 0x7f11077d;
        public static int workout_done_10plus_impressive = 0x7f11077e;
        public static int workout_done_10plus_incredible = 0x7f11077f;
        public static int workout_done_10plus_massive = 0x7f110780;
        public static int workout_done_10plus_monumental = 0x7f110781;
        public static int workout_done_10plus_powerful = 0x7f110782;
        public static int workout_done_10plus_remarkable = 0x7f110783;
        public static int workout_done_10plus_splendid = 0x7f110784;
        public static int workout_done_10plus_superb = 0x7f110785;
        public static int workout_done_10plus_unbelievable = 0x7f110786;
        public static int workout_done_2 = 0x7f110787;
        public static int workout_done_3 = 0x7f110788;
        public static int workout_done_4 = 0x7f110789;
        public static int workout_done_5 = 0x7f11078a;
        public static int workout_done_6 = 0x7f11078b;
        public static int workout_done_7 = 0x7f11078c;
        public static int workout_done_8 = 0x7f11078d;
        public static int workout_done_9 = 0x7f11078e;
        public static int workout_e = 0x7f11078f;
        public static int workout_in_progress = 0x7f110790;
        public static int workout_in_progress_message = 0x7f110791;
        public static int workout_name = 0x7f110792;
        public static int workout_name_hint = 0x7f110793;
        public static int workouts = 0x7f110794;
        public static int x_min = 0x7f110795;
        public static int x_per_week = 0x7f110796;
        public static int x_percent = 0x7f110797;
        public static int x_seconds = 0x7f110798;
        public static int x_selected = 0x7f110799;
        public static int you_can_easily_change_weights_disclaimer = 0x7f11079a;
        public static int you_have_lifetime_pp = 0x7f11079b;
        public static int your_sets_reps = 0x7f11079c;
        public static int your_timers = 0x7f11079d;
        public static int yours = 0x7f11079e;

    }

    public static final class style {
        private style() {}

        public static int BelvaRo_AppBarLayout = 0x7f130148;
        public static int BelvaRo_BottomNavigationView = 0x7f130149;
        public static int BelvaRo_Button = 0x7f13014a;
        public static int BelvaRo_Button_Big = 0x7f13014b;
        public static int BelvaRo_Button_Promo = 0x7f13014c;
        public static int BelvaRo_Button_Promo_Highlighted = 0x7f13014d;
        public static int BelvaRo_Button_SignIn = 0x7f13014e;
        public static int BelvaRo_Button_SignIn_Apple = 0x7f13014f;
        public static int BelvaRo_Button_SignIn_Facebook = 0x7f130150;
        public static int BelvaRo_Button_SignIn_Google = 0x7f130151;
        public static int BelvaRo_Button_Switch = 0x7f130152;
        public static int BelvaRo_Button_TextView_Primary = 0x7f130153;
        public static int BelvaRo_Button_TextView_PrimaryBold = 0x7f13015e;
        public static int BelvaRo_Button_TextView_Primary_Big = 0x7f130154;
        public static int BelvaRo_Button_TextView_Primary_Big_Disabled = 0x7f130155;
        public static int BelvaRo_Button_TextView_Primary_Big_Selected = 0x7f130156;
        public static int BelvaRo_Button_TextView_Primary_Large = 0x7f130157;
        public static int BelvaRo_Button_TextView_Primary_Promo = 0x7f130158;
        public static int BelvaRo_Button_TextView_Primary_Promo_NoFreeTrial = 0x7f130159;
        public static int BelvaRo_Button_TextView_Primary_SignIn = 0x7f13015a;
        public static int BelvaRo_Button_TextView_Primary_SignIn_Apple = 0x7f13015b;
        public static int BelvaRo_Button_TextView_Primary_SignIn_Facebook = 0x7f13015c;
        public static int BelvaRo_Button_TextView_Primary_SignIn_Google = 0x7f13015d;
        public static int BelvaRo_Button_TextView_Secondary = 0x7f13015f;
        public static int BelvaRo_Button_TextView_Secondary_Big = 0x7f130160;
        public static int BelvaRo_Button_TextView_Secondary_Big_Disabled = 0x7f130161;
        public static int BelvaRo_Button_TextView_Secondary_Big_Selected = 0x7f130162;
        public static int BelvaRo_Dialog_Button = 0x7f130163;
        public static int BelvaRo_Dialog_Checkbox = 0x7f130164;
        public static int BelvaRo_Dialog_Description = 0x7f130165;
        public static int BelvaRo_Dialog_NumberPicker = 0x7f130166;
        public static int BelvaRo_Dialog_RadioGroup = 0x7f130167;
        public static int BelvaRo_Dialog_RadioGroup_Button = 0x7f130168;
        public static int BelvaRo_Dialog_TextInputEditText = 0x7f130169;
        public static int BelvaRo_Dialog_TextInputEditText_Hint = 0x7f13016a;
        public static int BelvaRo_Dialog_TextInputLayout = 0x7f13016b;
        public static int BelvaRo_Dialog_TextInputLayout_Text_Primary = 0x7f13016c;
        public static int BelvaRo_Dialog_TextView_Description = 0x7f13016d;
        public static int BelvaRo_Dialog_TextView_Title = 0x7f13016e;
        public static int BelvaRo_Dialog_Title = 0x7f13016f;
        public static int BelvaRo_Disclaimer = 0x7f130170;
        public static int BelvaRo_DraggableItemView_Description = 0x7f130171;
        public static int BelvaRo_DraggableItemView_Title = 0x7f130172;
        public static int BelvaRo_EditWorkout_CalendarView = 0x7f130173;
        public static int BelvaRo_ExerciseWarmupSetCircleView_Text = 0x7f130174;
        public static int BelvaRo_ExerciseWarmupSetCircleView_Text_Done = 0x7f130175;
        public static int BelvaRo_ExerciseWarmupSetCircleView_Text_NotDone = 0x7f130176;
        public static int BelvaRo_Fab = 0x7f130177;
        public static int BelvaRo_Fab_Overlay = 0x7f130178;
        public static int BelvaRo_FilterTag = 0x7f130179;
        public static int BelvaRo_History_List_Card_Header_TextView = 0x7f13017a;
        public static int BelvaRo_History_List_Card_Item_TextView = 0x7f13017b;
        public static int BelvaRo_History_List_Card_Item_TextView2 = 0x7f13017c;
        public static int BelvaRo_Onboarding_DisclaimerTextView = 0x7f13017d;
        public static int BelvaRo_Onboarding_PrimaryTextView = 0x7f13017e;
        public static int BelvaRo_Onboarding_SecondaryTextView = 0x7f13017f;
        public static int BelvaRo_Onboarding_TernaryTextView = 0x7f130180;
        public static int BelvaRo_Onboarding_Toolbar = 0x7f130181;
        public static int BelvaRo_Onboarding_Toolbar_NavigationButton = 0x7f130182;
        public static int BelvaRo_OutlinedButton = 0x7f130183;
        public static int BelvaRo_OutlinedButton_Highlight = 0x7f130184;
        public static int BelvaRo_OutlinedButton_SignIn = 0x7f130185;
        public static int BelvaRo_OutlinedButton_SignIn_Apple = 0x7f130186;
        public static int BelvaRo_OutlinedButton_SignIn_Facebook = 0x7f130187;
        public static int BelvaRo_OutlinedButton_SignIn_Google = 0x7f130188;
        public static int BelvaRo_Plate_Text = 0x7f130189;
        public static int BelvaRo_PopupMenu = 0x7f13018a;
        public static int BelvaRo_PopupMenu_ItemTextAppearance = 0x7f13018b;
        public static int BelvaRo_PrimaryTextView = 0x7f13018c;
        public static int BelvaRo_SecondaryTextView = 0x7f13018d;
        public static int BelvaRo_Spinner = 0x7f13018e;
        public static int BelvaRo_Switch = 0x7f13018f;
        public static int BelvaRo_TabLayout = 0x7f130190;
        public static int BelvaRo_TabLayout_Text = 0x7f130191;
        public static int BelvaRo_TernaryTextView = 0x7f130192;
        public static int BelvaRo_TextView_PromoDescription = 0x7f130193;
        public static int BelvaRo_TextView_PromoDisclaimer = 0x7f130194;
        public static int BelvaRo_TextView_PromoTitle = 0x7f130195;
        public static int BelvaRo_Theme = 0x7f130196;
        public static int BelvaRo_Theme_Dark = 0x7f130197;
        public static int BelvaRo_Theme_Light = 0x7f130198;
        public static int BelvaRo_Toolbar = 0x7f130199;
        public static int BelvaRo_Toolbar_Contextual = 0x7f13019a;
        public static int BelvaRo_Toolbar_MenuItem = 0x7f13019b;
        public static int BelvaRo_Toolbar_Subtitle = 0x7f13019c;
        public static int BelvaRo_Toolbar_Title = 0x7f13019d;
        public static int BelvaRo_Toolbar_Title_Large = 0x7f13019e;
        public static int BelvaRo_Toolbar_WithSubtitle = 0x7f13019f;
        public static int BelvaRo_Warmup_Description = 0x7f1301a0;
        public static int BelvaRo_Warmup_Description_WorkingSet = 0x7f1301a1;
        public static int BelvaRo_Warmup_Layout = 0x7f1301a2;
        public static int BelvaRo_Warmup_Title = 0x7f1301a3;
        public static int BelvaRo_Warmup_Title_Primary = 0x7f1301a4;
        public static int BelvaRo_Warmup_Title_Secondary = 0x7f1301a5;
        public static int BelvaRo_Workout_Bottom_Button = 0x7f1301a6;
        public static int BelvaRo_Workout_Bottom_Button_Highlighted = 0x7f1301a7;
        public static int BelvaRo_Workout_Bottom_Button_TextAppearance = 0x7f1301a8;
        public static int Belvaro_SplashTheme = 0x7f1301a9;

    }

    public static final class styleable {
        private styleable() {}

        public static int[] BigButton = {0x7f04031c};
        public static int BigButton_sl_bigButton_primaryText;
        public static int[] BigTwoLineButton = {0x7f04031d, 0x7f04031e};
        public static int BigTwoLineButton_sl_bigTwoLineButton_primaryText;
        public static int BigTwoLineButton_sl_bigTwoLineButton_secondaryText = 1;
        public static int[] RegularButton = {0x7f04034e, 0x7f04034f, 0x7f040350, 0x7f040351};
        public static int RegularButton_sl_rb_primaryText;
        public static int RegularButton_sl_rb_secondaryText = 1;
        public static int RegularButton_sl_rb_showSwitch = 2;
        public static int RegularButton_sl_rb_warning = 3;
        public static int[] SettingsItemView = {0x7f040352, 0x7f040353, 0x7f040354, 0x7f040355};
        public static int SettingsItemView_sl_siv_descriptionText;
        public static int SettingsItemView_sl_siv_showSwitch = 1;
        public static int SettingsItemView_sl_siv_titleText = 2;
        public static int SettingsItemView_sl_siv_titleTextColor = 3;
        public static int[] SubscriptionButton = {0x7f04035a, 0x7f04035b, 0x7f04035c};
        public static int SubscriptionButton_sl_subscriptionButton_priceText;
        public static int SubscriptionButton_sl_subscriptionButton_primaryText = 1;
        public static int SubscriptionButton_sl_subscriptionButton_secondaryText = 2;
        public static int[] SubscriptionButtonTwoLine = {0x7f040358, 0x7f040359};
        public static int SubscriptionButtonTwoLine_sl_subscriptionButtonTwoLine_primaryText;
        public static int SubscriptionButtonTwoLine_sl_subscriptionButtonTwoLine_secondaryText = 1;
        public static int[] SubscriptionButtonTwoLinePromo = {0x7f040356, 0x7f040357};
        public static int SubscriptionButtonTwoLinePromo_sl_subscriptionButtonTwoLinePromo_primaryText;
        public static int SubscriptionButtonTwoLinePromo_sl_subscriptionButtonTwoLinePromo_secondaryText = 1;

    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 0x7f150001;
        public static int widget_info_workout = 0x7f150008;
        public static int widget_info_workout_consistency = 0x7f150009;

    }
}
