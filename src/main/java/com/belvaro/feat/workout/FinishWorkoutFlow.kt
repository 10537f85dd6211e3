/*
 * Finishes a workout in a fixed order. The workout is saved with a clamped finish time, a
 * completed-workout event is logged, and weights are recalculated from the updated history.
 * Per-workout preferences are then reset, and server sync and the googleFitRepository upload are
 * started without being awaited. Body weight is copied to the user, and weight overrides for
 * weight-goal exercises are deleted. One tier-specific unique-workout event is logged before
 * navigation is closed.
 */
package com.belvaro.feat.workout

import android.text.format.DateUtils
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
        // A start in the future always gets start plus three hours, since that is already later
        // than now.
        max(today, startDate + 10_800_000L)
    } else {
        // Example: a start at 09:00 finished at 10:30 gives 10:30, but finished at 14:00 it gives
        // 12:00.
        min(today, startDate + 10_800_000L)
    }
    // Saved with the clamped finish time (which marks it finished) before weight recalculation,
    // so the recalculation reads history that includes this workout.
    databaseRepository.insertOrUpdateWorkout(workoutToSave.copy(finish = fixedEndDate))

    // Logged as the built analytics' completed-workout event, with the counts taken from the saved workout.
    val sets = workoutToSave.exercises.orEmpty().flatMap { it.sets.orEmpty() }
    val warmupSets = workoutToSave.exercises.orEmpty().flatMap { it.warmupSets.orEmpty() }
    // This is read after the insert above, so the totals can include this workout.
    val finishedWorkouts = databaseRepository.getAllWorkouts().filter { it.finish != null }
    analyticsRepo.logWorkoutCompleted(
        workoutId = workoutToSave.definition?.id ?: workoutToSave.id,
        totalExercises = workoutToSave.exercises.orEmpty().size,
        setsDone = sets.count { it.result != null },
        setsFailed = sets.count { it.result != null && it.result!! < it.target },
        setsSkipped = sets.count { it.result == null },
        warmupSetsDone = warmupSets.count { it.result != null },
        warmupSetsSkipped = warmupSets.count { it.result == null },
        program = workoutToSave.sourceProgram ?: "",
        totalWorkoutsDone = finishedWorkouts.size,
        totalProgramWorkoutsDone = finishedWorkouts.count { it.sourceProgram == workoutToSave.sourceProgram },
        durationInMins = ((fixedEndDate - startDate) / DateUtils.MINUTE_IN_MILLIS).toInt()
    )
    
    recalculateWeightsAfterHistoryChanged(databaseRepository, workoutToSave, sharedPrefsRepository)

    ratingPromptRepository.notifyWorkoutDone()
    sharedPrefsRepository.incrementWorkoutsSinceSignInScreenShown()
    sharedPrefsRepository.setStartingFromWorkoutA(false)
    sharedPrefsRepository.setStoredNote("")
    
    // GlobalScope coroutines are not tied to the view model, so sync and upload continue after
    // navigation finishes.
    GlobalScope.launch {
        syncRepository.syncDataWithServer(
            databaseRepository,
            remoteDataRepository
        )
    }

    GlobalScope.launch {
        try {
            // Upload failures are swallowed and never block finishing.
            googleFitRepository.insertWorkout(workoutToSave.copy(finish = fixedEndDate))
        } catch (e: Exception) {
        }
    }
    
    // Update user weight after each workout
    databaseRepository.getUser()?.let {
        // Body weight comes from the view model's workout property, not from workoutToSave.
        it.weight = workout?.bodyweight
        databaseRepository.insertOrUpdateUser(it)
    }
    
    // Remove all deviations built into the workout
    workoutToSave.exercises?.forEach {
        // Only weight-goal exercises are looked up, and at most one override per exercise id is
        // deleted.
        if (it.goalType == Exercise.GoalType.WEIGHT) {
            val deviation = databaseRepository.getExerciseWeightOverride(it.id)
            if (deviation != null) {
                databaseRepository.deleteExerciseWeightOverride(deviation)
            }
        }
    }
    
    // Pro is checked first, so a user with both tiers is logged as pro, and exactly one event is
    // logged.
    if (featureRepository.hasProSubscription()) {
        logUniqueWorkoutByProUser()
    } else if (featureRepository.hasPowerPack()) {
        logUniqueWorkoutByPowerPackUser()
    } else {
        logUniqueWorkoutByFreeUser()
    }
    
    
    navigation?.finish()
}
