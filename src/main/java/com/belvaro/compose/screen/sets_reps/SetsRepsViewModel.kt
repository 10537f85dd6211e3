/*
 * Holds the state of the set-rep scheme screen as read-only StateFlows: the built-in pairs, the
 * custom pairs read from shared preferences, the selected pair and the theme. Setting exercise
 * selects that exercise's scheme. If the scheme is not built in, it is shown among the custom ones
 * without being stored. Creating a scheme stores it and selects it. Deleting takes two calls:
 * onSetRepDeletePressed records the target, then onSetRepDeleted removes it from the view and from
 * storage.
 */
package com.belvaro.compose.screen.sets_reps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.data.util.getSetRepScheme
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

internal class SetsRepsViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * Holds the pending delete target between the two delete calls; while it is null,
     * onSetRepDeleted does nothing.
     */
    private var setRepBeingDeleted: Pair<Int, Int>? = null
    private val _allSetsReps: MutableStateFlow<List<Pair<Int, Int>>>
        = MutableStateFlow(ALL_SETS_REPS)
    val allSetsReps: StateFlow<List<Pair<Int, Int>>> = _allSetsReps.asStateFlow()

    private val _customSetsReps: MutableStateFlow<Set<Pair<Int, Int>>>
        = MutableStateFlow(sharedPrefsRepository.getCustomSetsReps().toSet())
    val customSetsReps: StateFlow<Set<Pair<Int, Int>>> = _customSetsReps.asStateFlow()
        
    /**
     * Stays null until an exercise is set or a scheme is picked.
     */
    private val _currentSetsReps: MutableStateFlow<Pair<Int, Int>?> = MutableStateFlow(null)
    val currentSetsReps: StateFlow<Pair<Int, Int>?> = _currentSetsReps.asStateFlow()

    private val _theme: MutableStateFlow<Theme> = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Each non-null assignment re-reads the stored custom list, replacing any in-memory additions
     * from an earlier exercise.
     */
    var exercise: Exercise? = null
        set(value) {
            field = value
            if (value != null) {
                val setRepScheme = value.getSetRepScheme()

                _currentSetsReps.value = setRepScheme

                // For 3 to 8 the stored list is shown as it is. For 4 to 6 the pair is appended in
                // memory only, and the set drops it if it is already stored.
                if (ALL_SETS_REPS.contains(setRepScheme)) {
                    _customSetsReps.value = sharedPrefsRepository.getCustomSetsReps().toSet()
                } else {
                    _customSetsReps.value = (sharedPrefsRepository.getCustomSetsReps() + value.getSetRepScheme()).toSet()
                }
            }
        }

    fun onSetRepSchemeSelected(setRepScheme: Pair<Int, Int>) {
        _currentSetsReps.value = setRepScheme
    }

    fun onSetRepSchemeCreated(setRepScheme: Pair<Int, Int>) {
        viewModelScope.launch {
            val currentCustomSetReps = _customSetsReps.value.toMutableSet()
            // A pair that is already built in or custom is only selected, so nothing is stored
            // twice.
            if (currentCustomSetReps.contains(setRepScheme) || _allSetsReps.value.contains(setRepScheme)) {
                _currentSetsReps.value = setRepScheme
                return@launch
            }

            currentCustomSetReps.add(setRepScheme)
            // The copy includes any scheme shown only because of the exercise, so that scheme is
            // stored here as well.
            sharedPrefsRepository.setCustomSetsReps(currentCustomSetReps.toList())
            // The view is rebuilt from storage plus the new pair rather than from the copy.
            _customSetsReps.value = (sharedPrefsRepository.getCustomSetsReps() + setRepScheme).toSet()
            _currentSetsReps.value = setRepScheme
        }
    }

    fun onSetRepDeletePressed(setRepScheme: Pair<Int, Int>) {
        setRepBeingDeleted = setRepScheme
    }

    fun onSetRepDeleted() {
        viewModelScope.launch {
            setRepBeingDeleted
                ?.let {
                    // Deleting the selected scheme falls back to 5x5
                    if (_currentSetsReps.value == setRepBeingDeleted) {
                        _currentSetsReps.value = 5 to 5
                    }

                    // Removing a scheme that is not in the list leaves it unchanged. Only the
                    // stored schemes are saved back, so the exercise's shown-only scheme is not
                    // persisted.
                    val currentCustomSetReps = _customSetsReps.value.toMutableList()
                    currentCustomSetReps.remove(it)
                    sharedPrefsRepository.setCustomSetsReps(sharedPrefsRepository.getCustomSetsReps() - it)
                    _customSetsReps.value = currentCustomSetReps.toSet()
                }
        }
    }
}
