/*
 * Fetches workout definitions by id and sorts them to match each id's position in the requested
 * list.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.model.workout.WorkoutDefinition

internal suspend fun RoomLocalDataRepository.loadWorkoutDefinitionsInOrder(ids: List<String>): List<WorkoutDefinition> =
    roomDatabase.workoutDefinitionDao().get(ids)
        .sortedWith { o1, o2 -> ids.indexOf(o1.id) - ids.indexOf(o2.id) }
