/*
 * Converts workout models to and from nested maps, using Moshi's JSON-value form. The maps are
 * built for writing and read back with mapToWorkout. workoutToMap sits at the top: it serializes
 * the workout, then rebuilds its "exercises" and "definition" entries with exerciseToMap and
 * workoutDefinitionToMap. The same key stripping and null placeholders therefore apply at every
 * nesting level. All functions share one Moshi instance.
 */
package com.belvaro.app.firebase.data.mapper

import com.squareup.moshi.Moshi
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter

/**
 * Built once and shared by every function, so the weight-unit and int-list adapters apply to all
 * conversions.
 */
private val moshi: Moshi = Moshi.Builder()
    .add(WeightUnitMoshiAdapter())
    .add(IntListMoshiAdapter())
    .build()

fun exerciseToMap(exercise: Exercise?): Map<String, Any>? {
    if (exercise == null) return null

    val adapter = moshi.adapter(Exercise::class.java)

    // Null fields are replaced with placeholder values (empty list, -1) before serializing
    val exerciseCopy = exercise.copy(
        warmupSets = exercise.warmupSets ?: emptyList(),
        rampSetIncrement = exercise.rampSetIncrement ?: -1.0,
        onRamp = exercise.onRamp ?: -1,
        backOffPercentage = exercise.backOffPercentage ?: -1,
        madcowBackOffPercentage = exercise.madcowBackOffPercentage ?: -1
    )
    // The cast relies on the data class serializing to a JSON object, which Moshi's toJsonValue
    // returns as a map.
    @Suppress("UNCHECKED_CAST") val exerciseMap = adapter.toJsonValue(exerciseCopy) as MutableMap<String, Any>
    // These keys are removed after serializing, so they never appear in the returned map.
    exerciseMap.remove("isDirty")
    exerciseMap.remove("youtubeUrl")
    exerciseMap.remove("isUserDefined")
    exerciseMap.remove("shortName")
    return exerciseMap
}

fun mapToWorkout(map: Map<String, Any>?): Workout? {
    if (map == null) return null

    val adapter = moshi.adapter(Workout::class.java)
    // Nested maps are decoded directly by Moshi, so the -1 and empty-list placeholders written by
    // exerciseToMap come back as those values, not as null.
    return adapter.fromJsonValue(map)
}

fun workoutDefinitionToMap(
    workoutDefinition: WorkoutDefinition?,
    excludeFullExercises: Boolean = false
): Map<String, Any>? {
    if (workoutDefinition == null) return null

    val adapter = moshi.adapter(WorkoutDefinition::class.java)
    @Suppress("UNCHECKED_CAST") val workoutDefinitionMap = adapter.toJsonValue(workoutDefinition) as MutableMap<String, Any>
    workoutDefinitionMap.remove("isDirty")

    // In both branches the Moshi-built "exercises" entry is dropped; only the else branch puts
    // back a list of exerciseToMap results.
    if (excludeFullExercises) {
        workoutDefinitionMap.remove("exercises")
    } else {
        workoutDefinitionMap.remove("exercises")
        // A null exercise list becomes an empty list, and a null element maps to a null entry.
        workoutDefinitionMap["exercises"] = (workoutDefinition.exercises ?: listOf()).map { exercise -> exerciseToMap(exercise) }
    }

    return workoutDefinitionMap
}

fun workoutToMap(workout: Workout): Map<String, Any?> {
    val adapter = moshi.adapter(Workout::class.java)
    @Suppress("UNCHECKED_CAST") val workoutMap = adapter.toJsonValue(workout) as MutableMap<String, Any?>
    workoutMap.remove("isDirty")
    workoutMap.remove("exercises")
    workoutMap.remove("definition")

    workoutMap["exercises"] = (workout.exercises ?: listOf()).map { exercise -> exerciseToMap(exercise) }
    // A null definition is stored as a null value, which is why this map's values are typed Any?.
    workoutMap["definition"] = workoutDefinitionToMap(workout.definition)

    return workoutMap
}
