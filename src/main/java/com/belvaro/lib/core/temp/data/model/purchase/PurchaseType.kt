package com.belvaro.lib.core.temp.data.model.purchase

/**
 * What a purchase unlocks. Stored by name, so renaming a constant breaks reading stored values.
 */
enum class PurchaseType {
    /**
     * skuToPurchaseType yields only these two; a new constant needs a SKU match there.
     */
    SLPRO, POWERPACK
}
