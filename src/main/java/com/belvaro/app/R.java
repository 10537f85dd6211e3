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
}
