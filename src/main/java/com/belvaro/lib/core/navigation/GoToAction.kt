/*
 * Builds navigation Intents. Each builder creates an implicit Intent from a fixed action string
 * and, where the screen needs input, attaches it under one of the key constants declared here.
 * Result keys and request codes are also declared here but no builder writes them. Callers and
 * receiving screens share these constants so both sides use the same names.
 */
package com.belvaro.lib.core.navigation

import android.content.Intent
import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.Workout

object GoToAction {

    /* Arguments */

    const val EDIT_EXERCISE_ACTIVITY_ARG_ALL_EXERCISES_UPDATED_RESULT = "EditExerciseActivity.AllExercisesUpdatedResult"
    const val EDIT_EXERCISE_ACTIVITY_ARG_EXERCISE = "EditExerciseActivity.Exercise"
    const val EDIT_EXERCISE_ACTIVITY_ARG_EXERCISE_RESULT = "EditExerciseActivity.ExerciseResult"
    const val EDIT_EXERCISE_ACTIVITY_ARG_PREVIEW_WEIGHT = "EditExerciseActivity.PreviewWeight"
    const val EDIT_WORKOUT_ACTIVITY_ARG_WORKOUT = "EditWorkoutActivity.Workout"
    const val EDIT_WORKOUT_ACTIVITY_ARG_WORKOUT_IS_SAVED = "EditWorkoutActivity.Workout.IsSaved"
    const val EDIT_WORKOUT_ACTIVITY_ARG_WORKOUT_IS_DELETED = "EditWorkoutActivity.Workout.IsDeleted"
    const val EDIT_WORKOUT_DEFINITION_ACTIVITY_ARG_WORKOUT = "EditWorkoutDefinitionActivity.Workout"
    const val EDIT_WORKOUT_DEFINITION_ACTIVITY_ARG_WORKOUT_IS_DELETED = "EditWorkoutDefinitionActivity.Workout.IsDeleted"
    const val FILTER_VIDEO_DATA_ACTIVE_FILTERS = "FilterVideoDataActivity.ActiveFilters"
    const val FILTER_VIDEO_DATA_RESULT_FILTERS = "FilterVideoDataActivity.ResultFilters"
    const val NOTE_ACTIVITY_ARG_NOTE = "NoteActivity.Note"
    const val PROGRESS_DETAILS_ACTIVITY_EXERCISE_ID = "ProgressDetailsActivity.ExerciseId"
    const val VIDEO_DATA_ID = "ExerciseVideoActivity.VideoData"
    const val WORKOUT_ACTIVITY_ARG_WORKOUT = "WorkoutActivity.Workout"

    /* Request codes */

    const val EDIT_EXERCISE_ACTIVITY_REQUEST_CODE = 1234
    const val NOTE_ACTIVITY_REQUEST_CODE = 1233
    const val FILTER_VIDEO_DATA_REQUEST_CODE = 1233
    const val EDIT_WORKOUT_DEFINITION_ACTIVITY_REQUEST_CODE = 1235
    const val EDIT_WORKOUT_ACTIVITY_REQUEST_CODE = 1236

    /**
     * When previewWeight is null the extra is omitted rather than stored, so the receiver must
     * treat a missing key as no preview. Exercise and Weight must match one of Intent's Parcelable
     * or Serializable putExtra overloads for this to compile.
     */
    fun editExerciseActivityIntent(exercise: Exercise, previewWeight: Weight? = null): Intent {
        // Only the action is set, with no package or component, so Android resolves the target
        // through intent filters. Starting it with no matching filter throws
        // ActivityNotFoundException.
        val intent = Intent("action.goto.edit_exercise")
        intent.putExtra(EDIT_EXERCISE_ACTIVITY_ARG_EXERCISE, exercise)
        if (previewWeight != null) {
            intent.putExtra(EDIT_EXERCISE_ACTIVITY_ARG_PREVIEW_WEIGHT, previewWeight)
        }
        return intent
    }

    /**
     * Action-only intents like this one carry no extras.
     */
    fun editProgramActivityIntent(): Intent {
        return Intent("action.goto.edit_program")
    }

    fun editWorkoutActivityIntent(workout: Workout): Intent {
        val intent = Intent("action.goto.edit_workout")
        // Each workout builder uses its own key, so each receiver must read the key matching the
        // builder used.
        intent.putExtra(EDIT_WORKOUT_ACTIVITY_ARG_WORKOUT, workout)
        return intent
    }

    fun editWorkoutDefinitionActivityIntent(workout: Workout): Intent {
        val intent = Intent("action.goto.edit_workout_definition")
        intent.putExtra(EDIT_WORKOUT_DEFINITION_ACTIVITY_ARG_WORKOUT, workout)
        return intent
    }

    /**
     * Only the id string is passed, not a video data object.
     */
    fun exerciseVideoActivity(videoDataId: String): Intent {
        val intent = Intent("action.goto.videos")
        intent.putExtra(VIDEO_DATA_ID, videoDataId)
        return intent
    }

    fun filterVideoDataActivity(activeFiltersOrdinals: List<Int>): Intent {
        val intent = Intent("action.goto.videos.filter")
        // The list is copied into an IntArray, read back with getIntArrayExtra. An empty list
        // still stores an empty array.
        intent.putExtra(FILTER_VIDEO_DATA_ACTIVE_FILTERS, activeFiltersOrdinals.toIntArray())
        return intent
    }

    fun goProActivityIntent(): Intent {
        return Intent("action.goto.gopro")
    }

    fun mainActivityIntent(): Intent {
        return Intent("action.goto.main")
    }

    fun noteActivityIntent(note: String): Intent {
        val intent = Intent("action.goto.workout.note")
        intent.putExtra(NOTE_ACTIVITY_ARG_NOTE, note)
        return intent
    }

    fun profileActivityIntent(): Intent {
        return Intent("action.goto.profile")
    }

    fun progressDetailsActivity(exerciseId: String): Intent {
        val intent = Intent("action.goto.progress.details")
        intent.putExtra(PROGRESS_DETAILS_ACTIVITY_EXERCISE_ID, exerciseId)
        return intent
    }

    fun signInActivityIntent(): Intent {
        return Intent("action.goto.signin")
    }

    fun signInWarningActivityIntent(): Intent {
        return Intent("action.goto.signin.warning")
    }

    fun splashActivityIntent(): Intent {
        return Intent("action.goto.splash")
    }

    fun subscriptionActivityIntent(): Intent {
        return Intent("action.goto.subscriptions")
    }

    fun timerSettingsActivity(): Intent {
        return Intent("action.goto.settings.timer")
    }

    fun workoutActivityIntent(workout: Workout): Intent {
        val intent = Intent("action.goto.workout")
        intent.putExtra(WORKOUT_ACTIVITY_ARG_WORKOUT, workout)
        return intent
    }

}
