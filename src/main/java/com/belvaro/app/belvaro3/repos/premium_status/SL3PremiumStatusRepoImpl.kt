/*
 * Answers the subscription query by passing it straight to the feature repository's
 * pro-subscription check, with no caching.
 */
package com.belvaro.app.belvaro3.repos.premium_status

import com.belvaro.lib.core.temp.feature.FeatureRepository

class SL3PremiumStatusRepoImpl(
    private val featureRepository: FeatureRepository,
) : SL3PremiumStatusRepo {

    override fun hasActiveSubscription(): Boolean {
        return featureRepository.hasProSubscription()
    }
}
