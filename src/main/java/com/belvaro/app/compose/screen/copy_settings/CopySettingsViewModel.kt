/*
 * Backs a screen that copies settings from one exercise onto other weight-goal exercises of a
 * program. `setup` must run first: it fixes the source exercise once, picks the offered
 * `CopiedValue` kinds from its weight type and `usesMadcow`, loads a bar weight for barbell
 * exercises and builds the candidate exercises for each workout. The two toggle methods edit the
 * selected values and exercises, which are exposed as state flows, and choosing `SETS_REPS` or
 * `BAR_WEIGHT` prunes exercises that cannot take them. `onDonePressed` turns the selection into
 * lists of exercise ids keyed by workout id and emits one `CopiedSettings` on `saveFlow`.
 */
package com.belvaro.app.compose.screen.copy_settings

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

import org.koin.core.component.KoinComponent

class CopySettingsViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {
    /**
     * The theme is read once at construction and this class never changes it afterwards.
     */
    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _availableValues = MutableStateFlow<Set<CopiedValue>>(emptySet())
    val availableValues = _availableValues.asStateFlow()

    private val _selectedValues = MutableStateFlow<Set<CopiedValue>>(emptySet())
    val selectedValues = _selectedValues.asStateFlow()

    private val _availableExercises = MutableStateFlow<Map<WorkoutDefinition, Set<Exercise>>>(emptyMap())
    val availableExercises = _availableExercises.asStateFlow()

    private val _selectedExercises = MutableStateFlow<Map<WorkoutDefinition, Set<Exercise>>>(emptyMap())
    val selectedExercises = _selectedExercises.asStateFlow()

    private val _copiedExercise = MutableStateFlow<Exercise?>(null)
    val copiedExercise = _copiedExercise.asStateFlow()

    private val _barWeight = MutableStateFlow<Weight?>(null)
    val barWeight = _barWeight.asStateFlow()

    /**
     * The one-slot buffer lets `tryEmit` in `onDonePressed` succeed while a collector is still
     * busy. With no collector, the value is dropped because nothing is replayed.
     */
    private val _saveFlow = MutableSharedFlow<CopiedSettings>(extraBufferCapacity = 1)
    val saveFlow = _saveFlow

    private var exerciseToCopy: Exercise? = null
    private var currentProgram: ProgramDefinition? = null
    private var workoutDefinitionId: String? = null


    fun setup(exerciseToCopy: Exercise, workoutDefinitionId: String, currentProgram: ProgramDefinition) {
        // Only the first call takes effect: once the source exercise and program are stored, later
        // calls with other arguments are ignored.
        if (this.exerciseToCopy == null && this.currentProgram == null) {
            this.exerciseToCopy = exerciseToCopy
            this.currentProgram = currentProgram
            this.workoutDefinitionId = workoutDefinitionId
            _copiedExercise.tryEmit(exerciseToCopy)
            when (exerciseToCopy.weightType) {
                Exercise.WeightType.BARBELL -> {
                    // barbell weight type, so can copy bar weights
                    // cannot copy sets and reps if using madcow
                    if (exerciseToCopy.usesMadcow) {
                        // With madcow, sets and reps are excluded, so a madcow barbell exercise
                        // offers only progression and bar weight.
                        _availableValues.tryEmit(
                            setOf(
                                CopiedValue.PROGRESSION,
                                CopiedValue.BAR_WEIGHT
                            )
                        )
                    } else {
                        _availableValues.tryEmit(
                            setOf(
                                CopiedValue.SETS_REPS,
                                CopiedValue.PROGRESSION,
                                CopiedValue.BAR_WEIGHT
                            )
                        )
                    }
                    viewModelScope.launch {
                        // The unit comes from the database settings and falls back to prefs. The
                        // bar weight is then looked up by the source exercise id under that unit.
                        // For example, pounds with no stored entry yields `Weight(pounds, 45.0)`,
                        // and kilograms yields 20.0.
                        val unit = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
                        val weight = databaseRepository.getSettings()?.weightSettings?.get(unit)?.barbellWeight?.get(exerciseToCopy.id)
                            ?: Weight(unit, if (unit == Weight.Unit.KILOGRAMS) 20.0 else 45.0)
                        _barWeight.tryEmit(weight)
                    }
                }

                else -> {
                    // can't copy bar weight
                    // cannot copy sets and reps if using madcow
                    _availableValues.tryEmit(
                        if (exerciseToCopy.usesMadcow) setOf(CopiedValue.PROGRESSION)
                        else setOf(
                            CopiedValue.SETS_REPS,
                            CopiedValue.PROGRESSION
                        )
                    )
                }
            }
            viewModelScope.launch {
                // Each workout maps to its WEIGHT-goal exercises. The source exercise is dropped
                // only inside its own workout, so the same exercise id in another workout stays a
                // candidate. Workouts with no matches still appear, with an empty set.
                val available = currentProgram.workouts.orEmpty()
                    .fold(mutableMapOf<WorkoutDefinition, Set<Exercise>>()) { acc, workout ->
                        acc[workout] = workout.exercises.orEmpty()
                            .filter {
                                it.goalType == Exercise.GoalType.WEIGHT &&
                                        !(it.id == exerciseToCopy.id && workout.id == workoutDefinitionId)
                            }
                            .toSet()
                        acc
                    }
                _availableExercises.tryEmit(available)
            }
        }
    }

