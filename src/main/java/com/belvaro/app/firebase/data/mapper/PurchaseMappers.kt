/*
 * Flattens a two-level map of purchase records into a list of Purchase, ignoring the keys at both
 * levels so that each innermost map yields one Purchase; a null outer map, null submaps and null
 * records add nothing.
 */
package com.belvaro.app.firebase.data.mapper

import com.belvaro.lib.core.temp.data.model.purchase.DeviceType
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.hashReceipt

fun mapToPurchases(purchasesMap: Map<String, Any?>?): List<Purchase> {
    val purchases = mutableListOf<Purchase>()
    purchasesMap?.forEach { (_, submap) ->
        (submap as Map<String, Any?>?)?.entries?.forEach { (_, values) ->
            (values as Map<String, Any?>?)?.let {
                // The id hashes the sku and receipt text joined, where an absent value joins as
                // "null"; isRecurring accepts a Boolean or a String such as "true", and anything
                // else gives false; an unknown what or device name makes valueOf throw
                // IllegalArgumentException.
                purchases.add(
                    Purchase(
                        id = hashReceipt("${it["sku"]}" + "${it["receipt"]}"),
                        sku = it["sku"].toString(),
                        isRecurring = when (val isRecurringValue = it["isRecurring"]) {
                            is String -> isRecurringValue.toBoolean()
                            is Boolean -> isRecurringValue
                            else -> false
                        },
                        timestamp = (it["timestamp"] as Number?)?.toLong(),
                        type = (it["what"]?.toString())?.let { PurchaseType.valueOf(it) },
                        expires = (it["expires"] as Number?)?.toLong(),
                        deviceType = it["device"]?.toString()?.let { DeviceType.valueOf(it) }
                    )
                )
            }
        }
    }
    return purchases
}
