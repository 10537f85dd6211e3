/*
 * Declares one query reporting whether the user has an active subscription.
 */
package com.belvaro.app.belvaro3.repos.premium_status

interface SL3PremiumStatusRepo {
    fun hasActiveSubscription(): Boolean
}
