/*
 * Holds one weight reading with its timestamp for the graph and formats it for display. A static
 * block builds a month/day pattern once when the class loads. getDay lazily computes a day index
 * from the reading's local midnight and caches it for later calls.
 */
package com.belvaro.app.graphs;

import android.os.Build;
import android.text.format.DateFormat;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.UtilityMethods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GraphPoint {
    public static String DATE_FORMAT;

    static {
        // From API 18 the platform chooses a locale-appropriate month-day pattern. Older versions
        // build one from the device's date-order characters instead.
        if (Build.VERSION.SDK_INT >= 18) {
            DATE_FORMAT = DateFormat.getBestDateTimePattern(Locale.getDefault(), "M/d");
        } else {
            StringBuilder sb = new StringBuilder();
            char[] dateormatArr = DateFormat.getDateFormatOrder(BelvaroApplication.getContext());
            // Year characters are dropped, and only the first kept character gets a slash. For
            // example, the order d, M, y gives "d", then "d/", then "d/M", with y skipped.
            for (int i = 0; i < dateormatArr.length; i++) {
                if (dateormatArr[i] != 'y') {
                    sb.append(dateormatArr[i]);
                    if (!sb.toString().contains("/")) {
                        sb.append("/");
                    }
                }
            }
            DATE_FORMAT = sb.toString();
        }
    }

    private Date date;
    private float weight;
    private Long dayNumber;

    public GraphPoint(float weight, Date date) {
        this.weight = weight;
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public float getValue() {
        return weight;
    }

    public long getDay() {
        // dayNumber is a boxed Long so that null can mean the value is not computed yet.
        if (dayNumber == null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            // convert truncates, so this counts the whole days since the epoch up to the local
            // midnight's instant; 172,800,000 ms gives 2.
            dayNumber = TimeUnit.DAYS.convert(cal.getTimeInMillis(), TimeUnit.MILLISECONDS);
        }
        return dayNumber;
    }

    public String getDateString() {
        // The result is always in US English month names, whatever DATE_FORMAT or the device
        // locale is.
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(date);
    }

    public String getWeightString() {
        // "##.#" keeps at most one decimal, and US symbols force a '.' separator, so 72.46 becomes
        // "72.5", followed directly by the lowercased unit name.
        return String.format("%s%s", new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(weight), UtilityMethods.getWeightUnitName().toLowerCase(Locale.US));
    }
}
