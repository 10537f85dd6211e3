/*
 * Loads exercises by id from Room and sorts them to follow the order of the given id list.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.model.workout.Exercise

internal suspend fun RoomLocalDataRepository.loadExercisesInOrder(ids: List<String>): List<Exercise> =
    roomDatabase.exerciseDao().get(ids)
        .sortedWith { o1, o2 -> ids.indexOf(o1.id) - ids.indexOf(o2.id) }
