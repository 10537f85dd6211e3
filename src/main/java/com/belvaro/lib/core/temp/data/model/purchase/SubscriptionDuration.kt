package com.belvaro.lib.core.temp.data.model.purchase

/**
 * How long a pro purchase lasts; LIFETIME never expires.
 */
enum class SubscriptionDuration {
    /**
     * skuToSubscriptionDuration returns these; its check order, not this order, settles
     * overlapping matches.
     */
    LIFETIME, YEARLY, QUARTERLY, MONTHLY
}
