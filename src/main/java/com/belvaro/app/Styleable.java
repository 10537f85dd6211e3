/*
 * Groups attribute id tables by view. Each int array lists the ids for one styleable, and the int
 * constants named after it are positions in that array, so ActionLabel_minTextSize = 9 selects the
 * tenth entry of ActionLabel. Several ids recur across tables at different positions, so an index
 * is valid only for its own array.
 */
package com.belvaro.app;

public final class Styleable {

    /**
     * Eleven ids: indexes 0 to 8 carry android_ names and indexes 9 and 10 carry the two text size
     * bounds, so the last valid index is 10, one less than the length.
     */
    public static final int[] ActionLabel = {16842902, 16842903, 16842904, 16842927, 16843087, 16843091, 16843287, 16843288, 16843692, 2130771968, 2130771969};
    public static final int ActionLabel_android_typeface = 0;
    public static final int ActionLabel_android_textStyle = 1;
    public static final int ActionLabel_android_textColor = 2;
    public static final int ActionLabel_android_gravity = 3;
    public static final int ActionLabel_android_text = 4;
    public static final int ActionLabel_android_maxLines = 5;
    public static final int ActionLabel_android_lineSpacingExtra = 6;
    public static final int ActionLabel_android_lineSpacingMultiplier = 7;
    public static final int ActionLabel_android_fontFamily = 8;
    public static final int ActionLabel_minTextSize = 9;
    public static final int ActionLabel_maxTextSize = 10;
    /**
     * Starts with the same four ids as ActionLabel but inserts android_src at position 4, which
     * shifts the text entry: ActionLabel_android_text is 4 while ActionPage_android_text is 5. Its
     * last three ids equal the last three of CircularButton, which sit there at positions 4 to 6
     * and here at 15 to 17.
     */
    public static final int[] ActionPage = {16842902, 16842903, 16842904, 16842927, 16843033, 16843087, 16843091, 16843173, 16843287, 16843288, 16843692, 16843840, 16843848, 2130771968, 2130771969, 2130771981, 2130771982, 2130771983};
    public static final int ActionPage_android_typeface = 0;
    public static final int ActionPage_android_textStyle = 1;
    public static final int ActionPage_android_textColor = 2;
    public static final int ActionPage_android_gravity = 3;
    public static final int ActionPage_android_src = 4;
    public static final int ActionPage_android_text = 5;
    public static final int ActionPage_android_maxLines = 6;
    public static final int ActionPage_android_color = 7;
    public static final int ActionPage_android_lineSpacingExtra = 8;
    public static final int ActionPage_android_lineSpacingMultiplier = 9;
    public static final int ActionPage_android_fontFamily = 10;
    public static final int ActionPage_android_elevation = 11;
    public static final int ActionPage_android_stateListAnimator = 12;
    public static final int ActionPage_minTextSize = 13;
    public static final int ActionPage_maxTextSize = 14;
    public static final int ActionPage_imageScaleMode = 15;
    public static final int ActionPage_buttonRippleColor = 16;
    public static final int ActionPage_pressedButtonTranslationZ = 17;
    /**
     * One-entry tables like this one pair with a single index 0.
     */
    public static final int[] BoxInsetLayout_Layout = {2130771970};
    public static final int BoxInsetLayout_Layout_layout_box = 0;
    /**
     * Entry 0 is the same id as ActionPage position 4 and CircularButton position 0, each named
     * android_src, so one id is reached by a different index in each table.
     */
    public static final int[] CircledImageView = {16843033, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
    public static final int CircledImageView_android_src = 0;
    public static final int CircledImageView_circle_color = 1;
    public static final int CircledImageView_circle_radius = 2;
    public static final int CircledImageView_circle_radius_pressed = 3;
    public static final int CircledImageView_circle_border_width = 4;
    public static final int CircledImageView_circle_border_color = 5;
    public static final int CircledImageView_circle_padding = 6;
    public static final int CircledImageView_shadow_width = 7;
    public static final int CircledImageView_image_circle_percentage = 8;
    public static final int CircledImageView_image_horizontal_offcenter_percentage = 9;
    public static final int CircledImageView_image_tint = 10;
    /**
     * Seven ids; color, elevation and stateListAnimator sit at positions 1 to 3 here but at 7, 11
     * and 12 in ActionPage.
     */
    public static final int[] CircularButton = {16843033, 16843173, 16843840, 16843848, 2130771981, 2130771982, 2130771983};
    public static final int CircularButton_android_src = 0;
    public static final int CircularButton_android_color = 1;
    public static final int CircularButton_android_elevation = 2;
    public static final int CircularButton_android_stateListAnimator = 3;
    public static final int CircularButton_imageScaleMode = 4;
    public static final int CircularButton_buttonRippleColor = 5;
    public static final int CircularButton_pressedButtonTranslationZ = 6;
    public static final int[] DelayedConfirmationView = {2130771984};
    public static final int DelayedConfirmationView_update_interval = 0;
    /**
     * Thirteen ids with indexes 0 to 12 in array order; none of these ids appears in any other
     * table.
     */
    public static final int[] DotsPageIndicator = {2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997};
    public static final int DotsPageIndicator_dotSpacing = 0;
    public static final int DotsPageIndicator_dotRadius = 1;
    public static final int DotsPageIndicator_dotRadiusSelected = 2;
    public static final int DotsPageIndicator_dotColor = 3;
    public static final int DotsPageIndicator_dotColorSelected = 4;
    public static final int DotsPageIndicator_dotFadeWhenIdle = 5;
    public static final int DotsPageIndicator_dotFadeOutDelay = 6;
    public static final int DotsPageIndicator_dotFadeOutDuration = 7;
    public static final int DotsPageIndicator_dotFadeInDuration = 8;
    public static final int DotsPageIndicator_dotShadowColor = 9;
    public static final int DotsPageIndicator_dotShadowRadius = 10;
    public static final int DotsPageIndicator_dotShadowDx = 11;
    public static final int DotsPageIndicator_dotShadowDy = 12;
    /**
     * ExerciseButton_count reads position 0 of a one-entry table.
     */
    public static final int[] ExerciseButton = {2130771998};
    public static final int ExerciseButton_count = 0;
    /**
     * Three ids, matched by indexes 0 to 2.
     */
    public static final int[] LoadingImageView = {2130771999, 2130772000, 2130772001};
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int[] ProgressSpinner = {2130772002};
    public static final int ProgressSpinner_color_sequence = 0;
    /**
     * rectLayout and roundLayout read positions 0 and 1 of this two-entry table.
     */
    public static final int[] WatchViewStub = {2130772003, 2130772004};
    public static final int WatchViewStub_rectLayout = 0;
    public static final int WatchViewStub_roundLayout = 1;
    /**
     * Twelve ids: positions 0 to 3 carry android_ names and positions 4 to 11 carry the Round
     * layout values, so inserting an id means renumbering every index after it.
     */
    public static final int[] WearableFrameLayout = {16843017, 16843018, 16843264, 16843885, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012};
    public static final int WearableFrameLayout_android_foreground = 0;
    public static final int WearableFrameLayout_android_measureAllChildren = 1;
    public static final int WearableFrameLayout_android_foregroundGravity = 2;
    public static final int WearableFrameLayout_android_foregroundTint = 3;
    public static final int WearableFrameLayout_layout_gravityRound = 4;
    public static final int WearableFrameLayout_layout_widthRound = 5;
    public static final int WearableFrameLayout_layout_heightRound = 6;
    public static final int WearableFrameLayout_layout_marginRound = 7;
    public static final int WearableFrameLayout_layout_marginLeftRound = 8;
    public static final int WearableFrameLayout_layout_marginTopRound = 9;
    public static final int WearableFrameLayout_layout_marginRightRound = 10;
    public static final int WearableFrameLayout_layout_marginBottomRound = 11;
    /**
     * Two ids at positions 0 and 1, read by the two constants below.
     */
    public static final int[] WearableHeaderTextView = {2130772013, 2130772014};
    public static final int WearableHeaderTextView_circular_layout_gravity = 0;
    public static final int WearableHeaderTextView_circular_text_size = 1;
}
