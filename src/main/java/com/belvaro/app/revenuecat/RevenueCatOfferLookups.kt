package com.belvaro.app.revenuecat

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.SubscriptionOption

/**
 * The current offering, or null when the offerings cannot be fetched or none is current.
 */
suspend fun RevenueCatRepository.getOfferings(): Offering? = getOfferingsAll()?.current

/**
 * The offering's three-month package, or else the first package whose identifier contains
 * "quarter" or "three".
 */
fun RevenueCatRepository.getQuarterlyPackage(offering: Offering): Package? {
    // threeMonth is tried first. Otherwise the identifiers are searched without regard to case,
    // and the first match in package order wins.
    return offering.threeMonth
        ?: offering.availablePackages.firstOrNull { pkg ->
            pkg.identifier.contains("quarter", ignoreCase = true)
                || pkg.identifier.contains("three", ignoreCase = true)
        }
}

/**
 * The offering's monthly package, or else the first package whose identifier contains "monthly".
 */
fun RevenueCatRepository.getMonthlyPackage(offering: Offering): Package? {
    // The monthly package is tried first. Otherwise the first identifier containing "monthly", in
    // any case, wins.
    return offering.monthly
        ?: offering.availablePackages.firstOrNull { pkg ->
            pkg.identifier.contains("monthly", ignoreCase = true)
        }
}

/**
 * True when the user has not used a trial yet and the current offering's yearly plan has a
 * free-trial offer; false when the offerings cannot be fetched.
 */
suspend fun RevenueCatRepository.isYearlyFreeTrialAvailable(wasFreeTrialUsed: Boolean): Boolean {
    // A used trial answers false before the offerings are fetched.
    if (wasFreeTrialUsed) return false
    val offering = getOfferings() ?: return false
    // A missing package, product, options or trial gives false.
    return getYearlyPackage(offering)?.product?.subscriptionOptions?.freeTrial != null
}

/**
 * The yearly option to charge: the Power Pack discount for Power Pack owners who have not used
 * their trial, the free trial for other users who have not, and the base plan once the trial was
 * used. Falls back to the product's default option when the wanted one is missing.
 */
fun RevenueCatRepository.getYearlySubscriptionOption(
    offering: Offering,
    hasPowerPack: Boolean,
    wasEligibleForRegularPurchase: Boolean
): SubscriptionOption? {
    val product = getYearlyPackage(offering)?.product ?: return null
    val options = product.subscriptionOptions ?: return product.defaultOption
    // The order matters: once the trial was used the base plan wins, even for Power Pack owners.
    val wanted = when {
        wasEligibleForRegularPurchase -> options.basePlan
        // A matching tag is tried first, then an option id ending in the offer name.
        hasPowerPack -> options.withTag(RevenueCatRepository.OFFER_POWERPACK_DISCOUNT).firstOrNull()
            ?: options.firstOrNull { it.id.endsWith(RevenueCatRepository.OFFER_POWERPACK_DISCOUNT) }
        else -> options.freeTrial
    }
    // The default option also covers a missing base plan or trial.
    return wanted ?: product.defaultOption
}

/**
 * The yearly Power Pack offer's full price and its discounted first-period price, both as the
 * store formats them; null when the offering has no such offer.
 */
fun RevenueCatRepository.getPowerPackPricingPhases(offering: Offering): Pair<String, String>? {
    // The tag is checked again because the call above falls back to the default option, which is
    // not the discount offer.
    val option = getYearlySubscriptionOption(offering, hasPowerPack = true, wasEligibleForRegularPurchase = false)
        ?.takeIf { it.tags.contains(RevenueCatRepository.OFFER_POWERPACK_DISCOUNT) || it.id.endsWith(RevenueCatRepository.OFFER_POWERPACK_DISCOUNT) }
        ?: return null
    // The first phase is the discounted period. fullPricePhase is the recurring full price.
    val discounted = option.pricingPhases.firstOrNull() ?: return null
    val full = option.fullPricePhase ?: return null
    return Pair(full.price.formatted, discounted.price.formatted)
}
