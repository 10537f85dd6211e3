/*
 * Flattens the two-level purchases node into a flat list of Purchase objects.
 */
package com.belvaro.library.firebase.data.mapper

import com.belvaro.lib.core.temp.data.model.purchase.DeviceType
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.hashReceipt

/**
 * Each outer value is a map of purchases, and each purchase is itself a map of fields. Null levels
 * are skipped, and null input returns an empty list.
 */
internal fun mapToPurchases(purchasesMap: Map<String, Any>?): List<Purchase> {
    val purchases = mutableListOf<Purchase>()

    // The purchase id is hashReceipt applied to sku followed by receipt, and a missing field adds
    // the text "null". An unknown name in "what" or "device" makes valueOf throw
    // IllegalArgumentException.
    purchasesMap?.forEach {
        (it.value as Map<String, Any?>?)?.forEach { subIt ->
            (subIt.value as Map<String, Any?>?)?.let { purchase ->
                purchases.add(
                    Purchase(
                        hashReceipt((purchase["sku"].toString()) + (purchase["receipt"]).toString()),
                        purchase["sku"].toString(),
                        (purchase["timestamp"] as Number?)?.toLong(),
                        (purchase["what"]?.toString())?.let(PurchaseType::valueOf),
                        (purchase["expires"] as Number?)?.toLong(),
                        device = (purchase["device"]?.toString())?.let(DeviceType::valueOf)
                    )
                )
            }
        }
    }

    return purchases
}
