/*
 * Exposes suspend reads of the three legacy tables, each returning all of a table's rows as one
 * list. Every read goes through executeReadAction on one IOExecutor built from the injected
 * dispatcher. The DAO is fetched from LegacyDatabase on each call.
 */
package com.belvaro.library.legacy.internal.local.migration

import com.belvaro.lib.core.api.io.IOExecutor
import com.belvaro.library.legacy.internal.local.db.LegacyDatabase
import com.belvaro.library.legacy.internal.local.model.additional_exercise.LegacyAdditionalExercise
import com.belvaro.library.legacy.internal.local.model.custom_exercise.LegacyCustomExercise
import com.belvaro.library.legacy.internal.local.model.workout.LegacyWorkout
import kotlinx.coroutines.CoroutineDispatcher

internal class LegacyDataRepository(
    private val legacyDatabase: LegacyDatabase,
    dispatcher: CoroutineDispatcher
) {

    /**
     * Created once per repository and shared by all three reads.
     */
    private val dataProtocol = IOExecutor(dispatcher)

    suspend fun getLegacyWorkouts(): List<LegacyWorkout> = dataProtocol.executeReadAction {
        legacyDatabase.legacyWorkoutDao().getAll()
    }

    suspend fun getLegacyAdditionalExercises(): List<LegacyAdditionalExercise> = dataProtocol.executeReadAction {
        legacyDatabase.legacyAdditionalExerciseDao().getAll()
    }

    suspend fun getLegacyCustomExercises(): List<LegacyCustomExercise> = dataProtocol.executeReadAction {
        legacyDatabase.legacyCustomExerciseDao().getAll()
    }

}
