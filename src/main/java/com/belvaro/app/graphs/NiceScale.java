package com.belvaro.app.graphs;

/**
 * Picks round tick spacing and axis limits covering the given data range with about maxTicks
 * ticks.
 */
public class NiceScale {
    private double tickSpacing;
    private double range;
    private double niceMin;
    private double niceMax;

    /**
     * Instantiates a new instance of the NiceScale class.
     *
     * @param min the minimum data point on the axis
     * @param max the maximum data point on the axis
     */
    public NiceScale(double min, double max) {
        this.minValue = min;
        this.maxValue = max;
        calculate();
    }

    private double maxTicks = 10;
    private double minValue;
    private double maxValue;

    private void calculate() {
        // The range is rounded up to 1, 2, 5 or 10 times a power of ten; a zero range is replaced
        // by the magnitude of the value (or 1), since log10 of zero is negative infinity.
        double span = maxValue - minValue;
        if (span == 0) {
            span = maxValue != 0 ? Math.abs(maxValue) : 1;
        }
        this.range = niceNumber(span, false);
        this.tickSpacing = niceNumber(range / (maxTicks - 1), true);
        // niceMin is snapped down to a tick multiple, e.g. min 50, spacing 20 gives 40.
        this.niceMin = Math.floor(minValue / tickSpacing) * tickSpacing;

        this.niceMax = niceMin + tickSpacing * (maxTicks-1);
        if (niceMax < maxValue) {
            // If the default top falls short, maxValue is rounded to a multiple of 10, e.g. 113
            // gives 120 and 110.3 gives 110; the check below then rounds up to a tick multiple if
            // that is still too low.
            if (maxValue % 10f > 0.5f) {
                niceMax = 10 * (int) ((maxValue + 10f) / 10f);
            } else {
                niceMax = 10 * (int) (maxValue / 10f);
            }
        }
        if (niceMax < maxValue) {
            this.niceMax = Math.ceil(maxValue / tickSpacing) * tickSpacing;
        }
    }

    /**
     * Returns a "nice" number approximately equal to range Rounds the number if round = true Takes
     * the ceiling if round = false.
     *
     * @param range the data range
     * @param round whether to round the result
     * @return a "nice" number to be used for the data range
     */
    private double niceNumber(double range, boolean round) {
        double exponent; /** exponent of range */
        double fraction; /** fractional part of range */
        double niceFraction; /** nice, rounded fraction */

        exponent = Math.floor(Math.log10(range));
        fraction = range / Math.pow(10, exponent);

        // round picks the closest nice fraction; otherwise the smallest one not below the input,
        // e.g. 2.4 gives 2 when rounding and 5 otherwise.
        if (round) {
            if (fraction < 1.5) niceFraction = 1;
            else if (fraction < 3) niceFraction = 2;
            else if (fraction < 7) niceFraction = 5;
            else niceFraction = 10;
        } else {
            if (fraction <= 1) niceFraction = 1;
            else if (fraction <= 2) niceFraction = 2;
            else if (fraction <= 5) niceFraction = 5;
            else niceFraction = 10;
        }

        return niceFraction * Math.pow(10, exponent);
    }

    /**
     * Sets maximum number of tick marks we're comfortable with.
     *
     * @param maxTicks the maximum number of tick marks for the axis
     */
    public void setMaxTicks(double maxTicks) {
        // Recalculates at once, so the limits always match the latest tick count.
        this.maxTicks = maxTicks;
        calculate();
    }

    public double getNiceMin() {
        return niceMin;
    }

    public double getNiceMax() {
        return niceMax;
    }

    public double getTickSpacing() {
        return tickSpacing;
    }

}
