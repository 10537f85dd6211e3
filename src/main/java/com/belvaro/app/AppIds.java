package com.belvaro.app;

/**
 * Resource ids the old views read. StyleAttrs holds the styleable attribute arrays; an index into
 * an array is the attribute's position in its declare-styleable.
 */
public final class AppIds {

    private AppIds() {
    }

    /**
     * Each array is the generated R.styleable array. obtainStyledAttributes returns values in that
     * same order, so the indices listed below hold only while each declare-styleable keeps its
     * attribute order.
     */
    public static final class StyleAttrs {

        private StyleAttrs() {
        }

        /** [0] sl_fontPath */
        public static final int[] RadioButtonPlus = R.styleable.RadioButtonPlus;

        /** [0] sl_fontPath */
        public static final int[] TextViewPlus = R.styleable.TextViewPlus;

        /** [0] circleGravity, [1] circleSize */
        public static final int[] CircleView = R.styleable.CircleView;

        /**
         * [0..3] left, top, right, bottom padding, [4] foreground, [5] shadowColor,
         * [6] backgroundColor, [7] elevation, [8] cornerRadius, [9] typeface
         */
        public static final int[] ElevatedButton = R.styleable.ElevatedButton;
    }

    public static final class ViewIds {

        private ViewIds() {
        }

        /**
         * Each field copies the generated R.id of the same name, so old code can look views up
         * through this class.
         */
        public static final int signInTitle = R.id.signInTitle;
        public static final int signInDescription = R.id.signInDescription;
        public static final int googlePlusButton = R.id.googlePlusButton;
        public static final int facebookButton = R.id.facebookButton;
    }
}
