/*
 * Sends the app's analytics to PostHog through its static client and keeps a little local state in
 * PosthogSharedPrefs. Event methods call PostHog.capture, while the methods for widgets, plan,
 * program and workout totals set user properties by re-identifying the current distinct id. The
 * prefs hold the time the last app open was logged, which limits open events to one per day. They
 * also hold per-workout counters of weight edits: logExerciseEdited increments one,
 * logWorkoutCompleted reports and then resets its workout's counter, and markProgramChange clears
 * them all.
 */
package com.belvaro.app.analytics.internal

import android.content.Context
import android.util.Log
import com.posthog.PostHog
import com.belvaro.app.analytics.api.AnalyticsRepo
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw
import java.time.Instant

class PosthogAnalyticsRepo(
    private val context: Context
) : AnalyticsRepo {
    private val prefs = PosthogSharedPrefs(context)

    override fun identifyUser(userId: String, email: String) {
        PostHog.identify(PostHog.distinctId(), userProperties = mapOf("email" to email))
    }

    override fun unIdentifyUser() {
        PostHog.reset()
    }

    override fun logAppOpened() {
        // A null value means no open has been logged yet, so that first open is sent under its own
        // event name, App_Exposed, instead of App_Opened.
        val lastLoggingTimeMillis = prefs.getAppOpenedLoggedTime()
        if (lastLoggingTimeMillis == null) {
            PostHog.capture(
                event = "App_Exposed",
            )
            prefs.setAppOpenedLoggedTime(Instant.now().toEpochMilli())
        } else if (Instant.now().minusMillis(MILLIS_IN_DAY).toEpochMilli() > lastLoggingTimeMillis) {
            // Log only when it's after 24 hours
            PostHog.capture(
                event = "App_Opened",
            )
            prefs.setAppOpenedLoggedTime(Instant.now().toEpochMilli())
        }
    }

    override fun logOnboardingEvent(
        event: AnalyticsRepo.OnboardingEvent,
        additionalProperties: Map<String, Any>,
    ) {
        PostHog.capture(
            event = event.key,
            properties = additionalProperties,
        )
        Log.i("PostHog", "Onboarding event logged: ${event.key} with properties: $additionalProperties")
        // Flushing right after capture sends these funnel steps at once rather than leaving them
        // in the client's batch queue.
        PostHog.flush()
    }

    override fun logPurchaseEvent(
        event: AnalyticsRepo.PurchaseEvents,
        additionalProperties: Map<String, Any>,
    ) {
        PostHog.capture(
            event = event.key,
            properties = additionalProperties,
        )
        Log.i("PostHog", "Purchase event logged: ${event.key} with properties: $additionalProperties")
        // The flush is repeated here for the same reason, so checkout steps are not left waiting
        // in the queue.
        PostHog.flush()
    }

    override fun logWorkoutStarted() {
        PostHog.capture(
            event = "Workout_Started",
        )
    }

    override fun logWorkoutCompleted(
        workoutId: String,
        totalExercises: Int,
        setsDone: Int,
        setsFailed: Int,
        setsSkipped: Int,
        warmupSetsDone: Int,
        warmupSetsSkipped: Int,
        program: String,
        totalWorkoutsDone: Int,
        totalProgramWorkoutsDone: Int,
        durationInMins: Int,
    ) {
        // Program names starting with "SL" are reported as they are, and any other name is grouped
        // as "Custom"; for example, "SLA" stays "SLA" and "Mine" becomes "Custom".
        val program = if (program.startsWith("SL")) {
            program
        } else {
            "Custom"
        }

        val properties = mapOf(
            "workout_id" to workoutId,
            "total_exercises" to totalExercises,
            "sets_done" to setsDone,
            "sets_failed" to setsFailed,
            "sets_skipped" to setsSkipped,
            "warmup_sets_done" to warmupSetsDone,
            "warmup_sets_skipped" to warmupSetsSkipped,
            "program" to program,
            "workout_number" to totalWorkoutsDone,
            "workout_number_in_program" to totalProgramWorkoutsDone,
            "number_of_exercise_weight_changes" to prefs.getWorkoutEditCountForDefinition(workoutId),
            "workout_duration" to durationInMins,
        )
        Log.i("PostHog", "Workout completed event properties: $properties")
        PostHog.capture(
            event = "Workout_Completed",
            properties = properties,
        )
        // The reset must come after the count is read into properties; otherwise the event would
        // always report the cleared value.
        prefs.resetWorkoutEditCountForDefinition(workoutId)
    }
    override fun logExerciseEdited(
        exerciseBefore: Exercise,
        exerciseAfter: Exercise,
        workoutId: String,
        program: String
    ) {
        val program = if (program.startsWith("SL")) {
            program
        } else {
            "Custom"
        }

        // The heaviest set is picked by its stored value, then converted to kilograms. Null sets,
        // an empty list, a set with no weight or a failed conversion all give 0.0.
        val maxWeightBefore = exerciseBefore.sets
            ?.maxByOrNull { it.weight?.value ?: 0.0 }
            ?.weight
            ?.let { convertToRaw(it, Weight.Unit.KILOGRAMS)?.value }
            ?: 0.0

        val maxWeightAfter = exerciseAfter.sets
            ?.maxByOrNull { it.weight?.value ?: 0.0 }
            ?.weight
            ?.let { convertToRaw(it, Weight.Unit.KILOGRAMS)?.value }
            ?: 0.0

        val weightChange = maxWeightAfter - maxWeightBefore
        // A zero starting weight gives 0 instead of dividing by zero. Otherwise toInt truncates
        // toward zero: going from 100 kg to 110 kg gives a change of 10.0 and 10 percent, and
        // going from 80 to 70 gives -12.5, which becomes -12.
        val percentageChange = if (maxWeightBefore == 0.0) {
            0
        } else {
            ((weightChange / maxWeightBefore) * 100).toInt()
        }

        val properties = mapOf(
            "exercise_id" to exerciseAfter.id,
            "weight_change" to weightChange,
            "percentage_change" to percentageChange,
            "program" to program
        )

        Log.i("PostHog", "Exercise edited event properties: $properties")
        PostHog.capture(
            event = "Exercise_EditedWeight",
            properties = properties
        )

        // This counter is what logWorkoutCompleted later reports as
        // number_of_exercise_weight_changes for the same workoutId.
        prefs.incrementWorkoutEditCountForDefinition(workoutId)
    }

    override fun logActiveWidgets(
        consistencyWidgetActive: Boolean,
        nextWorkoutWidgetActive: Boolean
    ) {
        val properties = mapOf(
            "Widget_Consistency" to consistencyWidgetActive,
            "Widget_NextWorkout" to nextWorkoutWidgetActive
        )
        Log.i("PostHog", "Active widgets event properties: $properties")
        updateUserProperties(properties)
    }

    override fun logQuickTileSettingsActive(active: Boolean) {
        val properties = mapOf(
            "Widget_QuickSettingsTile" to active
        )
        Log.i("PostHog", "Quick tile settings active event properties: $properties")
        updateUserProperties(properties)
    }

    override fun logProUnlocked(proUnlocked: Boolean) {
        val properties = mapOf(
            "Purchases_ProUnlocked" to proUnlocked
        )
        Log.i("PostHog", "Pro unlocked event properties: $properties")
        updateUserProperties(properties)
    }

    override fun logCurrentPlan(plan: AnalyticsRepo.ProPlan) {
        val properties = mapOf(
            "Purchases_CurrentPlan" to plan.key
        )
        Log.i("PostHog", "Current plan event properties: $properties")
        updateUserProperties(properties)
    }

    override fun logCurrentProgram(programId: String) {
        val properties = mapOf(
            "Workouts_Program" to programId
        )
        Log.i("PostHog", "Current program event properties: $properties")
        updateUserProperties(properties)
    }

    override fun logWorkoutsLogged(totalWorkoutsDone: Int) {
        val properties = mapOf(
            "Workouts_Logged" to totalWorkoutsDone
        )
        Log.i("PostHog", "Workouts logged event properties: $properties")
        updateUserProperties(properties)
    }

    override fun logWorkoutsWeekly(totalWorkoutsDone: Int) {
        val properties = mapOf(
            "Workouts_Weekly" to totalWorkoutsDone
        )
        Log.i("PostHog", "Workouts weekly event properties: $properties")
        updateUserProperties(properties)
    }

    override fun logWorkoutsMonthly(totalWorkoutsDone: Int) {
        val properties = mapOf(
            "Workouts_Monthly" to totalWorkoutsDone
        )
        Log.i("PostHog", "Workouts monthly event properties: $properties")
        updateUserProperties(properties)
    }

    override fun markProgramChange() {
        prefs.resetAllWorkoutEditCounts()
    }

    /**
     * Person properties are attached by identifying the current distinct id again with the new
     * values; no event of its own is captured.
     */
    private fun updateUserProperties(userProperties: Map<String, Any>) {
        PostHog.identify(PostHog.distinctId(), userProperties)
    }
}
