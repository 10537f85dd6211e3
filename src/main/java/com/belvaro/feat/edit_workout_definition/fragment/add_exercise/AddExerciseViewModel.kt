/*
 * Keeps a map from every stored exercise to a selected flag, which the init coroutine loads from
 * the database, and republishes derived UI state whenever that map, the search query or the active
 * filter set changes. Each action changes one of those and then calls setSelectedExercises, which
 * rebuilds the visible list, the selection toolbar state and the filters-applied flag. Navigation
 * is set from outside and may be null, in which case navigation calls do nothing. Database writes
 * run in viewModelScope, so their effects and any list update that follows them arrive later.
 */
package com.belvaro.feat.edit_workout_definition.fragment.add_exercise

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model.FilterOption
import com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model.isExercisePassingAllFilters
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.MovementType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.MuscleType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WeightType
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.data.isCustom
import com.belvaro.lib.core.temp.data.util.generator.FirebaseIdGenerator
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class AddExerciseViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    private var navigation: Navigation? = null
    /**
     * Null means search is closed and "" means search is open with empty text, which matches every
     * name; query changes are ignored while it is null.
     */
    private var searchQuery: String? = null

    fun getNavigation() = navigation

    fun setNavigation(navigation: Navigation?) {
        this.navigation = navigation
    }

    /**
     * Stays null until the init coroutine loads the exercises; until then, republishing posts a
     * null list and no toolbar update.
     */
    private var selectedExercises: MutableMap<Exercise, Boolean>? = null
    /**
     * Only read when republishing, so a change here shows at the next setSelectedExercises call.
     */
    var exercisesAlreadyInTheWorkout: List<String> = emptyList()

    // Each entry: exercise, whether it is selected, whether it is not already in the workout
    private val _selectedExercisesLiveData =
        MutableLiveData<List<Triple<Exercise, Boolean, Boolean>>>()
    val selectedExercisesLiveData: LiveData<List<Triple<Exercise, Boolean, Boolean>>> =
        _selectedExercisesLiveData

    private val _areFiltersAppliedLiveData = MutableLiveData<Boolean>()
    val areFiltersAppliedLiveData: LiveData<Boolean> = _areFiltersAppliedLiveData

    private val _searchExercisesLiveData = MutableLiveData<String?>()
    val searchExercisesLiveData: LiveData<String?> = _searchExercisesLiveData

    private val activeFilters = mutableSetOf<FilterOption>()

    private fun setSelectedExercises(value: MutableMap<Exercise, Boolean>?) {
        selectedExercises = value
        // Sorts before filtering and keeps an exercise when no search is open, when its name is
        // null, or when its name contains the query ignoring case, so "pre" keeps "Bench Press".
        _selectedExercisesLiveData.postValue(
            value?.keys
                ?.sortedBy { it.name?.lowercase() }
                ?.filter { it.isExercisePassingAllFilters(activeFilters) }
                ?.filter { exercise -> searchQuery?.let { exercise.name?.contains(it, true) } != false }
                ?.map { Triple(it, value[it] ?: false, !exercisesAlreadyInTheWorkout.contains(it.id)) }
        )
        // Posted only while the map exists.
        getNumberOfSelectedExercisesAndWhetherDeleteButtonIsEnabled()?.also { (_selectionToolbarLiveData.postValue(it)) }
        _areFiltersAppliedLiveData.postValue(activeFilters.isNotEmpty())
    }

    private val _selectionToolbarLiveData = MutableLiveData<Pair<Int, Boolean>>()
    val selectionToolbarLiveData: LiveData<Pair<Int, Boolean>> = _selectionToolbarLiveData

    /**
     * Yields the selected count and whether every selected exercise is custom; with none selected,
     * all() on an empty list gives (0, true), and two selected with one built-in gives (2, false).
     */
    private fun getNumberOfSelectedExercisesAndWhetherDeleteButtonIsEnabled() =
        selectedExercises
            ?.toList()
            ?.filter { it.second }
            ?.let { it.size to it.all { it.first.isCustom() } }

    init {
        viewModelScope.launch {
            // Skips loading if the map was already set.
            if (selectedExercises != null) return@launch
            val map = mutableMapOf<Exercise, Boolean>()
            val allExercises = databaseRepository.getAllExercises()
            for (exercise in allExercises) {
                map[exercise] = false
            }
            setSelectedExercises(map)
        }
    }

    fun onExerciseSelected(exercise: Exercise) {
        selectedExercises?.run {
            put(exercise, true)
        }
        setSelectedExercises(selectedExercises)
    }

    fun onExercisesDeselected(exercise: Exercise) {
        selectedExercises?.run {
            put(exercise, false)
        }
        setSelectedExercises(selectedExercises)
    }

    fun onSelectionToolbarClosePressed() {
        // Builds a new map with the same keys, all unselected.
        setSelectedExercises(selectedExercises?.map { it.key to false }?.toMap()?.toMutableMap())
    }

    fun onSelectionToolbarDonePressed() {
        // Reports the selected exercises without clearing the selection; order follows the map's
        // insertion order.
        selectedExercises
            ?.toList()
            ?.filter { it.second }
            ?.map { it.first }
            ?.let {
                navigation?.reportExercisesAdded(it)
            }
    }

    /**
     * The selected exercises are removed from the map at once, so the republish at the end hides
     * them before the coroutine finishes the database delete and reports them.
     */
    fun onSelectionToolbarDeletePressed() {
        selectedExercises
            ?.toList()
            ?.filter { it.second }
            ?.map { it.first }
            ?.also {
                it.forEach { exercise ->
                    selectedExercises?.remove(exercise)
                }
            }
            ?.also {
                viewModelScope.launch {
                    databaseRepository.deleteExercises(it)
                    navigation?.reportExercisesDeleted(it)
                }
            }
        setSelectedExercises(selectedExercises)
    }

    fun onSearchExercisesPressed() {
        // Moving from null to "" opens search, which lets onSearchExercisesQueryChanged accept
        // later text.
        searchQuery = ""
        _searchExercisesLiveData.postValue("")
        setSelectedExercises(selectedExercises)
    }

    fun onSearchExercisesQueryChanged(newQuery: String?) {
        // A null newQuery while search is open sets the query to null, after which further changes
        // are ignored until search is pressed again.
        if (newQuery == searchQuery || searchQuery == null) return
        searchQuery = newQuery
        _searchExercisesLiveData.postValue(newQuery)
        setSelectedExercises(selectedExercises)
    }

    fun onSearchExercisesClosed() {
        searchQuery = null
        _searchExercisesLiveData.postValue(null)
        setSelectedExercises(selectedExercises)
    }

    fun onFilterExercisesPressed() {
        navigation?.openFilterExercisesFragment(activeFilters)
    }

    /**
     * Replaces the whole filter set rather than merging with it.
     */
    fun onFilterOptionsApplied(filterOptions: Set<FilterOption>) {
        activeFilters.clear()
        activeFilters.addAll(filterOptions)
        setSelectedExercises(selectedExercises)
    }

    fun onCreateExercisePressed() {
        navigation?.openCreateExerciseFragment()
    }

    fun onExerciseCreated(
        name: String,
        movementType: MovementType,
        muscleType: MuscleType,
        weightType: WeightType,
        goalType: GoalType
    ) {
        // A TIME goal is checked first and gets 3 sets of 30, even for bodyweight; otherwise
        // bodyweight gets 3 sets of 10, and the rest get 5 sets of 5 at 20 kg.
        val sets = mutableListOf<Exercise.Set>()
        if (goalType == GoalType.TIME) {
            repeat(3) { sets.add(Exercise.Set(null, 30, null)) }
        } else if (weightType == WeightType.BODYWEIGHT) {
            repeat(3) { sets.add(Exercise.Set(null, 10, null)) }
        } else {
            repeat(5) { sets.add(Exercise.Set(Weight(Weight.Unit.KILOGRAMS, 20.0), 5, null)) }
        }

        // The 20 kg sets and 2.5 kg increments are converted to the weight unit stored in shared
        // preferences.
        val exercise = Exercise(
            id = FirebaseIdGenerator.generateId(),
            name = name,
            weightType = weightType,
            goalType = goalType,
            muscleType = muscleType,
            movementType = movementType,
            sets = sets,
            // Custom follows from the generated id, which has no "SL_" prefix.
            increments = Weight(Weight.Unit.KILOGRAMS, 2.5),
        ).convertWeight(sharedPrefsRepository.getWeightUnit())
        viewModelScope.launch {
            databaseRepository.insertOrUpdateExercise(exercise)
            // The new exercise is added unselected, and the filters are replaced by YOURS alone;
            // the search query stays as it was.
            selectedExercises?.put(exercise, false)
            activeFilters.clear()
            activeFilters.addAll(setOf(FilterOption.YOURS))
            setSelectedExercises(selectedExercises)
        }
    }

    /**
     * Implemented by the host; the view model calls these only through the nullable navigation
     * field.
     */
    interface Navigation {
        fun reportExercisesAdded(exercises: List<Exercise>)
        fun reportExercisesDeleted(exercises: List<Exercise>)
        fun openFilterExercisesFragment(activeFilters: Set<FilterOption>)
        fun openCreateExerciseFragment()
    }
}
