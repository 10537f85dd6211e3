/*
 * Backs a screen that copies settings from one exercise to other exercises of a program. setup
 * runs first: it stores the source exercise, decides which values may be copied, loads a bar
 * weight and lists candidate exercises per workout. The two toggle methods then edit the selected
 * values and exercises held in state flows. onDonePressed turns the selections into one
 * CopiedSettings event on saveFlow, and it emits nothing until setup has stored the source
 * exercise.
 */
package com.belvaro.compose.screen.copy_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class CopySettingsViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    /**
     * Set once by setup. exerciseToCopy and currentProgram also serve as its guard against being
     * set up again.
     */
    private var exerciseToCopy: Exercise? = null
    private var workoutDefinitionId: String? = null
    private var currentProgram: ProgramDefinition? = null

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _availableValues = MutableStateFlow(emptySet<CopiedValue>())
    val availableValues = _availableValues.asStateFlow()

    private val _selectedValues = MutableStateFlow(emptySet<CopiedValue>())
    val selectedValues = _selectedValues.asStateFlow()

    private val _availableExercises = MutableStateFlow(emptyMap<WorkoutDefinition, Set<Exercise>>())
    val availableExercises = _availableExercises.asStateFlow()

    private val _selectedExercises = MutableStateFlow(emptyMap<WorkoutDefinition, Set<Exercise>>())
    val selectedExercises = _selectedExercises.asStateFlow()

    private val _copiedExercise = MutableStateFlow<Exercise?>(null)
    val copiedExercise = _copiedExercise.asStateFlow()

    private val _barWeight = MutableStateFlow<Weight?>(null)
    val barWeight = _barWeight.asStateFlow()

    /**
     * With no replay, an event sent while nothing collects is dropped, not delivered later. The
     * single buffer slot lets tryEmit pass one event to a busy collector without suspending.
     */
    private val _saveFlow = MutableSharedFlow<CopiedSettings>(replay = 0, extraBufferCapacity = 1)
    val saveFlow = _saveFlow

    fun onDonePressed() {
        viewModelScope.launch {
            val copiedValues = selectedValues.value
            // Reduces the selection to ids, e.g. {workout w1: {e2, e3}} becomes {"w1": ["e2",
            // "e3"]}. A workout whose exercises were all toggled off stays as a key with an empty
            // list.
            val exercises = (selectedExercises.value.map { it.key.id to it.value.map { it.id } }).toMap()
            exerciseToCopy?.let { exerciseToCopy ->
                _saveFlow.tryEmit(CopiedSettings(exerciseToCopy, copiedValues, exercises))
            }
        }
    }

    fun setup(exerciseToCopy: Exercise, workoutDefinitionId: String, currentProgram: ProgramDefinition) {
        // Only the first call initializes the screen
        if (this.exerciseToCopy != null || this.currentProgram != null) return
        this.exerciseToCopy = exerciseToCopy
        this.currentProgram = currentProgram
        this.workoutDefinitionId = workoutDefinitionId

        _copiedExercise.tryEmit(exerciseToCopy)

        // Only barbell exercises offer BAR_WEIGHT, and Madcow exercises never offer SETS_REPS. So
        // a barbell non-Madcow exercise gets all three values, while a non-barbell Madcow one gets
        // only PROGRESSION.
        if (exerciseToCopy.weightType == Exercise.WeightType.BARBELL) {
            if (exerciseToCopy.usesMadcow) {
                _availableValues.tryEmit(setOf(CopiedValue.PROGRESSION, CopiedValue.BAR_WEIGHT))
            } else {
                _availableValues.tryEmit(setOf(CopiedValue.SETS_REPS, CopiedValue.PROGRESSION, CopiedValue.BAR_WEIGHT))
            }
            viewModelScope.launch {
                // The unit comes from the database settings, falling back to the preference when
                // no settings row exists.
                val weightUnit = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
                // Falls back to a standard bar weight for the unit when none is stored
                val currentBarWeight = databaseRepository.getSettings()?.weightSettings?.get(weightUnit)
                    ?.barbellWeight?.get(exerciseToCopy.id) ?: Weight(weightUnit, if (weightUnit == Weight.Unit.KILOGRAMS) 20.0 else 45.0)
                // For example, with no stored entry for this exercise and the unit in pounds, the
                // bar weight becomes 45.0 pounds.
                _barWeight.tryEmit(currentBarWeight)
            }
        } else {
            if (exerciseToCopy.usesMadcow) {
                _availableValues.tryEmit(setOf(CopiedValue.PROGRESSION))
            } else {
                _availableValues.tryEmit(setOf(CopiedValue.SETS_REPS, CopiedValue.PROGRESSION))
            }
        }

        // Every weight-goal exercise of the program except the one being copied
        viewModelScope.launch {
            _availableExercises.tryEmit(currentProgram.workouts.orEmpty().associateWith { workoutDefinition ->
                workoutDefinition.exercises.orEmpty().filter {
                    // Only the source exercise's own slot in its own workout is excluded. The same
                    // exercise id in another workout stays a candidate. Every workout becomes a
                    // key, even one left with an empty set.
                    it.goalType == Exercise.GoalType.WEIGHT && !(it.id == exerciseToCopy.id && workoutDefinition.id == workoutDefinitionId)
                }.toSet()
            })
        }
    }

    /**
     * Flips membership of the value, then prunes the exercise selection to fit whatever values are
     * now selected.
     */
    fun onCopiedValueToggled(copiedValue: CopiedValue) {
        val currentSelected = _selectedValues.value.toMutableSet()
        if (currentSelected.contains(copiedValue)) {
            currentSelected.remove(copiedValue)
        } else {
            currentSelected.add(copiedValue)
        }
        _selectedValues.tryEmit(currentSelected)

        // Both prunes can run on one toggle, e.g. with SETS_REPS and BAR_WEIGHT selected, only
        // non-Madcow barbell exercises stay selected. Exercises removed here stay deselected if
        // the value is later toggled off.
        if (currentSelected.contains(CopiedValue.SETS_REPS)) {
            _selectedExercises.value = _selectedExercises.value.toMutableMap().mapValues<WorkoutDefinition, Set<Exercise>, Set<Exercise>> {
                it.value.filter { !it.usesMadcow }.toSet()
            }
        }
        if (currentSelected.contains(CopiedValue.BAR_WEIGHT)) {
            _selectedExercises.value = _selectedExercises.value.toMutableMap().mapValues<WorkoutDefinition, Set<Exercise>, Set<Exercise>> {
                it.value.filter { it.weightType == Exercise.WeightType.BARBELL }.toSet()
            }
        }
    }


    /**
     * Flips one exercise within its workout's set, grouping by WorkoutDefinition equality. The
     * SETS_REPS and BAR_WEIGHT filters are not applied here, only when values are toggled.
     */
    fun onExerciseToggled(exercise: Exercise, workoutDefinition: WorkoutDefinition) {
        val currentSelected = _selectedExercises.value.toMutableMap()
        val currentForWorkout = (currentSelected[workoutDefinition] ?: emptySet()).toMutableSet()
        if (currentForWorkout.contains(exercise)) {
            currentForWorkout.remove(exercise)
        } else {
            currentForWorkout += exercise
        }
        currentSelected[workoutDefinition] = currentForWorkout
        _selectedExercises.tryEmit(currentSelected)
    }
}
