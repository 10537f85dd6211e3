/*
 * Parses a nullable JSON string into LegacyExercise, returning null for null input and building a
 * fresh Moshi each call.
 */
@file:JvmName("LegacyExerciseKt")

package com.belvaro.library.legacy.internal.local.model.workout

import com.squareup.moshi.Moshi

fun String?.jsonToLegacyExercise(): LegacyExercise? = this?.let {
    Moshi.Builder().build().adapter(LegacyExercise::class.java).fromJson(it)
}
