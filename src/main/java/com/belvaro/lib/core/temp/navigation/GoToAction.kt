/*
 * Builds the intents that move between the app's screens. Each method creates a new Intent from an
 * implicit action string and puts its arguments as extras under the key constants declared below.
 * The receiving screens read the extras back under the same strings. Those key and action strings
 * form the contract with each screen, so a renamed string must change on the reading side too. The
 * object holds no state, and every call returns a fresh Intent that the caller may extend with
 * flags or further extras.
 */
package com.belvaro.lib.core.temp.navigation

import android.content.Intent
import android.os.Parcelable
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout

/**
 * Only constants, an enum and builder methods; nothing here is mutable, so the builders can be
 * called from any thread.
 */
object GoToAction {

    /**
     * The program a wizard opens with. It travels as its ordinal, so the order of the entries is
     * part of the intent format; BELVARO (0) is also what a missing extra reads as.
     */
    enum class ProgramWizardType {
        BELVARO,
        BELVARO_INTERMEDIATE,
        MADCOW,
        BELVARO_MINI,
        BELVARO_LITE,
        BELVARO_PLUS,
        BELVARO_ULTRA,
        BELVARO_ULTRA_MAX,
        /**
         * BELVARO_QUARANTINE is sent as 8. Inserting a type before it would make 8 open a
         * different program.
         */
        BELVARO_QUARANTINE,
    }

    /* Arguments */

