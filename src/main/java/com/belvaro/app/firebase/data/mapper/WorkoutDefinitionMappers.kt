/*
 * Converts workout definitions between a map keyed by id and a list of WorkoutDefinition using a
 * file-private Moshi instance. Reading takes the map's values in iteration order and decodes them
 * as one list. Writing serializes the list, strips isDirty, replaces each exercises entry with
 * exerciseToMap output and keys every entry by its id.
 */
package com.belvaro.app.firebase.data.mapper

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter

private val moshi = Moshi.Builder()
    .add(WeightUnitMoshiAdapter())
    .add(IntListMoshiAdapter())
    .build()

fun mapToWorkoutDefinitions(
    workoutDefinitionsMap: Map<String, Any?>
): List<WorkoutDefinition> {
    // A null value throws IllegalStateException; the keys themselves are discarded.
    val workoutDefinitionsValues = workoutDefinitionsMap.keys.map {
        workoutDefinitionsMap[it] ?: error("")
    }

    val jsonType = Types.newParameterizedType(
        List::class.java,
        WorkoutDefinition::class.java,
    )

    val jsonAdapter = moshi.adapter<List<WorkoutDefinition>>(jsonType)

    // Throws NullPointerException when the adapter yields null.
    return jsonAdapter.fromJsonValue(workoutDefinitionsValues)!!
}

fun workoutDefinitionsToMap(
    workoutDefinitions: List<WorkoutDefinition>
): Map<String, Any?> {
    val resultHashMap = LinkedHashMap<String, Any?>()
    val jsonType = Types.newParameterizedType(
        List::class.java,
        WorkoutDefinition::class.java,
    )
    val jsonAdapter = moshi.adapter<List<WorkoutDefinition>>(jsonType)
    val workoutDefinitionsValue = jsonAdapter.toJsonValue(workoutDefinitions) as MutableList<MutableMap<String, Any?>>

    workoutDefinitionsValue.forEachIndexed { index, workoutDefinitionValue ->
        workoutDefinitionValue.remove("isDirty")
        workoutDefinitionValue.remove("exercises")
        // The index pairs each serialized entry with its source definition, since toJsonValue
        // keeps list order; a null exercises list is written as an empty list.
        val exercises = workoutDefinitions.getOrNull(index)?.exercises.orEmpty()
        workoutDefinitionValue["exercises"] = exercises.map { exerciseToMap(it) }

        // The id must be a String; a repeated id overwrites the earlier entry.
        val id = workoutDefinitionValue["id"] as String
        resultHashMap[id] = workoutDefinitionValue
    }

    return resultHashMap
}