    fun onExerciseToggled(exercise: Exercise, workoutDefinition: WorkoutDefinition) {
        // The map and the set are copied rather than mutated. A `StateFlow` skips values equal to
        // the current one, so changing the held instance in place would emit nothing.
        val selectedExercises = _selectedExercises.value.toMutableMap()
        val selectForWorkout = (selectedExercises[workoutDefinition] ?: emptySet()).toMutableSet()
        if (selectForWorkout.contains(exercise)) {
            selectForWorkout -= exercise
        } else {
            selectForWorkout += exercise
        }
        // A set emptied by deselection stays in the map under its workout key.
        selectedExercises[workoutDefinition] = selectForWorkout
        _selectedExercises.tryEmit(selectedExercises)
    }

    fun onCopiedValueToggled(copiedValue: CopiedValue) {
        val selectedValues = _selectedValues.value.toMutableSet()
        if (selectedValues.contains(copiedValue)) {
            selectedValues -= copiedValue
        } else {
            selectedValues += copiedValue
        }
        // This pruning runs on every toggle while the value is selected, not only when it is first
        // added. Deselecting a value later does not restore exercises removed here.
        _selectedValues.tryEmit(selectedValues)

        // ensure only valid exercises are selected
        if (selectedValues.contains(CopiedValue.SETS_REPS)) {
            val newSelectedExercises = _selectedExercises.value.toMutableMap()
                .mapValues { (_, exercises) ->
                    exercises.filter { !it.usesMadcow }.toSet()
                }
            _selectedExercises.value = newSelectedExercises
        }
        // Bar weight only applies to barbell exercises, so every other weight type is removed from
        // the selection.
        if (selectedValues.contains(CopiedValue.BAR_WEIGHT)) {
            val newSelectedExercises = _selectedExercises.value.toMutableMap()
                .mapValues { (_, exercises) ->
                    exercises.filter { it.weightType == Exercise.WeightType.BARBELL }.toSet()
                }
            _selectedExercises.value = newSelectedExercises
        }
    }

    fun onDonePressed() {
        viewModelScope.launch {
            val copyValues = selectedValues.value
            // Workout definitions become their ids and exercise sets become lists of ids. A
            // workout whose set was emptied is still sent, with an empty list.
            val exercisesToCopy = selectedExercises.value
                .mapKeys {  it.key.id }
                .mapValues { (key, value) ->
                    val list = mutableListOf<String>()
                    value.forEach {
                        list += it.id
                    }
                    list
                }

            // If `setup` never ran, `exerciseToCopy` is null and nothing is emitted.
            exerciseToCopy?.let { fromExercise ->
                val copiedSettings = CopiedSettings(
                    copiedExercise = fromExercise,
                    copiedValues = copyValues,
                    exercisesAppliedTo = exercisesToCopy
                )
                _saveFlow.tryEmit(copiedSettings)
            }
        }
    }
}
