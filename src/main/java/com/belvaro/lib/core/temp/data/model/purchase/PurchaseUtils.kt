package com.belvaro.lib.core.temp.data.model.purchase

import java.security.MessageDigest

/**
 * Reads the duration from the SKU name, e.g. "com.belvaro.app.slpro.365days.24_07" is YEARLY.
 * Null for a null SKU or one that names no known duration.
 */
fun skuToSubscriptionDuration(sku: String?): SubscriptionDuration? {
    val name = sku?.lowercase() ?: return null
    return when {
        // Checks run top to bottom: "lifetime" beats any duration text, and quarterly precedes
        // monthly because "3month" also contains "month".
        name.contains("lifetime") -> SubscriptionDuration.LIFETIME
        name.contains("365d") || name.contains("year") || name.contains("annual") -> SubscriptionDuration.YEARLY
        name.contains("quarter") || name.contains("90d") || name.contains("3month") -> SubscriptionDuration.QUARTERLY
        name.contains("month") || name.contains("30d") -> SubscriptionDuration.MONTHLY
        else -> null
    }
}

/**
 * Both functions compile to a static method taking one String, so this one needs a distinct JVM
 * name.
 */
@JvmName("skuToSubscriptionDurationOf")
fun String?.skuToSubscriptionDuration(): SubscriptionDuration? = skuToSubscriptionDuration(this)

/**
 * Pro SKUs contain "slpro" and Power Pack SKUs "powerpack"; any other SKU gives null.
 */
fun skuToPurchaseType(sku: String?): PurchaseType? {
    val name = sku?.lowercase() ?: return null
    return when {
        name.contains("slpro") -> PurchaseType.SLPRO
        name.contains("powerpack") -> PurchaseType.POWERPACK
        else -> null
    }
}

/**
 * A purchase without an expiry (lifetime or one-time) stays active; otherwise it is active until
 * its expiry time has passed.
 */
fun Purchase.isActive(): Boolean {
    val expires = expires ?: return true
    // An expiry equal to the current millisecond already counts as inactive.
    return expires > System.currentTimeMillis()
}

val Purchase.isActive: Boolean
    /**
     * The getter would clash with the static isActive(Purchase) above, hence its own JVM name.
     */
    @JvmName("isActiveProperty") get() = isActive()

/**
 * Stable id for a receipt: the SHA-256 of its UTF-8 text, as lowercase hex.
 */
fun hashReceipt(receipt: String): String =
    MessageDigest.getInstance("SHA-256")
        .digest(receipt.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
