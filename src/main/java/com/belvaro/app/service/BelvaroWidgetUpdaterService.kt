/*
 * Background service that keeps two home screen widgets in step with the stored workouts. It acts
 * as its own LifecycleOwner, moving the lifecycle through ON_CREATE, ON_START and ON_DESTROY from
 * the matching service callbacks, so it can run coroutines in lifecycleScope. On creation it
 * starts collecting the workouts flow, and each emission refreshes every placed instance of both
 * widgets.
 */
package com.belvaro.app.service

import android.app.Service
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.IBinder
import androidx.glance.appwidget.updateAll
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.belvaro.app.compose.widgets.NextWorkoutWidget
import com.belvaro.app.compose.widgets.WorkoutsConsistencyWidget
import com.belvaro.lib.core.api.db.DatabaseRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class BelvaroWidgetUpdaterService : Service(), LifecycleOwner {

    private var shortcutManager: ShortcutManager? = null

    private val databaseRepo: DatabaseRepository by inject()
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        shortcutManager = getSystemService(ShortcutManager::class.java)
        observeWorkoutState()
    }

    /**
     * ON_START is sent on every start command, but the lifecycle only changes state on the first
     * one.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // START_STICKY asks the system to recreate the service after it is killed, and the new
        // start can carry a null intent, which is ignored here.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // ON_DESTROY cancels lifecycleScope, which ends the workout collection started in
        // onCreate.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }


    // Refreshes both home screen widgets whenever the stored workouts change
    private fun observeWorkoutState() {
        lifecycleScope.launch {
            // The emitted value is not read; an emission only triggers a refresh, and collect
            // keeps running until the scope is cancelled.
            databaseRepo.observeWorkouts().collect {
                val widget = WorkoutsConsistencyWidget()
                // updateAll suspends, so the second widget is refreshed only after this one
                // finishes.
                widget.updateAll(this@BelvaroWidgetUpdaterService)

                val nextWorkoutWidget = NextWorkoutWidget()
                nextWorkoutWidget.updateAll(this@BelvaroWidgetUpdaterService)
            }
        }
    }

}
