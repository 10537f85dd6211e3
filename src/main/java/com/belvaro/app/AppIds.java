package com.belvaro.app;

/**
 * Resource ids the old views read. StyleAttrs holds the styleable attribute arrays; an index into
 * an array is the attribute's position in its declare-styleable.
 */
public final class AppIds {

    private AppIds() {
    }

    public static final class StyleAttrs {

        private StyleAttrs() {
        }

        /** [0] sl_fontPath */
        public static final int[] RadioButtonPlus = R.styleable.RadioButtonPlus;

        /** [0] sl_fontPath */
        public static final int[] TextViewPlus = R.styleable.TextViewPlus;

        /** [0] circleGravity, [1] circleSize */
        public static final int[] CircleView = R.styleable.CircleView;
    }
}
