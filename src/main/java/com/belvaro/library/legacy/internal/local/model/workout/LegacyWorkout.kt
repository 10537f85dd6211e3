/*
 * Holds one workout record: an id, a date, notes, body weight, flags, a cloud id and up to three
 * nested LegacyExercise entries. Every property is nullable and defaults to null.
 */
package com.belvaro.library.legacy.internal.local.model.workout

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyWorkout(
    var id: Int? = null,
    var date: Long? = null,
    var workout: String? = null,
    var e1: LegacyExercise? = null,
    var e2: LegacyExercise? = null,
    var e3: LegacyExercise? = null,
    var note: String? = null,
    var bodyWeight: String? = null,
    var armWork: String? = null,
    var temporary: Boolean? = null,
    var cloudId: String? = null
)
