/*
 * Holds the workout being edited and turns screen events into new copies of it or into calls on a
 * Navigation object that the screen sets. Every edit replaces the whole workout through the
 * workout setter. The setter marks the screen as changed once a previous workout existed, and it
 * posts the workout's start date (or today) to a LiveData. Exercise edits also post the new
 * workout. Save, delete and discard hand control back through Navigation, and discard asks for
 * confirmation only after a change.
 */
package com.belvaro.app.compose.screen.edit_workout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.updateExerciseInWorkout
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.feature.FeatureRepository
import org.koin.core.component.KoinComponent
import kotlin.math.abs

class EditWorkoutViewModel(
    featureRepository: FeatureRepository
) : ViewModel(), KoinComponent {
    private val _workoutDateMillisLiveData = MutableLiveData<Long>()
    val workoutDateMillisLiveData: LiveData<Long> = _workoutDateMillisLiveData

    private val _workoutChangedLiveData = MutableLiveData<Workout>()
    val workoutChangedLiveData: LiveData<Workout> = _workoutChangedLiveData

    /**
     * Read once when the view model is built, so a later change in the repository is not reflected
     * here.
     */
    val hasPowerPack: Boolean = featureRepository.hasPowerPack()

    var navigation: Navigation? = null

    /**
     * Becomes true on the first assignment that differs from a non-null previous workout and is
     * never reset here, so the first load from null leaves it false.
     */
    var workoutChanged = false

    var workout: Workout? = null
        set(value) {
            if (value != field && field != null) {
                workoutChanged = true
            }
            field = value

            // Assigning null posts nothing, so observers keep the last date they received.
            value?.let(::onWorkoutUpdated)
        }

    private fun onWorkoutUpdated(workout: Workout) {
        _workoutDateMillisLiveData.postValue(workout.start ?: today())
    }

    fun onBodyWeightPressed() {
        // With no stored body weight the picker is not shown at all.
        workout?.bodyweight?.let { bodyWeight ->
            navigation?.showBodyWeightPickerDialog(bodyWeight)
        }
    }

    fun onBodyWeightSelected(weight: Weight) {
        // If no workout is loaded, the selection is dropped because copy runs only on a non-null
        // workout.
        workout = workout?.copy(
            bodyweight = weight
        )
    }

    fun onDeleteWorkoutConfirmed() {
        workout?.let { workout ->
            navigation?.finishWithWorkoutDeletedAsResult(workout)
        }
    }

    fun onDeleteWorkoutPressed() {
        navigation?.showDeleteWorkoutConfirmationDialog()
    }

    fun onDiscardWorkoutConfirmed() {
        navigation?.finish()
    }

    fun onDiscardWorkoutPressed() {
        // An unchanged workout closes the screen at once, skipping the confirmation dialog.
        if (workoutChanged) {
            navigation?.showDiscardWorkoutConfirmationDialog()
        } else {
            navigation?.finish()
        }
    }

    @Suppress("NAME_SHADOWING")
    fun onExerciseEdited(
        exercise: Exercise,
        exerciseAppliedToAllExercises: Exercise? = null
    ) {
        // Keep the warmup sets already stored for this exercise
        val warmupSets = workout
            ?.exercises
            ?.firstOrNull { it.id == exercise.id }
            ?.warmupSets
        workout = workout?.let { workout ->
            workout.updateExerciseInWorkout(
                exercise.copy(
                    warmupSets = warmupSets
                )
            )
        }
        // Posted after the setter ran, so observers get the workout with the edited exercise, or
        // null when no workout was loaded.
        _workoutChangedLiveData.postValue(workout)
    }

    fun onNoteChanged(note: String) {
        workout = workout?.copy(
            note = note
        )
    }

    fun onNotePressed() {
        // An empty string is sent when the workout or its note is missing.
        val note = workout?.note ?: ""
        navigation?.goToNoteActivity(note)
    }

    fun onSaveWorkoutPressed() {
        // The copy passed back is marked dirty (changed, to be synced); the held workout keeps its
        // own flag.
        workout?.let { workout ->
            navigation?.finishWithWorkoutSavedAsResult(
                workout = workout.copy(
                    isDirty = true
                )
            )
        }
    }

    fun onWarmupSetsUpdated(exercises: List<Exercise>) {
        val existingExercises = workout?.exercises.orEmpty()
        val newExercises = mutableListOf<Exercise>()

        // Only incoming exercises whose id matches a stored one are kept, in the incoming order,
        // and stored exercises absent from the list are dropped; stored [A, B, C] with incoming
        // [C, A, X] gives [C, A].
        exercises.forEach inner@{ exercise ->
            val existingExercise = existingExercises.firstOrNull { it.id == exercise.id }
                ?: return@inner

            // Only the warmup sets come from the incoming exercise, and every other field keeps
            // its stored value.
            val newExercise = existingExercise.copy(
                warmupSets = exercise.warmupSets
            )

            newExercises.add(newExercise)
        }

        workout = workout?.copy(
            exercises = newExercises
        )
    }

    fun onWorkingSetsUpdated(exercises: List<Exercise>) {
        val existingExercises = workout?.exercises.orEmpty()
        val newExercises = mutableListOf<Exercise>()

        // Same matching as for warmup sets: unmatched ids are skipped and missing stored exercises
        // are removed.
        exercises.forEach inner@{ exercise ->
            val existingExercise = existingExercises.firstOrNull { it.id == exercise.id }
                ?: return@inner

            // Only the working sets are taken from the incoming exercise.
            val newExercise = existingExercise.copy(
                sets = exercise.sets
            )

            newExercises.add(newExercise)
        }

        workout = workout?.copy(
            exercises = newExercises
        )
    }

    fun onWorkoutDatePressed() {
        // The picker opens on today when the workout has no start time.
        val date = workout?.start ?: today()
        navigation?.showWorkoutDatePickerDialog(
            defaultSelectedDate = date
        )
    }

    fun onWorkoutDateSelected(date: Long) {
        workout?.let { workout ->
            val originalDate = workout.start ?: return@let
            val finish = workout.finish ?: return@let
            // Move the workout to the new date while keeping its duration
            val duration = abs(finish - originalDate)

            this.workout = workout.copy(
                start = date,
                finish = date + duration
            )
        }
    }

    /**
     * Implemented by the hosting screen; while navigation is null, every call routed through it is
     * silently skipped.
     */
    interface Navigation {
        fun finish()

        fun finishWithWorkoutDeletedAsResult(workout: Workout)

        fun finishWithWorkoutSavedAsResult(workout: Workout)

        fun goToNoteActivity(note: String)

        fun showBodyWeightPickerDialog(weight: Weight)

        fun showDeleteWorkoutConfirmationDialog()

        fun showDiscardWorkoutConfirmationDialog()

        fun showWorkoutDatePickerDialog(defaultSelectedDate: Long)
    }
}
