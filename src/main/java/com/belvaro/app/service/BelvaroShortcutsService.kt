/*
 * Keeps the app's launcher shortcuts in step with workout state as a started Android service. On
 * creation it drives its own LifecycleRegistry, looks up the ShortcutManager and launches a
 * coroutine that watches the database's workouts. Each emission is reduced to whether any workout
 * lacks a finish time. That flag, together with whether the workout logging screen is on top of an
 * app task, picks a "Resume Workout" or "Start Workout" shortcut, which is published first, ahead
 * of Progress, History and Calendar shortcuts. shortcutManager must be assigned in onCreate before
 * any update runs.
 */
package com.belvaro.app.service

import android.app.ActivityManager
import android.app.Service
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.belvaro.app.R
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class BelvaroShortcutsService : Service(), LifecycleOwner {

    /**
     * Backs the lifecycle property so lifecycleScope can be used in a Service; handling ON_DESTROY
     * cancels that scope and with it the workout observer.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    private val databaseRepo: DatabaseRepository by inject()

    private val sharedPrefsRepository: SharedPrefsRepository by inject()

    /**
     * Assigned in onCreate before observeWorkoutState starts, so every update coroutine finds it
     * set.
     */
    private lateinit var shortcutManager: ShortcutManager

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * Binding is not offered; the service is only used in started mode.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        shortcutManager = getSystemService(ShortcutManager::class.java)
        observeWorkoutState()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and restarts the observation.
        return START_STICKY
    }

    private fun observeWorkoutState() {
        lifecycleScope.launch {
            databaseRepo.observeWorkouts()
                .map { workouts ->
                    workouts.any { it.finish == null }
                }
                .collect { hasOngoing ->
                    updateWorkoutShortcut(hasOngoing)
                }
        }
    }

    private fun updateWorkoutShortcut(hasOngoingWorkout: Boolean) {
        // Each emission starts its own coroutine rather than doing the work inside the collector.
        lifecycleScope.launch {
            // Checks whether any app task currently shows the workout logging screen
            val taskAlive = (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
                .appTasks.flatMap { it.taskInfo.topActivity?.className?.split(".") ?: emptyList() }
                .any { comp -> comp.contains("LogWorkoutActivity") }

            // With setIntents the last intent is the one shown and the earlier ones form its back
            // stack, so MainActivity sits beneath the log-workout screen.
            val intents = arrayOf(
                Intent(this@BelvaroShortcutsService, MainActivity::class.java).apply {
                    action = Intent.ACTION_MAIN
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                },
                Intent("action.goto.log_workout").apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )

            // Resume wins whenever either signal holds, without consulting the schedule.
            val workoutShortcut = if (taskAlive || hasOngoingWorkout) {
                createWorkoutShortcut(
                    "Resume Workout",
                    R.drawable.icon_shortcut_resume,
                    intents
                )
            } else {
                // Start is offered only if the schedule generator yields at least one upcoming
                // workout; otherwise the result is null and the existing shortcuts stay as they
                // are.
                if (generateUpcomingWorkouts(databaseRepo, sharedPrefsRepository).firstOrNull() != null) {
                    createWorkoutShortcut(
                        "Start Workout",
                        R.drawable.icon_shortcut_start,
                        intents
                    )
                } else {
                    null
                }
            }

            // Shortcuts are only updated when a workout shortcut is available.
            if (workoutShortcut != null) {
                try {
                    // Assigning dynamicShortcuts replaces the whole dynamic set, and list order
                    // sets their display order.
                    shortcutManager.dynamicShortcuts = listOf(
                        workoutShortcut,
                        createProgressShortcut(),
                        createHistoryShortcut(),
                        createCalendarShortcut()
                    )
                } catch (e: Exception) {
                    // Do nothing...
                }
            }
        }
    }

    private fun createWorkoutShortcut(text: String, icon: Int, intents: Array<Intent>): ShortcutInfo {
        // The single fixed ID means Resume and Start replace each other instead of appearing side
        // by side.
        return ShortcutInfo.Builder(this, WORKOUT_SHORTCUT_ID)
            .setShortLabel(text)
            .setLongLabel(text)
            .setIcon(Icon.createWithResource(this, icon))
            .setIntents(intents)
            .build()
    }

    private fun createProgressShortcut(): ShortcutInfo {
        // Each of the three shortcut builders passes exactly one true flag, in a different
        // position, to pick the MainActivity destination.
        return ShortcutInfo.Builder(this, WORKOUT_PROGRESS_ID)
            .setShortLabel("Progress")
            .setLongLabel("Progress")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_graph))
            .setIntent(GoToAction.mainActivityIntent(true, false, false))
            .build()
    }

    private fun createHistoryShortcut(): ShortcutInfo {
        return ShortcutInfo.Builder(this, WORKOUT_HISTORY_ID)
            .setShortLabel("History")
            .setLongLabel("History")
            .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_history))
            .setIntent(GoToAction.mainActivityIntent(false, true, false))
            .build()
    }

    private fun createCalendarShortcut(): ShortcutInfo {
        return ShortcutInfo.Builder(this, WORKOUT_CALENDAR_ID)
            .setShortLabel("Calendar")
            .setLongLabel("Calendar")
            .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_calendar))
            .setIntent(GoToAction.mainActivityIntent(false, false, true))
            .build()
    }

    companion object {

        /**
         * Shortcuts are matched by ID across updates, including pinned ones, so these values need
         * to stay stable.
         */
        private const val WORKOUT_SHORTCUT_ID = "workout_shortcut"
        private const val WORKOUT_PROGRESS_ID = "workout_progress"
        private const val WORKOUT_HISTORY_ID = "workout_history"
        private const val WORKOUT_CALENDAR_ID = "workout_calendar"
    }
}
