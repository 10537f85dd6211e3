/*
 * Converts exercise lists to and from the id-keyed maps stored in the database, using one Moshi
 * instance with custom adapters. Writing replaces null optional numbers with -1, and reading turns
 * -1 back into null.
 */
package com.belvaro.library.firebase.data.mapper

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter

private val moshi = Moshi.Builder()
    .add(WeightUnitMoshiAdapter())
    .add(IntListMoshiAdapter())
    .build()

/**
 * For example, exercises with ids "a" and "b" produce {"a": {...}, "b": {...}}. If two exercises
 * share an id, only the later one is kept.
 */
internal fun exercisesToMap(exercises: List<Exercise>): Map<String, Any?> {
    val exercisesMap = mutableMapOf<String, Any>()

    val type = Types.newParameterizedType(List::class.java, Exercise::class.java)
    // Missing values are stored as -1
    val exercisesJson = moshi.adapter<List<Exercise>>(type)
        .toJsonValue(exercises.map {
            it.copy(
                rampSetIncrement = it.rampSetIncrement ?: -1.0,
                onRamp = it.onRamp ?: -1,
                backOffPercentage = it.backOffPercentage ?: -1,
                madcowBackOffPercentage = it.madcowBackOffPercentage ?: -1
            )
        })

    // The cast relies on toJsonValue returning lists and maps for JSON arrays and objects, which
    // lets each entry be edited in place.
    val playlist: MutableList<MutableMap<String, Any?>> = exercisesJson as MutableList<MutableMap<String, Any?>>
    playlist.forEach {
        // These fields are dropped from each entry and are never written to the database.
        it.remove("isDirty")
        it.remove("shortName")
        it.remove("youtubeUrl")
        it.remove("isUserDefined")

        val id = it["id"] as String
        exercisesMap[id] = it
    }

    return exercisesMap
}

internal fun mapToExercises(map: Map<String, Any>): List<Exercise> {
    // Only the values are decoded and the keys are ignored. The output follows the map's iteration
    // order.
    val exercisesJson = map.keys.map { checkNotNull(map[it]) { "" } }

    val type = Types.newParameterizedType(List::class.java, Exercise::class.java)
    val playlist = moshi.adapter<List<Exercise>>(type).fromJsonValue(exercisesJson)!!

    // A stored -1 means the value is missing
    return playlist.map {
        // For example, onRamp stored as -1 reads back as null, while 3 stays 3.
        it.copy(
            rampSetIncrement = if (it.rampSetIncrement == -1.0) null else it.rampSetIncrement,
            onRamp = if (it.onRamp != -1) it.onRamp else null,
            backOffPercentage = if (it.backOffPercentage != -1) it.backOffPercentage else null,
            madcowBackOffPercentage = if (it.madcowBackOffPercentage != -1) it.madcowBackOffPercentage else null
        )
    }
}
