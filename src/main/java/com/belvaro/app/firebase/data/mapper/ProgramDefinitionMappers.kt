/*
 * Converts program definitions between nested maps and ProgramDefinition objects through Moshi's
 * object-tree methods, using one file-private Moshi instance. Reading passes a map through
 * fromJsonValue and then rebuilds every exercise so that non-positive ramp and back-off values
 * become null. Writing serializes the whole list, drops the isDirty key, replaces each workouts
 * entry with workoutDefinitionToMap output and keys the result by program id.
 */
package com.belvaro.app.firebase.data.mapper

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter

/**
 * Built once when the file loads and shared by all three functions; the weight-unit and int-list
 * adapters must be added before build() to take part in conversion.
 */
private val moshi = Moshi.Builder()
    .add(WeightUnitMoshiAdapter())
    .add(IntListMoshiAdapter())
    .build()

// Non-positive ramp and back-off values of the exercises are treated as unset.
fun mapToProgramDefinition(programDefinitionsMap: Map<String, Any?>): ProgramDefinition {
    val jsonAdapter = moshi.adapter(ProgramDefinition::class.java)

    // The non-null assertion throws NullPointerException when the adapter yields null.
    val programDefinition = jsonAdapter.fromJsonValue(programDefinitionsMap)!!

    // A null workouts or exercises list stays null instead of becoming empty; for example
    // rampSetIncrement 0.0 and onRamp -1 become null, while 2.5 and 3 are kept.
    val newWorkouts = programDefinition.workouts?.map { workout ->
        val newExercises = workout.exercises?.map { exercise ->
            exercise.copy(
                rampSetIncrement = exercise.rampSetIncrement?.takeIf { it > 0.0 },
                onRamp = exercise.onRamp?.takeIf { it > 0 },
                backOffPercentage = exercise.backOffPercentage?.takeIf { it > 0 },
                madcowBackOffPercentage = exercise.madcowBackOffPercentage?.takeIf { it > 0 },
            )
        }
        workout.copy(exercises = newExercises)
    }

    return programDefinition.copy(workouts = newWorkouts)
}

fun mapToProgramDefinitions(programDefinitionsMap: Map<String, Any?>): List<ProgramDefinition> {
    // Only the values are kept, in the map's iteration order; a null value throws
    // IllegalStateException.
    val programDefinitionsValues = programDefinitionsMap.keys.map {
        programDefinitionsMap[it] ?: error("")
    }

    val jsonType = Types.newParameterizedType(
        List::class.java,
        ProgramDefinition::class.java,
    )

    val jsonAdapter = moshi.adapter<List<ProgramDefinition>>(jsonType)

    // A null adapter result yields an empty list; each decoded program gets the same exercise
    // cleanup as in mapToProgramDefinition.
    return jsonAdapter.fromJsonValue(programDefinitionsValues)?.map { programDefinition ->
        val newWorkouts = programDefinition.workouts?.map { workout ->
            val newExercises = workout.exercises?.map { exercise ->
                exercise.copy(
                    rampSetIncrement = exercise.rampSetIncrement?.takeIf { it > 0.0 },
                    onRamp = exercise.onRamp?.takeIf { it > 0 },
                    backOffPercentage = exercise.backOffPercentage?.takeIf { it > 0 },
                    madcowBackOffPercentage = exercise.madcowBackOffPercentage?.takeIf { it > 0 },
                )
            }
            workout.copy(exercises = newExercises)
        }
        programDefinition.copy(workouts = newWorkouts)
    } ?: emptyList()
}

fun programDefinitionsToMap(
    programDefinitions: List<ProgramDefinition>
): Map<String, Any?> {
    val resultHashMap = LinkedHashMap<String, Any?>()
    val jsonType = Types.newParameterizedType(
        List::class.java,
        ProgramDefinition::class.java,
    )
    val jsonAdapter = moshi.adapter<List<ProgramDefinition>>(jsonType)
    // Each element is one serialized program at the same position as in programDefinitions, which
    // lets the loop find its source object by index.
    val programDefinitionsValues = jsonAdapter.toJsonValue(programDefinitions) as MutableList<MutableMap<String, Any?>>

    programDefinitionsValues.forEachIndexed { index, programDefinitionValues ->
        programDefinitionValues.remove("isDirty")
        programDefinitionValues.remove("workouts")
        val workouts = programDefinitions.getOrNull(index)?.workouts.orEmpty()
        programDefinitionValues["workouts"] = workouts.map { workoutDefinitionToMap(it) }

        // The id must be a String; a repeated id overwrites the earlier entry, which keeps its
        // first position in the LinkedHashMap.
        val id = programDefinitionValues["id"] as String
        resultHashMap[id] = programDefinitionValues
    }

    return resultHashMap
}
