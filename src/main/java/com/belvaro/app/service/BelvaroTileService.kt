/*
 * Runs a Quick Settings tile that shows whether a workout is in progress and opens the
 * workout-logging screen when tapped. The service is its own LifecycleOwner: its TileService
 * callbacks feed lifecycle events into a LifecycleRegistry so that lifecycleScope coroutines can
 * run. While the tile is listening, it collects the database's workout stream and sets the tile's
 * state and subtitle. A tap builds an activity stack and launches it after the device is unlocked.
 */
package com.belvaro.app.service

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.lib.core.api.db.DatabaseRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class BelvaroTileService : TileService(), LifecycleOwner {

    /**
     * Nothing moves this registry except the callbacks below; lifecycleScope cancels its
     * coroutines once ON_DESTROY is handled.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val databaseRepo: DatabaseRepository by inject()

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * qsTile may be null, for example outside the listening window, and then no update is sent.
     */
    private fun updateTile() {
        qsTile?.updateTile()
    }

    override fun onClick() {
        super.onClick()

        lifecycleScope.launch {
            // The two intents form a back stack, with MainActivity at the bottom and the
            // log_workout action on top, so pressing back from the logging screen returns to the
            // main screen.
            val pendingIntent = arrayOf(
                Intent(this@BelvaroTileService, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                Intent("action.goto.log_workout").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            ).let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val flags =
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    PendingIntent.getActivities(this@BelvaroTileService, 0, it, flags)
                } else {
                    val flags =
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    PendingIntent.getActivities(this@BelvaroTileService, 0, it, flags)
                }
            }

            // unlockAndRun waits until the user unlocks the device before running the launch
            // block.
            unlockAndRun {
                // From API 34 the PendingIntent overload is used. Older releases start only the
                // log_workout intent, with no MainActivity beneath it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startActivityAndCollapse(pendingIntent)
                } else {
                    @Suppress("DEPRECATION")
                    startActivityAndCollapse(
                        Intent("action.goto.log_workout").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }
    }

    /**
     * Lifecycle events are forwarded in callback order so that lifecycleScope is active by the
     * time onStartListening and onClick launch work.
     */
    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onStartListening() {
        super.onStartListening()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        lifecycleScope.launch {
            // Emits true when at least one stored workout has no finish value. It is recomputed on
            // each emission of the workout list.
            databaseRepo.observeWorkouts().map { items -> items.any { it.finish == null } }
                .collect { ongoingWorkout ->
                    // Also treat the workout as ongoing while the workout screen is on top of one of the app's tasks.
                    @Suppress("DEPRECATION") val activityUnderForeground = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.map{ it.taskInfo.topActivity?.className?.split(".") ?: emptyList() }.flatten()
                        .any { it.contains("LogWorkoutActivity") }
                    // For example, with no unfinished workout and no LogWorkoutActivity on top,
                    // the tile is inactive and reads "Start Workout". If either condition holds,
                    // it is active and reads "Ongoing Workout".
                    qsTile?.apply {
                        state = if (ongoingWorkout || activityUnderForeground) {
                            Tile.STATE_ACTIVE
                        } else {
                            Tile.STATE_INACTIVE
                        }

                        if (!ongoingWorkout && !activityUnderForeground) {
                            label = "BelvaRo"
                            subtitle = "Start Workout"
                        } else {
                            label = "BelvaRo"
                            subtitle = "Ongoing Workout"
                        }
                    }
                    // The property changes above only reach the system UI once updateTile is
                    // called.
                    updateTile()
                }
        }
    }

    override fun onStopListening() {
        super.onStopListening()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onTileAdded() {
        super.onTileAdded()
        // Pushes the tile to the system as soon as it is added.
        updateTile()
    }
}
