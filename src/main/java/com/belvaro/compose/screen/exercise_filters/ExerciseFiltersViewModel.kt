/*
 * Holds the filter screen's state: the active filter list, the theme read once from preferences,
 * and how many stored exercises match. Toggling a filter or setting initialFilters replaces the
 * active list and then calls reloadExercises, which loads all exercises, applies the current
 * filters and publishes the match count. Within the muscle, movement and type groups, at most one
 * filter stays active at a time.
 */
package com.belvaro.compose.screen.exercise_filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.compose.data.util.applyFilters
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class ExerciseFiltersViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {
    /**
     * Setting this, even to null, resets the active filters to it (null becomes empty) and
     * triggers a recount.
     */
    var initialFilters: List<ExerciseFilter>? = null
        set(value) {
            field = value
            _activeFilters.value = value ?: emptyList()
            reloadExercises()
        }

    private val _activeFilters = MutableStateFlow<List<ExerciseFilter>>(emptyList())
    val activeFilters: StateFlow<List<ExerciseFilter>> = _activeFilters.asStateFlow()

    private val _theme = MutableStateFlow<Theme>(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _filteredExerciseCount = MutableStateFlow(0)
    val filteredExerciseCount: StateFlow<Int> = _filteredExerciseCount.asStateFlow()

    /**
     * Placed after the flow properties so they are initialized before the first count, which runs
     * with no filters.
     */
    init {
        reloadExercises()
    }

    /**
     * Each call launches a new coroutine that reads the filters current when it runs and
     * overwrites the count with its result.
     */
    private fun reloadExercises() {
        viewModelScope.launch {
            val exercises = databaseRepository.getAllExercises()
            val filteredExercises = exercises.applyFilters(_activeFilters.value)

            _filteredExerciseCount.value = filteredExercises.size
        }
    }

    fun onFilterToggled(filter: ExerciseFilter) {
        val activeFilters = _activeFilters.value.toMutableList()

        // Toggling an active filter again removes it. Otherwise same-group filters are dropped
        // first: toggling CHEST with [ABS, BARBELL] active gives [BARBELL, CHEST], and YOURS
        // belongs to no group.
        if (activeFilters.contains(filter)) {
            activeFilters.remove(filter)
        } else {
            // Remove filter of the same catagory if needed
            if (filter in MUSCLE_FILTERS) {
                activeFilters.removeAll { it in MUSCLE_FILTERS }
            }
            if (filter in MOVEMENT_FILTERS) {
                activeFilters.removeAll { it in MOVEMENT_FILTERS }
            }
            if (filter in TYPE_FILTERS) {
                activeFilters.removeAll { it in TYPE_FILTERS }
            }

            activeFilters.add(filter)
        }

        // The changed list reaches activeFilters collectors before the recount starts.
        _activeFilters.value = activeFilters
        reloadExercises()
    }

    companion object {
        val MUSCLE_FILTERS = listOf(
            ExerciseFilter.ABS,
            ExerciseFilter.ARMS,
            ExerciseFilter.BACK,
            ExerciseFilter.CHEST,
            ExerciseFilter.LEGS,
            ExerciseFilter.SHOULDERS
        )

        val MOVEMENT_FILTERS = listOf(
            ExerciseFilter.SQUAT,
            ExerciseFilter.HIP_HINGE,
            ExerciseFilter.HORIZONTAL_PULL,
            ExerciseFilter.HORIZONTAL_PUSH,
            ExerciseFilter.VERTICAL_PULL,
            ExerciseFilter.VERTICAL_PUSH
        )

        val TYPE_FILTERS = listOf(
            ExerciseFilter.BARBELL,
            ExerciseFilter.BODY_WEIGHT,
            ExerciseFilter.DUMBBELL,
            ExerciseFilter.MACHINE
        )
    }
}
