/*
 * Holds the user's exercise filter selection and the number of exercises that match it, both
 * exposed as read-only flows for a screen. Assigning initialFilters replaces the selection, and
 * toggling adds or removes one filter. Each change launches a coroutine that loads every exercise
 * from the database, applies the current filters and publishes the result size. The theme is read
 * once from shared preferences at construction.
 */
package com.belvaro.app.compose.screen.exercise_filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.data.util.applyFilters
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class ExerciseFiltersViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {
    private val _activeFilters = MutableStateFlow<List<ExerciseFilter>>(emptyList())
    val activeFilters: StateFlow<List<ExerciseFilter>> = _activeFilters.asStateFlow()

    private val _theme = MutableStateFlow<Theme>(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Any assignment, including null, resets the active filters (null becomes empty) and recounts.
     * The getter returns only the last assigned value, not later toggles.
     */
    var initialFilters: List<ExerciseFilter>? = null
        set(value) {
            field = value
            _activeFilters.value = value ?: emptyList()
            reloadExercises()
        }

    private val _filteredExerciseCount = MutableStateFlow(0)
    val filteredExerciseCount: StateFlow<Int> = _filteredExerciseCount.asStateFlow()

    init {
        // Gives an initial count with no filters before any initialFilters are set.
        reloadExercises()
    }

    /**
     * Each call launches its own coroutine, which reads the filter list when it runs. Earlier
     * calls are not cancelled, so whichever finishes last sets the count.
     */
    private fun reloadExercises() {
        viewModelScope.launch {
            val allExercises = databaseRepository.getAllExercises()
            val result = allExercises.applyFilters(_activeFilters.value)
            _filteredExerciseCount.value = result.size
        }
    }

    fun onFilterToggled(filter: ExerciseFilter) {
        // Edits a copy and assigns it back rather than mutating the list the flow already holds.
        _activeFilters.value.toMutableList().apply {
            when {
                // With ARMS and BARBELL active, choosing LEGS removes ARMS, keeps BARBELL and adds
                // LEGS.
                contains(filter) -> remove(filter)
                else -> {
                    // Only one filter per category can be active at a time
                    if (filter in MUSCLE_FILTERS) {
                        removeAll(MUSCLE_FILTERS)
                    }
                    if (filter in MOVEMENT_FILTERS) {
                        removeAll(MOVEMENT_FILTERS)
                    }
                    if (filter in TYPE_FILTERS) {
                        removeAll(TYPE_FILTERS)
                    }
                    add(filter)
                }
            }
        }.also { _activeFilters.value = it }
        // Runs after the new list is stored, so the count reflects it.
        reloadExercises()
    }

    /**
     * A filter found in none of these lists is added without removing any others.
     */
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
            ExerciseFilter.VERTICAL_PUSH,
        )

        val TYPE_FILTERS = listOf(
            ExerciseFilter.BARBELL,
            ExerciseFilter.BODY_WEIGHT,
            ExerciseFilter.DUMBBELL,
            ExerciseFilter.MACHINE,
        )
    }

}