    const val ADD_EXERCISE_ACTIVITY_ARG_EXERCISE_BEING_REPLACED = "AddExerciseActivity.ExerciseBeingReplaced"
    const val ADD_EXERCISE_ACTIVITY_ARG_IS_REPLACING = "AddExerciseActivity.IsReplacing"
    const val ADD_EXERCISE_ACTIVITY_ARG_UNAVAILABLE_EXERCISES = "AddExerciseActivity.UnavailableExercises"
    const val COPY_SETTINGS_ACTIVITY_ARG_EXERCISE = "CopySettingsActivity.Exercise"
    const val COPY_SETTINGS_ACTIVITY_ARG_PROGRAM_DEFINITION = "CopySettingsActivity.ProgramDefinition"
    const val COPY_SETTINGS_ACTIVITY_ARG_WORKOUT_DEFINITION_ID = "CopySettingsActivity.WorkoutDefinitionId"
    const val CREATE_EXERCISE_ACTIVITY_ARG_EXERCISE = "CreateExerciseActivity.Exercise"
    const val CREATE_EXERCISE_ACTIVITY_ARG_PREFILL_EXERCISE_NAME = "CreateExerciseActivity.PrefillExerciseName"
    const val EDIT_COMPOSE_WORKOUT_ACTIVITY_ARG_WORKOUT = "EditWorkoutActivity.WorkoutId"
    const val EDIT_EXERCISE_ACTIVITY_ARG_ALL_EXERCISES_UPDATED_RESULT = "EditExerciseActivity.AllExercisesUpdatedResult"
    const val EDIT_EXERCISE_ACTIVITY_ARG_DISABLE_RAMP_HIGHLIGHT = "EditExerciseActivity.DisableRampHighlight"
    const val EDIT_EXERCISE_ACTIVITY_ARG_EXERCISE = "EditExerciseActivity.Exercise"
    const val EDIT_EXERCISE_ACTIVITY_ARG_EXERCISE_RESULT = "EditExerciseActivity.ExerciseResult"
    const val EDIT_EXERCISE_ACTIVITY_ARG_IS_MADCOW = "EditExerciseActivity.IsMadCow"
    const val EDIT_EXERCISE_ACTIVITY_ARG_PREVIEW_WEIGHT = "EditExerciseActivity.PreviewWeight"
    const val EDIT_EXERCISE_ACTIVITY_ARG_WORKOUT_DEFINITION = "EditExerciseActivity.WorkoutDefinition"
    const val EDIT_PLATES_ACTIVITY_ARG_WEIGHT_UNIT = "EditPlatesActivity.WeightUnit"
    const val EDIT_WORKOUT_ACTIVITY_ARG_WORKOUT = "EditWorkoutActivity.Workout"
    const val EDIT_WORKOUT_ACTIVITY_ARG_WORKOUT_IS_SAVED = "EditWorkoutActivity.Workout.IsSaved"
    const val EDIT_WORKOUT_ACTIVITY_ARG_WORKOUT_IS_DELETED = "EditWorkoutActivity.Workout.IsDeleted"
    const val EDIT_WORKOUT_DEFINITION_ACTIVITY_ARG_WORKOUT = "EditWorkoutDefinitionActivity.Workout"
    const val EDIT_WORKOUT_DEFINITION_ACTIVITY_ARG_WORKOUT_IS_DELETED = "EditWorkoutDefinitionActivity.Workout.IsDeleted"
    const val EXERCISE_FILTERS_ACTIVITY_ARG_CURRENT_FILTERS = "ExerciseFiltersActivity.CurrentFilters"
    const val FILTER_VIDEO_DATA_ACTIVE_FILTERS = "FilterVideoDataActivity.ActiveFilters"
    const val FILTER_VIDEO_DATA_RESULT_FILTERS = "FilterVideoDataActivity.ResultFilters"
    const val INCREMENTS_ACTIVITY_ARG_STATE = "IncrementsActivity.State"
    const val MAIN_ACTIVITY_ARG_FROM_WIDGET = "MainActivity.FromWidget"
    const val MAIN_ACTIVITY_ARG_OPEN_ADD_WORKOUT = "MainActivity.OpenAddWorkout"
    const val MAIN_ACTIVITY_ARG_OPEN_CALENDAR = "MainActivity.OpenCalendar"
    const val MAIN_ACTIVITY_ARG_OPEN_HISTORY = "MainActivity.OpenHistory"
    const val MAIN_ACTIVITY_ARG_OPEN_PROGRESS = "MainActivity.OpenProgress"
    const val NOTE_ACTIVITY_ARG_NOTE = "NoteActivity.Note"
    const val PROGRAM_WIZARD_ACTIVITY_ARG_TYPE = "ProgramWizardActivity.Type"
    const val PROGRESS_ACTIVITY_ARG_EXERCISE_ID = "ProgressActivity.ExerciseId"
    const val PROGRESS_DETAILS_ACTIVITY_EXERCISE_ID = "ProgressDetailsActivity.ExerciseId"
    const val SCHEDULE_ACTIVITY_ARG_DATA = "ScheduleActivity.Data"
    const val SETS_REPS_ACTIVITY_ARG_EXERCISE = "SetsRepsActivity.Exercise"
    const val SETS_REPS_ACTIVITY_2_ARG_EXERCISE = "SetsRepsActivity2.Exercise"
    const val SIGN_IN_ACTIVITY_ARG_IS_RETURNING = "SignInActivity.IsReturning"
    const val TIMERS_ACTIVITY_ARG_EXERCISE_ID = "TimersActivity.ExerciseId"
    const val VIDEO_DATA_ID = "ExerciseVideoActivity.VideoData"
    const val WIDGETS_ACTIVITY_ARG_FROM_WIDGET_PROMO = "WidgetsActivity.FromWidgetPromo"
    const val WORKOUT_ACTIVITY_ARG_OPEN_WARMUP = "WorkoutActivity.Workout.OpenWarmup"
    const val WORKOUT_ACTIVITY_ARG_OPEN_WARMUP_EXERCISE = "WorkoutActivity.Workout.OpenWarmup.Exercise"
    const val WORKOUT_ACTIVITY_ARG_WORKOUT = "WorkoutActivity.Workout"
    /**
     * Read by both the workout summary and the share-workout screen.
     */
    const val WORKOUT_SUMMARY_ACTIVITY_ARG_WORKOUT = "WorkoutSummaryActivity.Workout"

    /* Request codes */

    const val EDIT_EXERCISE_ACTIVITY_REQUEST_CODE = 1234
    const val NOTE_ACTIVITY_REQUEST_CODE = 1233
    const val FILTER_VIDEO_DATA_REQUEST_CODE = 1233
    const val EDIT_WORKOUT_DEFINITION_ACTIVITY_REQUEST_CODE = 1235
    const val EDIT_WORKOUT_ACTIVITY_REQUEST_CODE = 1236

    /**
     * Opens the exercise picker. The excluded ids are offered as unavailable; when replacing, the
     * exercise being replaced goes along too.
     */
    fun addExerciseActivityIntent(
        excludedExercises: List<String> = emptyList(),
        isReplacement: Boolean = false,
        exerciseBeingReplaced: Exercise? = null,
    ): Intent {
        // The ids travel as a String array, so the screen reads them with getStringArrayExtra. An
        // empty list still puts an empty array, never a missing extra.
        val intent = Intent("action.goto.add_exercise")
        intent.putExtra(ADD_EXERCISE_ACTIVITY_ARG_UNAVAILABLE_EXERCISES, excludedExercises.toTypedArray())
        // The replacing flag is always put, even when false, so the picker always receives an
        // explicit value.
        intent.putExtra(ADD_EXERCISE_ACTIVITY_ARG_IS_REPLACING, isReplacement)
        // A null exercise leaves this extra out. isReplacement true with no exercise is still sent
        // exactly as given.
        if (exerciseBeingReplaced != null) {
            intent.putExtra(ADD_EXERCISE_ACTIVITY_ARG_EXERCISE_BEING_REPLACED, exerciseBeingReplaced)
        }
        return intent
    }

