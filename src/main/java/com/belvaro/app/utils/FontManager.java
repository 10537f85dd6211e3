/*
 * Maps each Font constant to a system font family name; getTypeface builds a normal-style Typeface
 * from that name on every call and keeps nothing between calls.
 */
package com.belvaro.app.utils;

import android.graphics.Typeface;

/**
 * The system typefaces the old views draw text with.
 */
public final class FontManager {

    public enum Font {
        ROBOTO_LIGHT("sans-serif-light");

        private final String familyName;

        Font(String familyName) {
            this.familyName = familyName;
        }
    }

    private FontManager() {
    }

    public static Typeface getTypeface(Font font) {
        return Typeface.create(font.familyName, Typeface.NORMAL);
    }
}
