package com.belvaro.app;

public final class R {

    public static final class string {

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
    }
}
