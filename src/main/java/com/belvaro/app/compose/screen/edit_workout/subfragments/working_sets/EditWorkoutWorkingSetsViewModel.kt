/*
 * Keeps the working sets of a workout's exercises and publishes them through LiveData. Assigning
 * exercises stores a mutable set list per exercise id, posts the list and passes it to the
 * navigation callback. A set tap changes the result on a copy of that set, writes it into the
 * stored list and reassigns exercises, so the update goes through the same setter. The navigation
 * callback only fires if it was assigned before the update.
 */
package com.belvaro.app.compose.screen.edit_workout.subfragments.working_sets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class EditWorkoutWorkingSetsViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {
    private val _exercisesLiveData = MutableLiveData<List<Exercise>>()
    val exercisesLiveData: LiveData<List<Exercise>> get() = _exercisesLiveData

    private val _bodyWeightLiveData = MutableLiveData<Weight>()
    val bodyWeightLiveData: LiveData<Weight> get() = _bodyWeightLiveData

    /**
     * Read from preferences once, when the view model is built.
     */
    private val _bodyWeightShownInWorkouts = MutableLiveData<Boolean>(
        sharedPrefsRepository.isBodyWeightEnabledInWorkouts()
    )
    val bodyWeightShownInWorkouts: LiveData<Boolean> get() = _bodyWeightShownInWorkouts

    /**
     * Keyed by exercise id and rebuilt on every exercises assignment; a null value means that
     * exercise had no sets, and a tap on it does nothing.
     */
    private val exerciseSetsMap = mutableMapOf<String, MutableList<Exercise.Set>?>()
    var navigation: Navigation? = null

    var bodyWeight: Weight? = null
        set(value) {
            field = value
            // postValue lets this be set from any thread; only the latest value reaches observers.
            _bodyWeightLiveData.postValue(value)
        }

    var exercises: List<Exercise>? = null
        set(value) {
            field = value
            value?.let { it -> onExercisesUpdated(it) }
        }

    private fun onExercisesUpdated(newExercises: List<Exercise>) {
        newExercises.forEach {
            // If two exercises share an id, the later one's sets replace the earlier one's.
            exerciseSetsMap[it.id] = it.sets?.toMutableList()
        }

        _exercisesLiveData.postValue(newExercises)
        navigation?.notifyWorkingSetsUpdated(newExercises)
    }

    fun onExerciseDescriptionPressed(exerciseId: String) {
        exercises?.find { it.id == exerciseId }?.let { exercise ->
            navigation?.goToEditExerciseActivity(exercise)
        }
    }

    private fun updateNewSet(exerciseId: String, setIndex: Int, clickedSet: Exercise.Set) {
        val currentSets = exerciseSetsMap[exerciseId] ?: return

        // Removing and then inserting at the same index keeps the list size. The caller has
        // already checked the index with getOrNull.
        currentSets.removeAt(setIndex)
        currentSets.add(setIndex, clickedSet)

        exercises?.let { exerciseList ->
            var newExercises = exerciseList.toMutableList()
            // This mutates the Exercise object, which is shared with the previous list, because
            // toMutableList copies only the references.
            newExercises.find { it.id == exerciseId }?.apply {
                sets = currentSets
            }

            // Assigning the property runs its setter, which rebuilds the map and republishes the
            // list.
            exercises = newExercises

        }
    }

    fun onExerciseSetPressed(exerciseId: String, setIndex: Int) {
        viewModelScope.launch {
            // Returns if the id is unknown or the index is out of range. Changes are made on the
            // copy until updateNewSet stores it.
            val set = exerciseSetsMap[exerciseId]?.getOrNull(setIndex)?.copy() ?: return@launch

            // cycle the result: empty -> target, then down by one, zero -> empty
            when (val result = set.result) {
                // With a target of 3, taps go null, 3, 2, 1, 0, null.
                null -> set.result = set.target
                0 -> set.result = null
                else -> set.result = result - 1
            }

            // store the changed set and publish the updated exercises
            updateNewSet(
                exerciseId = exerciseId,
                setIndex = setIndex,
                clickedSet = set
            )
        }
    }

    interface Navigation {
        fun goToEditExerciseActivity(exercise: Exercise)

        fun notifyWorkingSetsUpdated(exercises: List<Exercise>)
    }

}
