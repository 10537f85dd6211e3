package com.belvaro.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from font files in the app's assets, each path once.
 */
public final class TypefaceUtils {

    /**
     * Keyed by asset path; entries are never removed, so each font stays loaded for the life of
     * the process.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceUtils() {
    }

    /**
     * Sets the typeface at the given asset path on the view; a null or empty path leaves the view's
     * typeface as it is.
     */
    public static void applyTypeface(TextView view, String fontPath) {
        if (fontPath == null || fontPath.isEmpty()) {
            return;
        }
        view.setTypeface(getAssetTypeface(view.getContext(), fontPath));
    }

    /**
     * Same as {@link #applyTypeface(TextView, String)}.
     */
    public static void setFont(TextView view, String fontPath) {
        applyTypeface(view, fontPath);
    }

    /**
     * Synchronized because the cache is a plain HashMap shared by all callers.
     */
    private static synchronized Typeface getAssetTypeface(Context context, String fontPath) {
        Typeface typeface = cache.get(fontPath);
        if (typeface == null) {
            // createFromAsset throws when the path names no font asset, and nothing is cached
            // then.
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            cache.put(fontPath, typeface);
        }
        return typeface;
    }
}
