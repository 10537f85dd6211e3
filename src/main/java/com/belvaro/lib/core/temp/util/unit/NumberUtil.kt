/*
 * Splits a double into its whole part and first decimal digit, and back: 7.5 and (7, 5).
 */
package com.belvaro.lib.core.temp.util.unit

fun decimalToDouble(beforeDecimal: Int, afterDecimal: Int) = beforeDecimal + afterDecimal / 10.0

fun doubleToDecimal(value: Double) = value.toInt().let { beforeDecimal ->
    beforeDecimal to ((value * 10).toInt() - (beforeDecimal * 10))
}
