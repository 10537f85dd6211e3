/*
 * Keeps the exercises of a workout being edited and turns them into a list of only those with
 * warmup sets, each paired with a barbell weight. Assigning exercises starts a coroutine that
 * reads settings, builds that list, posts it to exercisesLiveData and passes the full list to
 * navigation. The circle handlers copy one exercise, change a single warmup set's result and
 * assign the new list back, which reruns the same pipeline.
 */
package com.belvaro.app.compose.screen.edit_workout.subfragments.warmup_sets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class EditWorkoutWarmupSetsViewModel(
    private val databaseRepository: DatabaseRepository
) : ViewModel(), KoinComponent {
    var exercises: List<Exercise>? = null
        set(value) {
            field = value
            value?.let(this::onExercisesUpdated)
        }

    var navigation: Navigation? = null
    private val _exercisesLiveData: MutableLiveData<List<ExerciseWithWarmup>> = MutableLiveData()
    val exercisesLiveData: LiveData<List<ExerciseWithWarmup>> get() = _exercisesLiveData

    /**
     * The list must not be empty, and the first exercise's sets must not be empty either, because
     * first() throws on an empty list; that one set's unit is then used for every exercise.
     */
    private fun onExercisesUpdated(newExercises: List<Exercise>) = viewModelScope.launch {
        // Unit of the first set's weight, falling back to kilograms
        val weightUnit = newExercises.first().sets?.first()?.weight?.unit ?: Weight.Unit.KILOGRAMS

        val settings = databaseRepository.getSettings()
        val weightSettings = settings?.weightSettings.orEmpty()
        val exercisesWithWarmups = mutableListOf<ExerciseWithWarmup>()
        // Exercises with null or empty warmup sets are dropped. The bar weight is looked up by
        // unit and exercise id, falling back to 20 kg or 45 lb, so a pounds workout with no stored
        // bar gets 45 lb.
        newExercises
            .filter { exercise -> exercise.warmupSets.isNullOrEmpty().not() }
            .forEach { exercise ->
                val barbellWeight = weightSettings[weightUnit]?.barbellWeight?.get(exercise.id)
                    ?: if (weightUnit == Weight.Unit.KILOGRAMS)
                        Weight(Weight.Unit.KILOGRAMS, 20.0)
                    else
                        Weight(Weight.Unit.POUNDS, 45.0)

                exercisesWithWarmups += ExerciseWithWarmup(
                    exercise = exercise,
                    barbellWeight = barbellWeight,
                )
            }
        _exercisesLiveData.postValue(exercisesWithWarmups)
        navigation?.notifyWarmupSetsUpdated(newExercises)
    }

    fun onGoToWorkingSetPressed(exercise: Exercise, warmupSetIndex: Int) {
    }

    fun onWeightDistributionTextPressed(exercise: Exercise, warmupSetIndex: Int) {
    }

    fun onNotDoneCirclePressed(exercise: Exercise, warmupSetIndex: Int) {
        viewModelScope.launch {
            val oldExercise = exercises?.firstOrNull { old -> old.id == exercise.id } ?: return@launch
            // Each warmup set is copied first, so setting result does not touch the set objects
            // held by the previous list.
            val exercise = oldExercise.copy(warmupSets = oldExercise.warmupSets?.map { set -> set.copy() })
            // The index must be within the warmup sets or get throws; null warmup sets end the
            // handler quietly.
            val set = exercise.warmupSets?.get(warmupSetIndex) ?: return@launch
            // Copying target into result records the set as performed.
            set.result = set.target
            this@EditWorkoutWarmupSetsViewModel.exercises = exercises.orEmpty().map { old ->
                if (old.id == exercise.id)
                    exercise
                else
                    old
            }
        }
    }

    fun onDoneCirclePressed(exercise: Exercise, warmupSetIndex: Int) {
        viewModelScope.launch {
            val oldExercise = exercises?.firstOrNull { old -> old.id == exercise.id } ?: return@launch
            val exercise = oldExercise.copy(warmupSets = oldExercise.warmupSets?.map { set -> set.copy() })
            val set = exercise.warmupSets?.get(warmupSetIndex) ?: return@launch
            // Clearing result returns the set to not performed.
            set.result = null
            this@EditWorkoutWarmupSetsViewModel.exercises = exercises.orEmpty().map { old ->
                if (old.id == exercise.id)
                    exercise
                else
                    old
            }
        }
    }

    data class ExerciseWithWarmup(
        val exercise: Exercise,
        var barbellWeight: Weight?,
    )

    interface Navigation {
        fun notifyWarmupSetsUpdated(exercises: List<Exercise>)
    }
}
