/*
 * Converts User to and from a map through a file-private Moshi instance that adds a length-unit
 * adapter to the weight-unit and int-list ones; a null receiver returns null in both directions.
 */
package com.belvaro.app.firebase.data.mapper

import com.squareup.moshi.Moshi
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.LengthUnitMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter

private val moshi = Moshi.Builder()
    .add(WeightUnitMoshiAdapter())
    .add(LengthUnitMoshiAdapter())
    .add(IntListMoshiAdapter())
    .build()

fun Map<String, Any?>?.mapToUser(): User? {
    if (this == null) return null

    val jsonAdapter = moshi.adapter(User::class.java)

    return jsonAdapter.fromJsonValue(this)
}

fun User?.userToMap(): Map<String, Any?>? {
    if (this == null) return null

    val jsonAdapter = moshi.adapter(User::class.java)

    // A null tree from the adapter passes through as null; otherwise the _id and isDirty keys are
    // removed from the output.
    val map = jsonAdapter.toJsonValue(this) as MutableMap<String, Any?>?
    map?.remove("_id")
    map?.remove("isDirty")

    return map
}
