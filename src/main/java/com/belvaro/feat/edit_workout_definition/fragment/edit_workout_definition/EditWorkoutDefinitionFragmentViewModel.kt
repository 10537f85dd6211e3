/*
 * Holds the workout being edited and publishes its exercises, start date and definition title
 * through LiveData. Each edit assigns a new copy of the workout marked dirty, and that assignment
 * runs the property setter. The setter keeps the first non-null workout for reset, posts the
 * LiveData, tells the navigation listener, and loads the weight unit and definition title in a
 * coroutine. Reordering or deleting a single exercise needs a power pack subscription; otherwise
 * the upgrade screen opens. Exercise edits are written to the database repository, including a
 * weight override per exercise, before the workout is updated.
 */
package com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.data.getExerciseWeight
import com.belvaro.lib.core.temp.data.util.data.updateExerciseInWorkout
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class EditWorkoutDefinitionFragmentViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository
) : ViewModel(), KoinComponent {
    /**
     * Callbacks the host supplies; every call goes through the nullable navigation field, so calls
     * are simply dropped while it is unset.
     */
    interface Navigation {
        fun notifyParentWorkoutHasBeenChanged(workout: Workout)
        fun notifyParentWorkoutHasBeenDeleted(workout: Workout)
        fun openGoProActivity()
        fun openEditWorkoutDateDialog(date: Long)
        fun openEditExerciseActivity(exercise: Exercise)
        fun openAddExerciseFragment()
    }

    // Listener
    var navigation: Navigation? = null

    // Weight Unit
    private var weightUnit: Weight.Unit? = null

    // Current Workout
    var workout: Workout? = null
        set(value) {
            // Assigning null stores null but posts nothing, does not notify the parent and does
            // not touch initialWorkout.
            field = value

            if (value != null) {
                // Keep workout in memory to allow reset
                if (initialWorkout == null) {
                    // Taken only on the first non-null assignment, so later edits never replace
                    // the reset target.
                    initialWorkout = value.copy()
                }

                // Get recent settings
                viewModelScope.launch {
                    // Get weight unit from most recent settings
                    weightUnit = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.weightUnit

                    // Get most recent workout definition
                    val workoutDefinition = databaseRepository.getWorkoutDefinition(value.definition!!.id)

                    // When no stored definition is found, the title LiveData keeps its previous
                    // value.
                    if (workoutDefinition != null) {
                        _workoutDefinitionTitleLiveData.postValue(workoutDefinition.name)
                    }
                }

                // Post value to live data so views are updated
                _workoutExercisesLiveData.postValue(value.exercises)
                // These are posted straight from the setter, without waiting for the weight unit
                // or title lookups in the coroutine above.
                _workoutDateLiveData.postValue(value.start)

                // Notify parent view model so that workout data updated inside it
                navigation?.notifyParentWorkoutHasBeenChanged(value)
            }
        }

    // Initial Workout. Keep for reset workout
    private var initialWorkout: Workout? = null

    // Workout Definition Name
    private val _workoutDefinitionTitleLiveData = MutableLiveData<String>()
    val workoutDefinitionLiveData: LiveData<String> = _workoutDefinitionTitleLiveData

    // Workout Exercises
    private val _workoutExercisesLiveData = MutableLiveData<List<Exercise>>()
    val workoutExercisesLiveData: LiveData<List<Exercise>> = _workoutExercisesLiveData

    // Workout Date
    private val _workoutDateLiveData = MutableLiveData<Long>()
    val workoutDateLiveData: LiveData<Long> = _workoutDateLiveData

    /**
     * Opens the date dialog only when both the workout and its start time are non-null.
     */
    fun onWorkoutDatePressed() {
        workout?.let { workout ->
            workout.start?.let { start ->
                navigation?.openEditWorkoutDateDialog(start)
            }
        }
    }

    fun onWorkoutDateSelected(date: Long) {
        // Going through the setter re-posts the LiveData and notifies the parent with the new
        // start.
        workout = workout?.copy(start = date, isDirty = true)
    }

    /**
     * New exercises are appended after the existing ones; a null exercise list counts as empty.
     */
    fun onExercisesAdded(exercises: List<Exercise>) {
        workout = workout?.copy(
            exercises = (workout?.exercises ?: emptyList())
                    + exercises.map {
                // Falls back to kilograms while the setter's coroutine has not yet loaded the
                // unit.
                val weightUnit = weightUnit ?: Weight.Unit.KILOGRAMS

                it.convertWeight(weightUnit)
            },
            isDirty = true
        )
    }

    fun onExercisesDeleted(exercises: List<Exercise>) {
        workout = workout?.copy(
            exercises = workout?.exercises?.filter {
                // Matches by id, so every exercise whose id appears in the given list is removed.
                !exercises.map { it.id }.contains(it.id)
            },
            isDirty = true
        )
    }

    fun onEditExercisePressed(exercise: Exercise) {
        navigation?.openEditExerciseActivity(exercise = exercise)
    }

    fun onExercisesRearranged(exercises: List<Exercise>) {
        if (featureRepository.hasPowerPackSubscription()) {
            workout = workout?.copy(exercises = exercises, isDirty = true)
        } else {
            navigation?.openGoProActivity()
        }
    }

    /**
     * Runs as a coroutine and returns early when there is no workout or it has no exercise list.
     */
    fun onExerciseEdited(exercise: Exercise, isAppliedToAll: Boolean) {
        viewModelScope.launch {
            // Apply progress settings to all
            workout?.let { workout ->
                val exercises = workout.exercises ?: return@launch

                // Collects each update so the single setter assignment at the end carries all of
                // them.
                var newWorkout = workout

                // Apply new increments settings to ALL exercises if needed
                if (isAppliedToAll) {
                    // Copies the edited exercise's increment and deload settings onto every
                    // exercise in this workout.
                    for (ex in exercises) {
                        newWorkout = newWorkout.updateExerciseInWorkout(
                            ex.copy(
                                increments = exercise.increments,
                                incrementFrequency = exercise.incrementFrequency,
                                deloadPercentage = exercise.deloadPercentage,
                                deloadFrequency = exercise.deloadFrequency,
                            )
                        )
                    }

                    // The same settings are also written to every stored exercise, not only those
                    // in this workout.
                    val newExercises = databaseRepository.getAllExercises().map {
                        it.copy(
                            increments = exercise.increments,
                            incrementFrequency = exercise.incrementFrequency,
                            deloadPercentage = exercise.deloadPercentage,
                            deloadFrequency = exercise.deloadFrequency,
                            isDirty = true
                        )
                    }
                    databaseRepository.insertOrUpdateExercises(newExercises)
                }

                // Store weight overrides and update exercise
                val newExercise = exercise.cleanAllDoneSets()

                // Store weight override
                if (newExercise.goalType == Exercise.GoalType.WEIGHT) {
                    // Get edit weight for exercise. If missing, default is 20 kg
                    val weight = newExercise.getExerciseWeight() ?: Weight(Weight.Unit.KILOGRAMS, 20.0)

                    // Update weight override
                    val exerciseWeightOverride = ExerciseWeightOverride(exerciseId = newExercise.id, weightOverride = weight)
                    databaseRepository.insertOrUpdateExerciseWeightOverride(exerciseWeightOverride)
                } else if (newExercise.goalType == Exercise.GoalType.TIME) {
                    // Update duration override
                    val exerciseWeightOverride = ExerciseWeightOverride(
                        exerciseId = newExercise.id,
                        weightOverride = Weight(
                            unit = this@EditWorkoutDefinitionFragmentViewModel.weightUnit ?: Weight.Unit.KILOGRAMS,
                            value = newExercise.sets?.firstOrNull()?.target?.toDouble() ?: 0.0
                        )
                    )
                    databaseRepository.insertOrUpdateExerciseWeightOverride(exerciseWeightOverride)
                }

                // Make sure the exercise's state is cleaned up
                val storedExercise = newExercise.cleanAllDoneSets()
                // Marked dirty on the stored copy only; newExercise is what goes into the workout
                // below.
                storedExercise.isDirty = true

                // Update exercise
                databaseRepository.insertOrUpdateExercise(storedExercise)

                // Update workout
                newWorkout = newWorkout.updateExerciseInWorkout(newExercise)

                // Post value
                this@EditWorkoutDefinitionFragmentViewModel.workout = newWorkout
            }
        }
    }

    /**
     * Unlike onExercisesDeleted, this removes only the first element equal to the given exercise.
     * If the workout has no exercise list, it stays null.
     */
    fun onDeleteExercisePressed(exercise: Exercise) {
        if (featureRepository.hasPowerPackSubscription()) {
            val exercises = workout?.exercises?.toMutableList()
            exercises?.remove(exercise)

            workout = workout?.copy(exercises = exercises, isDirty = true)
        } else {
            navigation?.openGoProActivity()
        }
    }

    fun onResetWorkoutPressed() {
        // With no snapshot, this assigns null, which clears the workout without posting or
        // notifying.
        workout = initialWorkout?.copy()
    }

    fun onAddExercisePressed() {
        navigation?.openAddExerciseFragment()
    }

    /**
     * Only hands the workout to the parent; no deletion happens here.
     */
    fun onDeleteWorkoutPressed() {
        workout?.let {
            navigation?.notifyParentWorkoutHasBeenDeleted(it)
        }
    }
}
