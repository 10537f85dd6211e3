/*
 * Backs an exercise-picker screen. It loads every exercise from the database, converts weights to
 * the user's unit, and exposes filtered, alphabetically sorted, search-narrowed lists and
 * selection state as read-only flows. Filter changes and database writes refresh
 * `allExercisesCached` through `reloadFromDatabase`. Search changes recompute `shownExercises`
 * from that cache synchronously. Confirming emits the selected IDs once on `setResultAndFinish`,
 * and `setIsReplacing` switches toggling to single-selection mode.
 */
package com.belvaro.app.compose.screen.add_exercises

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.data.util.applyFilters
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.data.util.isCustom
import com.belvaro.app.compose.data.util.sortAlphabetically
import com.belvaro.app.compose.screen.exercise_filters.ExerciseFilter
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

class AddExercisesViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository
) : ViewModel(),
    KoinComponent {
    private val theme: MutableStateFlow<Theme> = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    private val isReplacing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val shownExercises: MutableStateFlow<List<Exercise>> = MutableStateFlow(emptyList())
    private val unavailableExercises: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    private val selectedExercises: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    private val deletedExercises = MutableStateFlow<List<String>>(emptyList())
    private val selectedFilters: MutableStateFlow<List<ExerciseFilter>> = MutableStateFlow(emptyList())
    private val searchQuery: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * No replay, so a collector that subscribes later never receives an old result. The single
     * extra buffer slot lets `tryEmit` succeed without suspending while a collector is active.
     */
    private val setResultAndFinish: MutableSharedFlow<List<String>> = MutableSharedFlow(0, 1)
    /**
     * Written only inside the coroutine in `reloadFromDatabase`. The search handlers read it
     * synchronously, so before the first load completes they filter an empty list.
     */
    private var allExercisesCached: List<Exercise> = emptyList()
    private val exerciseBeingReplaced = MutableStateFlow<String?>(null)

    init {
        reloadFromDatabase()
    }

    private fun reloadFromDatabase() {
        // Each call launches its own coroutine, so overlapping calls each overwrite the cache and
        // `shownExercises` when they finish.
        viewModelScope.launch {
            val weightUnit = sharedPrefsRepository.getWeightUnit()

            allExercisesCached = databaseRepository.getAllExercises()
                .map { it.convertWeight(weightUnit) }

            // Filters, then sorts, then searches; the search keeps the sorted order because
            // `filter` preserves order.
            shownExercises.value = allExercisesCached.applyFilters(selectedFilters.value).sortAlphabetically()
                .applySearch(searchQuery.value)
        }
    }

    // Keeps exercises whose name contains every space-separated word of the query
    private fun List<Exercise>.applySearch(query: String?): List<Exercise> =
        if (query.isNullOrBlank()) {
            // Both null and blank queries, such as the "" set by `onSearchPressed`, leave the list
            // unchanged.
            this
        } else {
            val words = query.split(" ")
            // With the query "bench press", "Incline Bench Press" is kept and "Bench Dip" is
            // dropped; an exercise with a null name is always dropped.
            this.filter { exercise ->
                exercise.name?.let { name -> words.all { name.contains(it, ignoreCase = true) } } == true
            }
        }

    fun getDeletedExercises(): StateFlow<List<String>> {
        return deletedExercises.asStateFlow()
    }

    fun getExerciseBeingReplaced(): StateFlow<String?> {
        return exerciseBeingReplaced.asStateFlow()
    }

    fun getSearchQuery(): StateFlow<String?> {
        return searchQuery.asStateFlow()
    }

    fun getSelectedExercises(): StateFlow<List<String>> {
        return selectedExercises.asStateFlow()
    }

    fun getSelectedFilters(): StateFlow<List<ExerciseFilter>> {
        return selectedFilters.asStateFlow()
    }

    fun getSetResultAndFinish(): SharedFlow<List<String>> {
        return setResultAndFinish.asSharedFlow()
    }

    fun getShownExercises(): StateFlow<List<Exercise>> {
        return shownExercises.asStateFlow()
    }

    fun getTheme(): StateFlow<Theme> {
        return theme.asStateFlow()
    }

    fun getUnavailableExercises(): StateFlow<List<String>> {
        return unavailableExercises.asStateFlow()
    }

    fun isReplacing(): StateFlow<Boolean> {
        return isReplacing.asStateFlow()
    }

    fun onCheckPressed() {
        // Sends a snapshot of the current selection; with no active collector the emission is
        // dropped.
        setResultAndFinish.tryEmit(selectedExercises.value)
    }

    fun onClearSelectedExercisesPressed() {
        selectedExercises.value = emptyList()
    }

    fun onDeleteSelectedExercisesConfirmed() {
        viewModelScope.launch {
            // Only selected IDs that exist in the cache are deleted; other IDs are ignored.
            val exercisesToDelete = allExercisesCached
                .filter { selectedExercises.value.contains(it.id) }

            databaseRepository.deleteExercises(exercisesToDelete)

            deletedExercises.value =
                deletedExercises.value
                    .toMutableList()
                    .apply {
                        addAll(exercisesToDelete.map { it.id })
                    }

            selectedExercises.value = emptyList()
            // No custom exercises left: drop the filters
            if (allExercisesCached.filter { it.isCustom() }
                    .all { exercise -> exercisesToDelete.map { it.id }.contains(exercise.id) }) {
                selectedFilters.value = emptyList()
            }

            // Reloads so the deleted rows disappear from both the cache and `shownExercises`.
            reloadFromDatabase()
        }
    }

    fun onDeleteSelectedExercisesPressed() {
    }

    fun onExerciseCreated(exercise: Exercise) {
        viewModelScope.launch {
            // The stored copy is marked user-defined, so the `YOURS` filter set below can match it
            // after the reload.
            databaseRepository.insertOrUpdateExercise(exercise.copy(isUserDefined = true))

            searchQuery.value = null

            selectedFilters.value = listOf(ExerciseFilter.YOURS)

            // Replaces any earlier selection with just the new exercise.
            selectedExercises.value = listOf(exercise.id)

            reloadFromDatabase()
        }
    }

    /**
     * Removes an ID that is already selected and adds one that is not. In replace mode, adding
     * first clears the list, so at most one ID stays selected: [a] then toggling b gives [b], and
     * toggling b again gives [].
     */
    fun onExerciseToggled(exerciseId: String) {
        selectedExercises.value =
            selectedExercises.value
                .toMutableList()
                .apply {
                    if (contains(exerciseId)) {
                        remove(exerciseId)
                    } else {
                        if (isReplacing.value) {
                            clear()
                        }
                        add(exerciseId)
                    }
                }
    }

    fun onFilterDismissed(filter: ExerciseFilter) {
        selectedFilters.value =
            selectedFilters.value
                .toMutableList()
                .apply {
                    // `remove` drops only the first matching entry.
                    remove(filter)
                }

        reloadFromDatabase()
    }

    fun onFiltersChanged(filters: List<Int>) {
        // Each Int is an index into `ExerciseFilter.entries`: [0, 2] picks the first and third
        // filters, and an index outside that range throws IndexOutOfBoundsException.
        selectedFilters.value = filters.map { ExerciseFilter.entries[it] }

        reloadFromDatabase()
    }

    fun onSearchCleared() {
        searchQuery.value = null

        shownExercises.value = allExercisesCached.applyFilters(selectedFilters.value).sortAlphabetically()
            .applySearch(searchQuery.value)
    }

    fun onSearchPressed() {
        // Unlike `onSearchCleared`, this stores a non-null empty query, which `getSearchQuery`
        // exposes as distinct from null; `applySearch` treats both the same.
        searchQuery.value = ""

        shownExercises.value = allExercisesCached.applyFilters(selectedFilters.value).sortAlphabetically()
            .applySearch(searchQuery.value)
    }

    fun onSearchQueryChanged(newQuery: String) {
        this.searchQuery.value = newQuery

        // Uses the cache as it stands, without a database read, so results follow the last
        // completed reload.
        shownExercises.value = allExercisesCached.applyFilters(selectedFilters.value).sortAlphabetically()
            .applySearch(this.searchQuery.value)
    }

    fun setIsReplacing(
        isReplacing: Boolean,
        exerciseBeingReplaced: Exercise? = null,
        unavailableExercises: List<String>
    ) {
        this.isReplacing.value = isReplacing
        // `tryEmit` on a `MutableStateFlow` always succeeds and acts as a plain value assignment.
        this.unavailableExercises.tryEmit(unavailableExercises)

        if (exerciseBeingReplaced != null) {
            this.exerciseBeingReplaced.tryEmit(exerciseBeingReplaced.name)

            // The six movement types map to filters of the same name; MISC and null leave the
            // current filters untouched.
            val filter = when (exerciseBeingReplaced.movementType) {
                Exercise.MovementType.HORIZONTAL_PULL -> ExerciseFilter.HORIZONTAL_PULL
                Exercise.MovementType.HORIZONTAL_PUSH -> ExerciseFilter.HORIZONTAL_PUSH
                Exercise.MovementType.VERTICAL_PULL -> ExerciseFilter.VERTICAL_PULL
                Exercise.MovementType.VERTICAL_PUSH -> ExerciseFilter.VERTICAL_PUSH
                Exercise.MovementType.HIP_HINGE -> ExerciseFilter.HIP_HINGE
                Exercise.MovementType.SQUAT -> ExerciseFilter.SQUAT
                null -> null
                Exercise.MovementType.MISC -> null
            }
            if (filter != null) {
                // Replaces all selected filters. `shownExercises` is not recomputed here, so this
                // filter takes effect at the next reload or search recompute.
                selectedFilters.tryEmit(listOf(filter))
            }
        }
    }
}