    fun copySettingsActivityIntent(
        exercise: Exercise,
        workoutDefinitionId: String,
        programDefinition: ProgramDefinition,
    ): Intent {
        // Only the workout definition's id is passed, while the exercise and the program
        // definition go whole. All three extras are always present.
        val intent = Intent("action.goto.copy_settings")
        intent.putExtra(COPY_SETTINGS_ACTIVITY_ARG_EXERCISE, exercise)
        intent.putExtra(COPY_SETTINGS_ACTIVITY_ARG_WORKOUT_DEFINITION_ID, workoutDefinitionId)
        intent.putExtra(COPY_SETTINGS_ACTIVITY_ARG_PROGRAM_DEFINITION, programDefinition)
        return intent
    }

    /**
     * With an exercise the screen edits that exercise's settings; without one it creates a new
     * exercise, its name prefilled when given.
     */
    fun createExerciseActivityIntent(exercise: Exercise? = null, prefillExerciseName: String? = null): Intent {
        val intent = Intent("action.goto.create_exercise")
        if (exercise != null) {
            intent.putExtra(CREATE_EXERCISE_ACTIVITY_ARG_EXERCISE, exercise)
        }
        if (prefillExerciseName != null) {
            intent.putExtra(CREATE_EXERCISE_ACTIVITY_ARG_PREFILL_EXERCISE_NAME, prefillExerciseName)
        }
        return intent
    }

    /**
     * The Compose workout editor; it reads the workout under "EditWorkoutActivity.WorkoutId".
     */
    fun editComposeWorkoutActivityIntent(workout: Workout): Intent {
        val intent = Intent("action.goto.edit_compose_workout")
        intent.putExtra(EDIT_COMPOSE_WORKOUT_ACTIVITY_ARG_WORKOUT, workout)
        return intent
    }

    /**
     * The previewWeight extra is added only when a weight is given, so the receiver must treat a
     * missing extra as no preview.
     *
     * Callers spell two of the arguments two ways: isMadcow or isMadcowProgram, and
     * workoutDefinitionId or workoutId (the id of the workout's definition). Editing from the master
     * program there is no next set to point at, so isMasterProgram turns the ramp highlight off.
     */
    fun editExerciseActivityIntent(
        exercise: Exercise,
        previewWeight: Weight? = null,
        isMadcow: Boolean = false,
        isMadcowProgram: Boolean = isMadcow,
        isMasterProgram: Boolean = false,
        workoutDefinitionId: String? = null,
        workoutId: String? = workoutDefinitionId,
    ): Intent {
        val intent = Intent("action.goto.edit_exercise")
        intent.putExtra(EDIT_EXERCISE_ACTIVITY_ARG_EXERCISE, exercise)
        if (previewWeight != null) {
            intent.putExtra(EDIT_EXERCISE_ACTIVITY_ARG_PREVIEW_WEIGHT, previewWeight)
        }
        // Only isMadcowProgram is written. Its default copies isMadcow, so either spelling sets
        // the flag. When both are passed, isMadcowProgram wins.
        intent.putExtra(EDIT_EXERCISE_ACTIVITY_ARG_IS_MADCOW, isMadcowProgram)
        intent.putExtra(EDIT_EXERCISE_ACTIVITY_ARG_DISABLE_RAMP_HIGHLIGHT, isMasterProgram)
        // The same default pattern applies to the id: workoutId copies workoutDefinitionId, so
        // passing only that one still writes the extra. When both are null, the extra is left out.
        if (workoutId != null) {
            intent.putExtra(EDIT_EXERCISE_ACTIVITY_ARG_WORKOUT_DEFINITION, workoutId)
        }
        return intent
    }

    fun editPlatesActivityIntent(weightUnit: Weight.Unit): Intent {
        val intent = Intent("action.goto.edit_plates")
        // The explicit cast selects putExtra's Parcelable overload, so the plates screen reads the
        // unit back as a Parcelable.
        intent.putExtra(EDIT_PLATES_ACTIVITY_ARG_WEIGHT_UNIT, weightUnit as Parcelable)
        return intent
    }

    /**
     * Carries no extras. Every builder here that only returns new Intent(action) gives the
     * receiver nothing but the action.
     */
    fun editProgramActivityIntent(): Intent {
        return Intent("action.goto.edit_program")
    }

