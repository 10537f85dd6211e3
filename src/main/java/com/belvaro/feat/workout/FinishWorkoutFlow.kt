package com.belvaro.feat.workout

import com.belvaro.app.compose.util.recalculateWeightsAfterHistoryChanged
import com.belvaro.lib.core.api.util.logUniqueWorkoutByFreeUser
import com.belvaro.lib.core.api.util.logUniqueWorkoutByPowerPackUser
import com.belvaro.lib.core.api.util.logUniqueWorkoutByProUser
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.time.today
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

suspend fun WorkoutViewModel.finishWorkoutFlow(workoutToSave: Workout) {
    val today = today()
    val startDate = workoutToSave.start ?: today
    
    // End time is bounded by "now" and three hours after the start
    val fixedEndDate = if (startDate > today) {
        max(today, startDate + 10_800_000L)
    } else {
        min(today, startDate + 10_800_000L)
    }
    // Saved with the clamped end and marked finished before weight recalculation, so the
    // recalculation reads history that includes this workout.
    databaseRepository.insertOrUpdateWorkout(workoutToSave.copy(end = fixedEndDate, finished = true))

    analyticsRepo.logWorkoutRecorded(workoutToSave.copy(end = fixedEndDate, finished = true).toString())
    
    recalculateWeightsAfterHistoryChanged(databaseRepository, workoutToSave, sharedPrefsRepository)

    ratingPromptRepository.notifyWorkoutDone()
    sharedPrefsRepository.incrementWorkoutsSinceSignInScreenShown()
    sharedPrefsRepository.setStartingFromWorkoutA(false)
    sharedPrefsRepository.setStoredNote("")
    
    // Server sync and fitness upload run in GlobalScope, so they outlive this view model after
    // navigation finishes.
    GlobalScope.launch {
        syncRepository.syncDataWithServer(
            databaseRepository,
            remoteDataRepository
        )
    }

    GlobalScope.launch {
        try {
            // Upload failures are swallowed and never block finishing; this copy does not set
            // finished.
            googleFitRepository.insertWorkout(workoutToSave.copy(end = fixedEndDate))
        } catch (e: Exception) {
        }
    }
    
    // Update user weight after each workout
    databaseRepository.getUser()?.let {
        // Reads the view model's current workout, not workoutToSave; a null bodyweight clears the
        // stored weight.
        it.weight = workout?.bodyweight
        databaseRepository.insertOrUpdateUser(it)
    }
    
    // Remove all deviations built into the workout
    workoutToSave.exercises?.forEach {
        // Only weight-goal exercises can have a weight override to clear.
        if (it.goalType == Exercise.GoalType.WEIGHT) {
            val deviation = databaseRepository.getExerciseWeightOverride(it.id)
            if (deviation != null) {
                databaseRepository.deleteExerciseWeightOverride(deviation)
            }
        }
    }
    
    // Exactly one tier is logged; Pro takes precedence over Power Pack.
    if (featureRepository.hasProSubscription()) {
        logUniqueWorkoutByProUser()
    } else if (featureRepository.hasPowerPack()) {
        logUniqueWorkoutByPowerPackUser()
    } else {
        logUniqueWorkoutByFreeUser()
    }
    
    
    navigation?.finish()
}
