package com.belvaro.lib.core.internal.db

import com.belvaro.lib.core.temp.data.model.workout.Exercise

// Loads the exercises and keeps them in the order of the requested ids.
internal fun SLDatabaseRepository.getExercisesInIdOrder(ids: List<String>): List<Exercise> {
    // Sorts by each exercise's first index in ids. For example, ids [b, a] turns rows a, b into b,
    // a.
    return database.exerciseDao.get(ids).sortedWith(kotlin.Comparator { a, b -> ids.indexOf(a.id) - ids.indexOf(b.id) })
}
