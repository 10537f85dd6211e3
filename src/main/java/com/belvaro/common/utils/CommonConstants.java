/*
 * Groups rest-duration choices as long arrays. Full holds three values and Pair the first two of
 * them, and each remaining array holds a single value. Long and Medium hold the same value.
 */
package com.belvaro.common.utils;

public class CommonConstants {

    public static final long[] restDurationsFull = new long[]{90, 180, 300};
    public static final long[] restDurationsPair = new long[]{90, 180};

    public static final long[] restDurationLong = new long[]{180};
    public static final long[] restDurationMedium = new long[]{180};
    public static final long[] restDurationShort = new long[]{90};

    public static final long[] restDurationExtraLong = new long[]{300};
}
