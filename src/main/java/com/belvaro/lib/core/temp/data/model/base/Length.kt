/*
 * A length such as the user's height, stored as JSON with its unit.
 */
package com.belvaro.lib.core.temp.data.model.base

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Length(
  val unit: Unit,
  val value: Double,
) {
  enum class Unit(val abbreviation: String) {
    METERS("m"),
    INCHES("in"),
  }
}
