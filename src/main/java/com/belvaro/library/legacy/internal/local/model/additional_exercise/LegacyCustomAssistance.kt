/*
 * A mutable holder of five nullable values, each defaulting to null.
 */
package com.belvaro.library.legacy.internal.local.model.additional_exercise

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyCustomAssistance(
  var id: Int? = null,
  var sets: Int? = null,
  var reps: Int? = null,
  var name: String? = null,
  var exerciseType: Int? = null,
)
