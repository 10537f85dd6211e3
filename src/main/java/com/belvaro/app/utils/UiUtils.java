package com.belvaro.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting, parsing and keyboard helpers for the old layer's views.
 */
public class UiUtils {

    /**
     * Up to two decimals, none when whole: 80.0 gives "80" and 62.25 gives "62.25".
     */
    public static String formatWeight(double weight) {
        // A new DecimalFormat on each call, as the class is not thread-safe. It follows the
        // default locale, so in German 62.25 is written "62,25".
        return new DecimalFormat("0.##").format(weight);
    }

    /**
     * Reads the number of a weight typed with its unit, e.g. "80.5kg" or "80,5 lb"; the decimal
     * comma is accepted. Throws NumberFormatException when no number is left.
     */
    public static double parseWeight(String weight, boolean isKg) {
        String unit = isKg ? "kg" : "lb";
        // Locale.US keeps lower-casing stable in locales such as Turkish. Only the unit chosen by
        // isKg is removed, so "80lb" with isKg true fails to parse.
        String number = weight.toLowerCase(Locale.US).replace(unit, "").replace(',', '.').trim();
        return Double.parseDouble(number);
    }

    /**
     * 0 when the text is empty or not a number.
     */
    public static float parseFloat(CharSequence text) {
        if (TextUtils.isEmpty(text)) return 0f;
        try {
            // "1,5" gives 1.5 because the comma is read as the decimal mark.
            return Float.parseFloat(text.toString().replace(',', '.').trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * 0 when the text is empty or not a whole number.
     */
    public static int parseInt(CharSequence text) {
        if (TextUtils.isEmpty(text)) return 0;
        try {
            // There is no comma handling here, so "1,5" is not a whole number and gives 0.
            return Integer.parseInt(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatDate(String pattern, Date date) {
        // A new SimpleDateFormat on each call, as the class is not thread-safe; month and day
        // names follow the device locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void requestKeyboard(Context context, View view) {
        // Focus comes first because showSoftInput only opens the keyboard for the focused view.
        view.requestFocus();
        showKeyboard(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT lets the system decline to open the keyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
