/*
 * Holds one dated value for a graph and derives from it a day number for grouping by day, plus two
 * display strings: the date in US English and the value followed by the weight unit name.
 */
package com.belvaro.app.ui.graphs;

import com.belvaro.app.utils.UtilityMethods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GraphPoint {
    private double value;
    private Date date;
    private Long cachedDay = null;
    
    public GraphPoint(double value, Date date) {
        this.value = value;
        this.date = date;
    }
    
    public Date getDate() {
        return date;
    }
    
    public double getValue() {
        return value;
    }
    
    /**
     * The day is computed once and cached: the calendar moves the date to midnight in the default
     * time zone, then TimeUnit converts those epoch milliseconds to whole days, truncating.
     */
    public long getDay() {
        if(cachedDay == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            cachedDay = TimeUnit.DAYS.convert(calendar.getTimeInMillis(), TimeUnit.MILLISECONDS);
        }
        return cachedDay;
    }

    public String formatDate() {
        return new SimpleDateFormat("EEE, d MMM", Locale.US).format(date);
    }

    public String formatValue() {
        // The pattern ##.# keeps at most one decimal, so 72.46 prints as 72.5, with the lowercased
        // unit name appended directly and no space.
        return String.format("%s%s", new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value), UtilityMethods.getWeightUnitName().toLowerCase(Locale.US));
    }
}
