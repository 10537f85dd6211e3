package com.belvaro.app.ui.graphs;

/**
 * Picks axis bounds and a tick step that land on round numbers covering the data range.
 */
public class NiceScale {
    private double minPoint;
    private double maxPoint;
    private double maxTicks = 10;
    private double tickSpacing;
    private double range;
    private double niceMin;
    private double niceMax;

    /**
     * Instantiates a new instance of the NiceScale class.
     * 
     * @param min
     *            the minimum data point on the axis
     * @param max
     *            the maximum data point on the axis
     */
    public NiceScale(double min, double max) {
        this.minPoint = min;
        this.maxPoint = max;
        calculate();
    }

    /**
     * Calculate and update values for tick spacing and nice
     * minimum and maximum data points on the axis.
     */
    private void calculate() {
        // The span is rounded up to 1, 2, 5 or 10 times a power of ten: a span of 37 becomes 50.
        // A zero span is replaced by the magnitude of the value (or 1), since log10 of zero is
        // negative infinity.
        double span = maxPoint - minPoint;
        if (span == 0) {
            span = maxPoint != 0 ? Math.abs(maxPoint) : 1;
        }
        this.range = niceNumber(span, false);
        // With the default of 10 ticks there are 9 gaps: 50 / 9 is about 5.6, which rounds to 5.
        this.tickSpacing = niceNumber(range / (maxTicks - 1), true);
        this.niceMin = 
            Math.floor(minPoint / tickSpacing) * tickSpacing;
        this.niceMax = 
            niceMin + tickSpacing * (maxTicks - 1);

        // The axis can still stop short of the top value; it is then pushed to a multiple of 10
        // above it, and the step is kept.
        if (niceMax < maxPoint) {
          if (maxPoint % 10 > 0.5) {
              // make it divisible by 10.0
              niceMax = ((int)((maxPoint + 10)/10))*10;
          } else {
              // make it divisible by 10.0
              niceMax = ((int)(maxPoint/10))*10;
          }
        }

        // Rounding down to a multiple of 10 can leave the bound below the data, so it is raised to
        // the next multiple of the step.
        if (niceMax < maxPoint) {
          // fallback in case we left out a data point
          niceMax = Math.ceil(maxPoint / tickSpacing) * tickSpacing;
        }
    }

    /**
     * Returns a "nice" number approximately equal to range Rounds
     * the number if round = true Takes the ceiling if round = false.
     * 
     * @param range
     *            the data range
     * @param round
     *            whether to round the result
     * @return a "nice" number to be used for the data range
     */
    private double niceNumber(double range, boolean round) {
        double exponent; /** exponent of range */
        double fraction; /** fractional part of range */
        double niceFraction; /** nice, rounded fraction */

        // The range must be positive: zero or equal min and max gives log10 of zero, so the
        // exponent and every value after it is no longer finite.
        exponent = Math.floor(Math.log10(range));
        fraction = range / Math.pow(10, exponent);

        if (round) {
            if (fraction < 1.5)
                niceFraction = 1;
            else if (fraction < 3)
                niceFraction = 2;
            else if (fraction < 7)
                niceFraction = 5;
            else
                niceFraction = 10;
        } else {
            if (fraction <= 1)
                niceFraction = 1;
            else if (fraction <= 2)
                niceFraction = 2;
            else if (fraction <= 5)
                niceFraction = 5;
            else
                niceFraction = 10;
        }

        return niceFraction * Math.pow(10, exponent);
    }

    /**
     * Sets the maximum number of tick marks we're comfortable with
     * 
     * @param maxTicks
     *            the maximum number of tick marks for the axis
     */
    public void setMaxTicks(double maxTicks) {
        // All derived values are recomputed at once, so the getters reflect the new count straight
        // away.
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
