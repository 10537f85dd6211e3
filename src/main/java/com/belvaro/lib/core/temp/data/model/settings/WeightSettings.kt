/*
 * Holds plate counts and barbell weights keyed by string, both nullable and defaulting to empty,
 * and is Parcelable through Parcelize.
 */
package com.belvaro.lib.core.temp.data.model.settings

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.temp.data.model.base.Weight
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class WeightSettings(
  val plates: List<PlateCount>? = emptyList(),
  val barbellWeight: Map<String, Weight>? = emptyMap()
) : Parcelable
