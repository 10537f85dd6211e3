package com.belvaro.lib.core.internal.db

import com.belvaro.lib.core.internal.util.removeDuplicateExercises
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

// Loads the definitions in the order of the requested ids and strips duplicate exercises from each.
internal fun SLDatabaseRepository.getWorkoutDefinitionsInIdOrder(ids: List<String>): List<WorkoutDefinition> {
    // Sorts by each definition's first index in ids. An id missing from ids gets -1 and sorts
    // first. The !! throws if removeDuplicateExercises returns null.
    return database.workoutDefinitionDao.get(ids).sortedWith(Comparator { a, b -> ids.indexOf(a.id) - ids.indexOf(b.id) }).map { it.removeDuplicateExercises()!! }
}
