/*
 * Holds the screen's theme and the working list of workout definitions, each exposed as a
 * read-only StateFlow over a private MutableStateFlow. The activity supplies the starting list
 * through setInitialWorkoutDefinitions. The list is accepted only while no non-empty list has been
 * stored, so repeat calls from a recreated activity leave the state unchanged.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.replace_exercise

import android.content.Context
import androidx.lifecycle.ViewModel
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

class ProgramWizardReplaceExerciseViewModel(
    private val context: Context,
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository
) : ViewModel(), KoinComponent {

    /**
     * Guard value for setInitialWorkoutDefinitions.
     */
    private var initialWorkoutDefinitions: List<WorkoutDefinition> = listOf()

    /**
     * The theme is read once at construction; nothing in this class writes it again.
     */
    private val _theme: MutableStateFlow<Theme> = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Starts empty until the activity supplies definitions.
     */
    private val _currentWorkoutDefinitions: MutableStateFlow<List<WorkoutDefinition>> = MutableStateFlow(listOf())
    val currentWorkoutDefinitions: StateFlow<List<WorkoutDefinition>> = _currentWorkoutDefinitions.asStateFlow()

    fun setInitialWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) {
        // Example: a first call with 3 definitions stores them, and a later call with 5 is
        // ignored. If the first call passes an empty list, the guard stays open.
        if (initialWorkoutDefinitions.isEmpty()) {
            initialWorkoutDefinitions = workoutDefinitions
            // On a MutableStateFlow, tryEmit never suspends and always sets the value.
            _currentWorkoutDefinitions.tryEmit(workoutDefinitions)
        }
    }
}