    /**
     * The workout is put as a parcelable extra, so Workout must stay Parcelable for putExtra to
     * accept it.
     */
    fun editWorkoutActivityIntent(workout: Workout): Intent {
        val intent = Intent("action.goto.edit_workout")
        intent.putExtra(EDIT_WORKOUT_ACTIVITY_ARG_WORKOUT, workout)
        return intent
    }

    /**
     * Takes a Workout and puts it under the workout definition screen's key, so that screen reads
     * a Workout, not a definition.
     */
    fun editWorkoutDefinitionActivityIntent(workout: Workout): Intent {
        val intent = Intent("action.goto.edit_workout_definition")
        intent.putExtra(EDIT_WORKOUT_DEFINITION_ACTIVITY_ARG_WORKOUT, workout)
        return intent
    }

    /**
     * Filters travel as enum ordinals in an IntArray, as with filterVideoDataActivity.
     */
    fun exerciseFiltersActivityIntent(currentFiltersOrdinals: List<Int>): Intent {
        val intent = Intent("action.goto.exercise_filters")
        // toIntArray copies the list into a primitive array, read back with getIntArrayExtra. An
        // empty list sends an empty array, and reordering the filter enum changes what a sent
        // array means.
        intent.putExtra(EXERCISE_FILTERS_ACTIVITY_ARG_CURRENT_FILTERS, currentFiltersOrdinals.toIntArray())
        return intent
    }

    fun exerciseVideoActivity(videoDataId: String): Intent {
        val intent = Intent("action.goto.videos")
        intent.putExtra(VIDEO_DATA_ID, videoDataId)
        return intent
    }

    fun filterVideoDataActivity(activeFiltersOrdinals: List<Int>): Intent {
        val intent = Intent("action.goto.videos.filter")
        // Same encoding as exerciseFiltersActivityIntent: filter ordinals as an IntArray under
        // this screen's own key.
        intent.putExtra(FILTER_VIDEO_DATA_ACTIVE_FILTERS, activeFiltersOrdinals.toIntArray())
        return intent
    }

    fun goProActivityIntent(): Intent {
        return Intent("action.goto.gopro")
    }

    fun incrementsActivityIntent(exercise: Exercise): Intent {
        val intent = Intent("action.goto.increments")
        // The whole exercise goes under the increments state key.
        intent.putExtra(INCREMENTS_ACTIVITY_ARG_STATE, exercise)
        return intent
    }

    /**
     * The first three flags pick the tab the main screen opens on (the app shortcuts pass them in
     * that order); openAddWorkout asks it to start adding a workout.
     */
    fun mainActivityIntent(
        openProgress: Boolean = false,
        openHistory: Boolean = false,
        openCalendar: Boolean = false,
        openAddWorkout: Boolean = false,
        fromWidget: Boolean = false,
    ): Intent {
        // Every flag is put, false values included. The screen therefore gets the same answer
        // whether a caller left a flag at its default or passed false.
        val intent = Intent("action.goto.main")
        intent.putExtra(MAIN_ACTIVITY_ARG_OPEN_PROGRESS, openProgress)
        intent.putExtra(MAIN_ACTIVITY_ARG_OPEN_HISTORY, openHistory)
        intent.putExtra(MAIN_ACTIVITY_ARG_OPEN_CALENDAR, openCalendar)
        intent.putExtra(MAIN_ACTIVITY_ARG_OPEN_ADD_WORKOUT, openAddWorkout)
        intent.putExtra(MAIN_ACTIVITY_ARG_FROM_WIDGET, fromWidget)
        return intent
    }

    fun noteActivityIntent(note: String): Intent {
        val intent = Intent("action.goto.workout.note")
        intent.putExtra(NOTE_ACTIVITY_ARG_NOTE, note)
        return intent
    }

    fun profileActivityIntent(): Intent {
        return Intent("action.goto.profile")
    }

    fun programActivityIntent(): Intent {
        return Intent("action.goto.program")
    }

    fun programWizardActivity(type: ProgramWizardType): Intent {
        val intent = Intent("action.goto.program_wizard")
        // Puts the ordinal as an Int, not the enum. For example, MADCOW is sent as 2, and a reader
        // with a missing extra and a default of 0 gets BELVARO.
        intent.putExtra(PROGRAM_WIZARD_ACTIVITY_ARG_TYPE, type.ordinal)
        return intent
    }

    /**
     * Passes only the exercise id (or a total's id), so the receiver loads the data itself.
     */
    fun progressActivity(exerciseId: String): Intent {
        val intent = Intent("action.goto.progress")
        intent.putExtra(PROGRESS_ACTIVITY_ARG_EXERCISE_ID, exerciseId)
        return intent
    }

