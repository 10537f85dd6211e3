/*
 * Holds one custom exercise record in the shape Moshi reads and writes, with every property
 * nullable and null by default.
 */
package com.belvaro.library.legacy.internal.local.model.custom_exercise

import com.squareup.moshi.JsonClass

/**
 * This annotation makes Moshi use LegacyCustomExerciseJsonAdapter for this type rather than
 * reflection.
 */
@JsonClass(generateAdapter = true)
public data class LegacyCustomExercise(
    public var id: Int? = null,
    public var name: String? = null,
    public var reps: Int? = null,
    public var sets: Int? = null,
    public var workoutA: Boolean? = null,
    public var workoutB: Boolean? = null,
    public var increment: String? = null,
    public var deleted: Boolean? = null,
    public var exerciseOrderA: Int? = null,
    public var exerciseOrderB: Int? = null,
    public var customExerciseType: Int? = null,
    public var cloudId: String? = null,
)
