package com.belvaro.feat.subscriptions.model

import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration

/**
 * A subscription the user can buy from the subscriptions screen: its [duration] and whether it
 * replaces the current subscription ([UpgradeType.UPGRADE]) or renews one held before
 * ([UpgradeType.REACTIVATE]).
 */
data class SubscriptionPurchaseOffer(
    val duration: SubscriptionDuration,
    val upgradeType: UpgradeType,
) {
    enum class UpgradeType {
        UPGRADE,
        REACTIVATE,
    }
}
