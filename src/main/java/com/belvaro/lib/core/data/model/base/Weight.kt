/*
 * Holds a weight as a Double value with its unit. Both are Parcelable for Android bundles, and the
 * data class is Moshi-serializable.
 */
package com.belvaro.lib.core.data.model.base

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Weight(
  val unit: Unit,
  val value: Double,
) : Parcelable {
  @Parcelize
  enum class Unit(val abbreviation: String) : Parcelable {
    KILOGRAMS("kg"),
    POUNDS("lb"),
  }
}