    fun progressDetailsActivity(exerciseId: String): Intent {
        // Same id-only pattern as progressActivity, under the details screen's own key.
        val intent = Intent("action.goto.progress.details")
        intent.putExtra(PROGRESS_DETAILS_ACTIVITY_EXERCISE_ID, exerciseId)
        return intent
    }

    /**
     * The schedule screen reads its ScheduleData under "ScheduleActivity.Data".
     */
    fun scheduleActivityIntent(scheduleData: Parcelable): Intent {
        // Any Parcelable is accepted, so nothing here checks that the data is really the schedule
        // screen's type.
        val intent = Intent("action.goto.schedule")
        intent.putExtra(SCHEDULE_ACTIVITY_ARG_DATA, scheduleData)
        return intent
    }

    fun setsRepsActivity2Intent(exercise: Exercise): Intent {
        // This builder and setsRepsActivityIntent differ only in action and key. Each screen reads
        // only its own key, so swapping builders sends the exercise where it is not looked for.
        val intent = Intent("action.goto.sets_reps_2")
        intent.putExtra(SETS_REPS_ACTIVITY_2_ARG_EXERCISE, exercise)
        return intent
    }

    fun setsRepsActivityIntent(exercise: Exercise): Intent {
        val intent = Intent("action.goto.sets_reps")
        intent.putExtra(SETS_REPS_ACTIVITY_ARG_EXERCISE, exercise)
        return intent
    }

    fun shareWorkoutActivity(workout: Workout): Intent {
        val intent = Intent("action.goto.share_workout")
        intent.putExtra(WORKOUT_SUMMARY_ACTIVITY_ARG_WORKOUT, workout)
        return intent
    }

    fun signInActivityIntent(): Intent {
        // Sends no returning flag, so a getBooleanExtra on the screen falls back to its default.
        return Intent("action.goto.signin")
    }

    /**
     * The same sign-in screen, told whether the user is a returning customer (signing in) rather
     * than a new one.
     */
    fun signInActivityIntent2(isReturning: Boolean): Intent {
        val intent = Intent("action.goto.signin")
        // Same action as signInActivityIntent. The only difference is the explicit returning flag.
        intent.putExtra(SIGN_IN_ACTIVITY_ARG_IS_RETURNING, isReturning)
        return intent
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

    /**
     * With an exercise id the timers screen opens on that exercise's timers.
     */
    fun timersActivity(exerciseId: String? = null): Intent {
        val intent = Intent("action.goto.timers")
        // A null id leaves the extra out entirely.
        if (exerciseId != null) {
            intent.putExtra(TIMERS_ACTIVITY_ARG_EXERCISE_ID, exerciseId)
        }
        return intent
    }

    fun weightUnitActivity(): Intent {
        return Intent("action.goto.weight_unit")
    }

    fun whatsNewActivityIntent(): Intent {
        return Intent("action.goto.whats_new")
    }

    fun widgetsActivity(fromWidgetPromo: Boolean): Intent {
        val intent = Intent("action.goto.widgets")
        // The promo flag is always put, even when false.
        intent.putExtra(WIDGETS_ACTIVITY_ARG_FROM_WIDGET_PROMO, fromWidgetPromo)
        return intent
    }

    /**
     * Without a workout the workout screen resumes the ongoing workout or starts the next one. With
     * isWarmup it opens on the warmup sets, of nextExerciseId when given.
     */
    fun workoutActivityIntent(workout: Workout? = null, isWarmup: Boolean = false, nextExerciseId: String? = null): Intent {
        val intent = Intent("action.goto.workout")
        // Each extra here is added only when set. A null workout leaves no workout extra, and a
        // false isWarmup leaves no warmup extras.
        if (workout != null) {
            intent.putExtra(WORKOUT_ACTIVITY_ARG_WORKOUT, workout)
        }
        if (isWarmup) {
            intent.putExtra(WORKOUT_ACTIVITY_ARG_OPEN_WARMUP, true)
            // nextExerciseId is dropped unless isWarmup is true, since its extra is put only
            // inside this branch.
            if (nextExerciseId != null) {
                intent.putExtra(WORKOUT_ACTIVITY_ARG_OPEN_WARMUP_EXERCISE, nextExerciseId)
            }
        }
        return intent
    }

    fun workoutSummaryActivity(workout: Workout): Intent {
        val intent = Intent("action.goto.workout_summary")
        intent.putExtra(WORKOUT_SUMMARY_ACTIVITY_ARG_WORKOUT, workout)
        return intent
    }

}
