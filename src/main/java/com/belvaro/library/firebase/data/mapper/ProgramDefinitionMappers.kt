/*
 * Converts program definitions to and from the id-keyed maps stored in the database. Reading
 * decodes every map value and sets non-positive optional exercise numbers in each workout to null.
 * Writing keys each program by its id and stores its workouts as maps built by
 * workoutDefinitionToMap.
 */
package com.belvaro.library.firebase.data.mapper

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter

private val moshi = Moshi.Builder()
    .add(WeightUnitMoshiAdapter())
    .add(IntListMoshiAdapter())
    .build()

/**
 * For example, an exercise with onRamp 0 or -1 gets null, while onRamp 5 is kept. Workouts or
 * exercises lists that are null stay null.
 */
internal fun mapToProgramDefinitions(programDefinitionsMap: Map<String, Any>): List<ProgramDefinition> {
    val programDefinitionsJson = programDefinitionsMap.keys.map { checkNotNull(programDefinitionsMap[it]) { "" } }

    val type = Types.newParameterizedType(List::class.java, ProgramDefinition::class.java)
    // The !! turns a null decode result into a NullPointerException, not an empty list.
    val playlist = moshi.adapter<List<ProgramDefinition>>(type).fromJsonValue(programDefinitionsJson)!!

    // Non-positive values are treated as missing
    return playlist.map {
        it.copy(
            workouts = it.workouts?.map {
                it.copy(
                    exercises = it.exercises?.map { exercise ->
                        exercise.copy(
                            rampSetIncrement = exercise.rampSetIncrement?.takeIf { it > 0 },
                            onRamp = exercise.onRamp?.takeIf { it > 0 },
                            backOffPercentage = exercise.backOffPercentage?.takeIf { it > 0 },
                            madcowBackOffPercentage = exercise.madcowBackOffPercentage?.takeIf { it > 0 }
                        )
                    }
                )
            })
    }
}

internal fun programDefinitionsToMap(programDefinitions: List<ProgramDefinition>): Map<String, Any?> {
    val programDefinitionsMap = mutableMapOf<String, Any>()

    val type = Types.newParameterizedType(List::class.java, ProgramDefinition::class.java)
    val programDefinitionsJson = moshi.adapter<List<ProgramDefinition>>(type).toJsonValue(programDefinitions)

    val playlist: MutableList<MutableMap<String, Any?>> =
        programDefinitionsJson as MutableList<MutableMap<String, Any?>>
    // Each JSON entry is matched to its source program by index, which relies on toJsonValue
    // keeping the input order.
    playlist.forEachIndexed { index, string ->
        string.remove("isDirty")
        // The workouts encoded by Moshi are replaced with the workoutDefinitionToMap form. A
        // program without workouts gets an empty list.
        string.remove("workouts")
        string["workouts"] = (programDefinitions.getOrNull(index)
            ?.workouts ?: emptyList())
            .map { workoutDefinitionToMap(it) }

        // If two programs share an id, the later one overwrites the earlier one.
        val id = string["id"] as String
        programDefinitionsMap[id] = string
    }

    return programDefinitionsMap
}
