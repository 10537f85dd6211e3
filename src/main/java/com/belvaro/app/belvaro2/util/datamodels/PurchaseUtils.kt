/*
 * Picks purchases out of a list and turns localized price strings into prices for other billing
 * periods or into a price difference. Each price is parsed by stripping every character except
 * digits and the decimal separator, with a comma read as a decimal point. Every character that is
 * not part of the number is kept as the currency text. That text goes before or after the result,
 * matching whether the input began with a digit. Results are formatted in the default locale, and
 * an unparsable price yields an empty string.
 */
package com.belvaro.app.belvaro2.util.datamodels

import com.belvaro.app.compose.data.util.today
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * Among SLPRO purchases whose expiry is before today(), returns the one that expires last, or null
 * if there is none.
 */
fun List<Purchase>.getLastExpiredProPurchase(): Purchase? {
    return filter {
        it.what == PurchaseType.SLPRO &&
                it.expires.let { expires -> expires != null && expires < today() }
    }.maxByOrNull { it.expires ?: 0L }
}

/**
 * Returns the non-SLPRO purchase with the latest timestamp; a null timestamp counts as 0.
 */
fun List<Purchase>.getPowerPackPurchase(): Purchase? {
    return filter {
        it.what != PurchaseType.SLPRO
    }.maxByOrNull { it.timestamp ?: 0L }
}

fun String.monthlyPriceToYearly(): String {
    val cleanPrice = when {
        // With a dot present, only digits and dots remain, so "$1,234.50" becomes "1234.50".
        contains(".") -> replace(Regex("[^\\d.]"), "")
        // "4,99 €" becomes "4.99".
        contains(",") -> replace(Regex("[^\\d,]"), "").replace(",", ".")
        else -> replace(Regex("[^\\d]"), "")
    }.toBigDecimalOrNull()

    return cleanPrice?.let {
        // first() cannot throw here: parsing succeeded, so the string holds at least one digit.
        val startsWithDigit = first().isDigit()
        // For "$4.99" the currency is "$", so the result is "$59.88".
        val currency = this.filterNot { char -> char.isDigit() || char == ',' || char == '.' }

        if (!startsWithDigit) {
            // A price with two decimals times 12 keeps two decimals, so the rounding mode only
            // matters for inputs with more decimal places.
            val yearlyPrice = (it * 12.toBigDecimal()).setScale(2, RoundingMode.HALF_DOWN)
            "$currency${yearlyPrice.toLocalizedString()}"
        } else {
            val yearlyPrice = (it * 12.toBigDecimal()).setScale(2, RoundingMode.HALF_EVEN)
            "${yearlyPrice.toLocalizedString()} $currency"
        }
    } ?: ""
}

fun String.yearlyPriceToMonthly(): String {
    val cleanPrice = when {
        contains(".") -> replace(Regex("[^\\d.]"), "")
        contains(",") -> replace(Regex("[^\\d,]"), "").replace(",", ".")
        else -> replace(Regex("[^\\d]"), "")
    }.toBigDecimalOrNull()

    return cleanPrice?.let {
        val startsWithDigit = first().isDigit()
        val currency = this.filterNot { char -> char.isDigit() || char == ',' || char == '.' }

        if (!startsWithDigit) {
            // Division truncates to two decimals: 59.99 / 12 = 4.999… gives 4.99.
            val yearlyPrice = it.divide(12.toBigDecimal(), 2, RoundingMode.DOWN)
            "$currency${yearlyPrice.toLocalizedString()}"
        } else {
            val yearlyPrice = it.divide(12.toBigDecimal(), 2, RoundingMode.DOWN)
            "${yearlyPrice.toLocalizedString()} $currency"
        }
    } ?: ""
}

fun String.quarterlyPriceToMonthly(): String {
    val cleanPrice = when {
        contains(".") -> replace(Regex("[^\\d.]"), "")
        contains(",") -> replace(Regex("[^\\d,]"), "").replace(",", ".")
        else -> replace(Regex("[^\\d]"), "")
    }.toBigDecimalOrNull()

    return cleanPrice?.let {
        val startsWithDigit = first().isDigit()
        val currency = this.filterNot { char -> char.isDigit() || char == ',' || char == '.' }

        if (!startsWithDigit) {
            // 29.99 / 3 = 9.996… truncates to 9.99.
            val monthlyPrice = it.divide(3.toBigDecimal(), 2, RoundingMode.DOWN)
            "$currency${monthlyPrice.toLocalizedString()}"
        } else {
            val monthlyPrice = it.divide(3.toBigDecimal(), 2, RoundingMode.DOWN)
            "${monthlyPrice.toLocalizedString()} $currency"
        }
    } ?: ""
}

fun priceDiffFormatted(price1: String, price2: String): String {
    val cleanPrice1 = parsePrice(price1)
    val cleanPrice2 = parsePrice(price2)

    if (cleanPrice1 != null && cleanPrice2 != null) {
        // The difference is absolute, so the order of the arguments does not matter.
        val diffPrice = (cleanPrice1 - cleanPrice2).abs().setScale(2, RoundingMode.HALF_EVEN)
        // The currency and its placement come from price1 only, and spaces are excluded from it
        // here.
        val startsWithDigit = price1.first().isDigit()
        val currency = price1.filterNot { it.isDigit() || it == '.' || it == ',' || it == ' ' }

        return if (!startsWithDigit) {
            "$currency${diffPrice.toLocalizedString()}"
        } else {
            "${diffPrice.toLocalizedString()} $currency"
        }
    }

    return ""
}

private fun parsePrice(price: String): BigDecimal? {
    return when {
        // When a comma is present it becomes the decimal point and any dots are removed; otherwise
        // dots are kept.
        price.contains(",") -> price.replace(Regex("[^\\d,]"), "").replace(",", ".").toBigDecimalOrNull()
        else -> price.replace(Regex("[^\\d.]"), "").toBigDecimalOrNull()
    }
}

private fun BigDecimal.toLocalizedString(): String {
    // The decimal separator follows the default locale, and with minimumFractionDigits 0, trailing
    // zeros drop, so 12.00 prints as "12" and 4.50 as "4.5".
    val format = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        isGroupingUsed = false
    }
    return format.format(this)
}
