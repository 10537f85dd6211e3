/*
 * Removes the user's remote data through a fixed series of suspend delete calls and returns the
 * same repository via apply.
 */
package com.belvaro.app.firebase.sync

import com.belvaro.lib.core.temp.data.RemoteDataRepository

suspend fun RemoteDataRepository.deleteServerData(includePurchases: Boolean) = apply {
    deleteUser()
    deleteSettings()
    deleteAllExercises()
    deleteAllProgramDefinitions()
    deleteAllWorkoutDefinitions()
    deleteAllWorkouts()
    deleteAllExercises()
    // Purchases are kept unless the caller asks for them to be removed.
    if (includePurchases) {
        deleteAllPurchases()
    }
}
