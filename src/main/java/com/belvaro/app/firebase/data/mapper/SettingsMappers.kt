/*
 * Converts Settings to and from a map through a file-private Moshi instance; a null receiver
 * returns null in both directions.
 */
package com.belvaro.app.firebase.data.mapper

import com.squareup.moshi.Moshi
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter

private val moshi = Moshi.Builder()
    .add(WeightUnitMoshiAdapter())
    .add(IntListMoshiAdapter())
    .build()

fun Map<String, Any?>?.mapToSettings(): Settings? {
    if (this == null) return null

    val jsonAdapter = moshi.adapter(Settings::class.java)

    return jsonAdapter.fromJsonValue(this)
}

fun Settings?.settingsToMap(): Map<String, Any?>? {
    if (this == null) return null

    val jsonAdapter = moshi.adapter(Settings::class.java)

    // The cast assumes Moshi encodes Settings as a mutable map; the _id and isDirty keys are then
    // removed from the output.
    val map = jsonAdapter.toJsonValue(this) as MutableMap<String, Any?>
    map.remove("_id")
    map.remove("isDirty")

    return map
}
