/*
 * Holds state for the replace-exercise flow: a theme read from shared preferences at construction,
 * and two lists of workout definitions. One list is the initial set from the launch intent, and
 * the other is the current set exposed as a read-only state flow. The activity feeds the initial
 * set through setInitialWorkoutDefinitions, which seeds both.
 */
package com.belvaro.feat2.programwizard.api.activity.replace_exercise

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
import org.koin.core.KoinComponent

internal class ProgramWizardReplaceExerciseViewModel(
    private val context: Context,
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
) : ViewModel(),
    KoinComponent {

    // region: data
    // ================================================================================================================
    private var initialWorkoutDefinitions: List<WorkoutDefinition> = listOf()
    // ================================================================================================================
    // endregion

    // region: flows
    // ================================================================================================================
    private val _theme = MutableStateFlow(
        sharedPrefsRepository.getTheme(
            isPro = false
        )
    )
    /**
     * The theme is read once at construction with isPro fixed to false and is not re-emitted here.
     */
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    /**
     * Starts empty and is filled only by setInitialWorkoutDefinitions, so collectors see an empty
     * list until then.
     */
    private val _currentWorkoutDefinitions = MutableStateFlow<List<WorkoutDefinition>>(listOf())
    val currentWorkoutDefinitions = _currentWorkoutDefinitions.asStateFlow()
    // ================================================================================================================
    // endregion

    // region: set initial data
    // ================================================================================================================
    fun setInitialWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) {
        // Only the first non-empty list is kept. For example, a call with an empty list leaves the
        // initial set empty and emits empty. A later call with two definitions is still accepted
        // and sets both, and any call after that is ignored.
        if (initialWorkoutDefinitions.isEmpty()) {
            initialWorkoutDefinitions = workoutDefinitions
            // tryEmit on a MutableStateFlow always succeeds by replacing the value, and a list
            // equal to the current one is not delivered again to collectors.
            _currentWorkoutDefinitions.tryEmit(workoutDefinitions)
        }
    }
    // ================================================================================================================
    // endregion
}
