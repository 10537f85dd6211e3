/*
 * Describes a program as an id, a name and a list of workout ids, with a Moshi-generated JSON
 * adapter.
 */
package com.belvaro.lib.core.data.model.workout

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramDefinition(
    val id: String,
    val name: String,
    val workoutIds: List<String>,
    var isDirty: Boolean = false) {
}
