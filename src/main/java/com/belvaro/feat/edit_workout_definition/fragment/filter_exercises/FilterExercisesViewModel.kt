/*
 * Tracks the exercise filters chosen on a filter screen and reports how many exercises match them.
 * initialize seeds the selection once, then loads every exercise from the repository in
 * viewModelScope and runs performFiltering. onFilterOptionToggled edits the selection and runs
 * performFiltering again. performFiltering reads the shared allExercises and filterOptions and
 * posts the match count and the active set as LiveData. A toggle made before the load finishes
 * counts against an empty list and posts zero.
 */
package com.belvaro.feat.edit_workout_definition.fragment.filter_exercises

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model.FilterOption
import com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model.isExercisePassingAllFilters
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Exercise

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class FilterExercisesViewModel(
    private val databaseRepository: DatabaseRepository
) : ViewModel(), KoinComponent {

    /**
     * Once true, later initialize calls keep the current selection instead of reseeding it from
     * their argument. Being a public var, it can be set back to false to force a reseed.
     */
    var isInitialized = false

    private val _resultsSizeLiveData = MutableLiveData<Int>()
    val resultsSizeLiveData: LiveData<Int> = _resultsSizeLiveData

    private val _activeFiltersLiveData = MutableLiveData<Set<FilterOption>>()
    val activeFiltersLiveData: LiveData<Set<FilterOption>> = _activeFiltersLiveData

    /**
     * LinkedHashSet keeps options in the order they were added, so the posted set iterates in
     * selection order.
     */
    var filterOptions: MutableSet<FilterOption> = LinkedHashSet()
    var allExercises = mutableListOf<Exercise>()

    fun initialize(activeFilterOptions: Set<FilterOption>) {
        if (!isInitialized) {
            filterOptions.clear()
            filterOptions.addAll(activeFilterOptions)
            isInitialized = true
        }

        // This runs on every initialize call and replaces the contents of allExercises with the
        // freshly loaded exercises.
        viewModelScope.launch {
            val exercises = databaseRepository.getAllExercises()
            allExercises.clear()
            allExercises.addAll(exercises)
            performFiltering()
        }
    }

    /**
     * Scans the whole list on each call and posts only the count, never the matching exercises.
     * postValue allows calls from any thread.
     */
    private fun performFiltering() {
        val filteredExercises = allExercises.filter { it.isExercisePassingAllFilters(filterOptions) }
        _resultsSizeLiveData.postValue(filteredExercises.size)
        _activeFiltersLiveData.postValue(filterOptions)
    }

    /**
     * Options fall into muscle, movement and weight groups, and this keeps at most one selected
     * per group. Example: with {CHEST, BARBELL}, toggling LEGS hits the muscle branch, drops CHEST
     * and adds LEGS, giving {BARBELL, LEGS}. Toggling BARBELL then removes it, giving {LEGS}.
     * YOURS matches no branch and is simply added.
     */
    fun onFilterOptionToggled(filterOption: FilterOption) {
        when {
            // remove this one if it already exists
            filterOptions.contains(filterOption) -> {
                filterOptions.remove(filterOption)
                performFiltering()
                return
            }
            // if we're adding a muscle type, replace the selected one
            filterOption == FilterOption.ABS || filterOption == FilterOption.ARMS || filterOption == FilterOption.BACK || filterOption == FilterOption.CHEST || filterOption == FilterOption.LEGS || filterOption == FilterOption.SHOULDERS -> {
                filterOptions.run {
                    remove(FilterOption.ABS)
                    remove(FilterOption.ARMS)
                    remove(FilterOption.BACK)
                    remove(FilterOption.CHEST)
                    remove(FilterOption.LEGS)
                    remove(FilterOption.SHOULDERS)
                }
            }
            // if we're adding a movement type, replace the selected one
            filterOption == FilterOption.SQUAT || filterOption == FilterOption.HIP_HINGE || filterOption == FilterOption.HORIZONTAL_PULL || filterOption == FilterOption.HORIZONTAL_PUSH || filterOption == FilterOption.VERTICAL_PULL || filterOption == FilterOption.VERTICAL_PUSH -> {
                filterOptions.run {
                    remove(FilterOption.SQUAT)
                    remove(FilterOption.HIP_HINGE)
                    remove(FilterOption.HORIZONTAL_PULL)
                    remove(FilterOption.HORIZONTAL_PUSH)
                    remove(FilterOption.VERTICAL_PULL)
                    remove(FilterOption.VERTICAL_PUSH)
                }
            }
            // if we're adding a weight type, replace the selected one
            filterOption == FilterOption.BARBELL || filterOption == FilterOption.BODY_WEIGHT || filterOption == FilterOption.DUMBBELL || filterOption == FilterOption.MACHINE -> {
                filterOptions.run {
                    remove(FilterOption.BARBELL)
                    remove(FilterOption.BODY_WEIGHT)
                    remove(FilterOption.DUMBBELL)
                    remove(FilterOption.MACHINE)
                }
            }
        }
        // Reached by every branch except removal, so the option is added after its group has been
        // cleared.
        filterOptions.add(filterOption)
        performFiltering()
    }

}
