/*
 * Tracks which sets-by-reps scheme is chosen for an exercise. It keeps the user's custom (sets,
 * reps) pairs ahead of a fixed preset list and uses one flat index into both lists together. Every
 * assignment to state is split into LiveData: the two lists, the selected position within each
 * list (-1 for the list not selected), and the exercise sets to save for that choice. initialize
 * must run first with a non-empty list of sets. Until it does, the selection handlers leave state
 * null and post nothing.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_sets_reps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.koin.core.KoinComponent

class EditSetsRepsViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * selectedSetRepIndex indexes customSetsReps followed by allSetsReps; each pair is (sets,
     * reps).
     */
    data class State(
        val selectedSetRepIndex: Int,
        val customSetsReps: List<Pair<Int, Int>>,
        val allSetsReps: List<Pair<Int, Int>>,
    )

    /**
     * Every assignment, including the copies made by the selection handlers, is pushed through
     * onStateUpdated, so views only need to observe the LiveData.
     */
    var state: State? = null
        set(value) {
            field = value
            onStateUpdated(value)
        }

    private val _customSetsRepsLiveData = MutableLiveData<List<Pair<Int, Int>>>()
    val customSetsRepsLiveData: LiveData<List<Pair<Int, Int>>> = _customSetsRepsLiveData

    private val _selectedCustomSetRepIndex = MutableLiveData<Int>()
    val selectedCustomSetRepIndex: LiveData<Int> = _selectedCustomSetRepIndex

    private val _allSetsRepsLiveData = MutableLiveData<List<Pair<Int, Int>>>()
    val allSetsRepsLiveData: LiveData<List<Pair<Int, Int>>> = _allSetsRepsLiveData

    private val _selectedAllSetsRepsLiveData = MutableLiveData<Int>()
    val selectedAllSetsRepsLiveData: LiveData<Int> = _selectedAllSetsRepsLiveData

    private val _saveExerciseSetsRepsLiveData = MutableLiveData<List<Exercise.Set>>()
    val saveExerciseSetsRepsLiveData: LiveData<List<Exercise.Set>> =
        _saveExerciseSetsRepsLiveData

    /**
     * Template sets that selected schemes are built from; while null, no save list is posted.
     */
    var initialExerciseSets: List<Exercise.Set>? = null

    // Sets beyond the initial count reuse the last initial set as their template.
    private fun Pair<Int, Int>.convertToExerciseSets(initialExerciseSets: List<Exercise.Set>): List<Exercise.Set> {
        val exerciseSets = arrayListOf<Exercise.Set>()
        // For (3, 8) with two initial sets, sets 0 and 1 copy their own template and set 2 copies
        // the last one, all with target 8.
        for (i in 0 until this.first) {
            val initialExerciseSet = if (i in initialExerciseSets.indices)
                initialExerciseSets[i] else initialExerciseSets.last()
            exerciseSets.add(initialExerciseSet.copy(target = this.second))
        }
        return exerciseSets
    }

    private fun onStateUpdated(newState: State?) {
        if (newState == null) return

        _customSetsRepsLiveData.postValue(newState.customSetsReps)
        _allSetsRepsLiveData.postValue(newState.allSetsReps)
        // Turns the flat index into per-list positions: with 2 custom pairs, index 4 gives custom
        // -1 and preset 2.
        if (newState.selectedSetRepIndex < newState.customSetsReps.size) {
            _selectedCustomSetRepIndex.postValue(newState.selectedSetRepIndex)
            _selectedAllSetsRepsLiveData.postValue(-1)
        } else {
            _selectedCustomSetRepIndex.postValue(-1)
            _selectedAllSetsRepsLiveData.postValue(newState.selectedSetRepIndex - newState.customSetsReps.size)
        }
        if (initialExerciseSets == null) return
        // The flat index is used directly on the combined list, in the same order as State.
        val setRep = (newState.customSetsReps + newState.allSetsReps)[newState.selectedSetRepIndex]
        _saveExerciseSetsRepsLiveData.postValue(setRep.convertToExerciseSets(initialExerciseSets!!))
    }

    fun initialize(
        sets: List<Exercise.Set>,
    ) {
        // Later calls are ignored once state exists, so selections made since the first call are
        // kept.
        if (state != null) return
        this.initialExerciseSets = sets


        val setsReps = arrayListOf(
            Pair(5, 5),
            Pair(3, 5),
            Pair(3, 3),
            Pair(1, 3),
            Pair(1, 5),
            Pair(3, 8),
            Pair(3, 10),
            Pair(3, 12),
        )
        var customSetsReps = sharedPrefsRepository.getCustomSetsReps()

        // The current scheme is the number of sets plus the last set's target. A pair found in
        // neither list is stored as custom so it can be shown selected.
        val setRep = Pair(sets.size, sets.last().target)
        if (setRep !in setsReps && setRep !in customSetsReps) {
            customSetsReps = customSetsReps.toMutableList().apply {
                this.add(setRep)
            }
            sharedPrefsRepository.setCustomSetsReps(customSetsReps)
        }
        // Custom entries come first, followed by the preset entries.
        val selectedSetRepIndex =
            if (customSetsReps.indexOf(setRep) > -1) customSetsReps.indexOf(setRep)
            else customSetsReps.size + setsReps.indexOf(setRep)
        // With one custom pair and a current (3, 8), which is preset 5, the selected index is 1 +
        // 5 = 6.
        state = State(
            selectedSetRepIndex,
            customSetsReps,
            setsReps,
        )
    }

    /**
     * Custom pairs come first, so a custom list position is already the flat index.
     */
    fun onCustomSetRepSelected(position: Int) {
        state = state?.copy(selectedSetRepIndex = position)
    }

    fun onNewSetRepAdded(sets: Int, reps: Int) {
        val s = state ?: return
        val setRep = Pair(sets, reps)

        // A pair that already exists only moves the selection, so no duplicates are added.
        if (setRep in s.customSetsReps || setRep in s.allSetsReps) {
            state = state?.copy(
                selectedSetRepIndex = (s.customSetsReps + s.allSetsReps).indexOf(setRep),
            )
            return
        }

        val customSetsReps = s.customSetsReps.toMutableList()
        customSetsReps.add(setRep)

        // The new pair is appended, so its flat index is the new custom size minus one. It is then
        // saved so it persists.
        state = state?.copy(
            selectedSetRepIndex = customSetsReps.size - 1,
            customSetsReps = customSetsReps,
        )
        (sharedPrefsRepository).setCustomSetsReps(customSetsReps)
    }

    /**
     * A preset position is offset by the custom count, for example preset 2 with 3 custom pairs
     * gives 5.
     */
    fun onPresetSetRepSelected(position: Int) {

        state = state?.let { s ->
            s.copy(
                selectedSetRepIndex = s.customSetsReps.size + position,
            )
        }
    }
}
