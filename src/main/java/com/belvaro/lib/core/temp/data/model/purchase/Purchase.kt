package com.belvaro.lib.core.temp.data.model.purchase

/**
 * A store purchase, keyed by its receipt. Lifetime and one-time purchases have no expiry.
 */
data class Purchase(
    val receipt: String,
    val sku: String?,
    val timestamp: Long?,
    val what: PurchaseType?,
    val expires: Long?,
    val isRenewing: Boolean = false,
    // Purchases stored before this flag existed were all subscriptions, so it defaults to true,
    // the same as the column default of the 9 -> 10 migration.
    val isRecurring: Boolean = true,
    val device: DeviceType? = null,
) {
    /**
     * Builds a purchase from a synced record, whose id is the hashed receipt (see hashReceipt).
     * The renewal state is not part of the record, so it starts as not renewing until the store
     * reports it.
     */
    constructor(
        id: String,
        sku: String?,
        isRecurring: Boolean,
        timestamp: Long?,
        type: PurchaseType?,
        expires: Long?,
        deviceType: DeviceType?,
    ) : this(
        receipt = id,
        sku = sku,
        timestamp = timestamp,
        what = type,
        expires = expires,
        isRenewing = false,
        isRecurring = isRecurring,
        device = deviceType,
    )
}
