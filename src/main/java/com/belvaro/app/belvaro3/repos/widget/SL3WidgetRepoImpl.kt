/*
 * Asks the launcher to pin the next-workout Glance widget and reports the outcome through a
 * listener. register must come first: it stores the activity and listener, listens for the pinned
 * broadcast and adds a resume observer. A request sets awaitingResult. The result then comes from
 * the success broadcast or from a presence check on the next resume. unregister detaches both and
 * resets all shared state.
 */
package com.belvaro.app.belvaro3.repos.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.belvaro.app.compose.widgets.NextWorkoutWidget
import com.belvaro.app.compose.widgets.NextWorkoutWidgetReceiver

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SL3WidgetRepoImpl(
    private val context: Context
) : SL3WidgetRepo {

    companion object {
        /**
         * Shared by the intent filter and the success PendingIntent, so both always match.
         */
        private const val ACTION_NEXT_WORKOUT_WIDGET_PINNED =
            "com.belvaro.app.WIDGET_PINNED_NEXT_WORKOUT"
    }

    private var activity: ComponentActivity? = null
    /**
     * True from a pin request until the broadcast or the next resume handles it, so ordinary
     * resumes never call the listener.
     */
    private var awaitingResult: Boolean = false
    private var broadcastReceiver: BroadcastReceiver? = null
    private var flowListener: ((Boolean) -> Unit)? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    private fun dispatchResult(success: Boolean) {
        // ORs in the presence check, so a failure reads false only when no widget instance exists;
        // success false with a widget already placed yields true.
        flowListener?.invoke(success || hasNextWorkoutWidget())
    }

    override fun hasNextWorkoutWidget(): Boolean {
        val applicationContext = context.applicationContext

        // runBlocking blocks the calling thread until Glance returns the ids; any exception reads
        // as false.
        return runCatching {
            runBlocking {
                GlanceAppWidgetManager(applicationContext)
                    .getGlanceIds(NextWorkoutWidget::class.java)
                    .isNotEmpty()
            }
        }.getOrDefault(
            defaultValue = false
        )
    }

    override fun register(activity: ComponentActivity, onFlowCompleted: (Boolean) -> Unit) {
        // Calling register twice therefore leaves only the newest receiver, observer and listener
        // attached.
        unregister()

        this.activity = activity
        this.flowListener = onFlowCompleted

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent?.action != ACTION_NEXT_WORKOUT_WIDGET_PINNED) {
                    return
                }

                awaitingResult = false

                dispatchResult(
                    success = true
                )
            }
        }

        broadcastReceiver = receiver

        val intentFilter = IntentFilter(ACTION_NEXT_WORKOUT_WIDGET_PINNED)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, intentFilter)
        }

        val observer = object : DefaultLifecycleObserver {
            // Covers a dismissed pin dialog, which sends no broadcast. The broadcast path ignores
            // the flag, so a broadcast arriving after this still dispatches true.
            override fun onResume(owner: LifecycleOwner) {
                if (!awaitingResult) {
                    return
                }

                awaitingResult = false

                dispatchResult(
                    success = hasNextWorkoutWidget()
                )
            }
        }

        lifecycleObserver = observer

        activity.lifecycle.addObserver(
            observer = observer
        )
    }

    override fun requestNextWorkoutWidget() {
        // With no registered activity, no pin request is made; only current presence goes to any
        // listener.
        val currentActivity = activity ?: run {
            flowListener?.invoke(hasNextWorkoutWidget())
            return
        }

        if (hasNextWorkoutWidget()) {
            dispatchResult(
                success = true
            )

            return
        }

        val canPinAppWidget = AppWidgetManager
            .getInstance(currentActivity)
            .isRequestPinAppWidgetSupported

        if (!canPinAppWidget) {
            awaitingResult = false

            dispatchResult(
                success = false
            )

            return
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across requests;
        // setPackage keeps the broadcast within this app.
        val successCallback = PendingIntent.getBroadcast(
            currentActivity,
            0,
            Intent(ACTION_NEXT_WORKOUT_WIDGET_PINNED).setPackage(currentActivity.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Set before the coroutine starts, so a resume caused by the pin dialog already counts as
        // the awaited result.
        awaitingResult = true

        currentActivity.lifecycleScope.launch {
            // A false return and an exception both mean the launcher did not accept the request.
            val requested = runCatching {
                GlanceAppWidgetManager(currentActivity)
                    .requestPinGlanceAppWidget(
                        receiver = NextWorkoutWidgetReceiver::class.java,
                        preview = null,
                        previewState = null,
                        successCallback = successCallback
                    )
            }.getOrDefault(
                defaultValue = false
            )

            // A rejected request brings no dialog or broadcast, so failure is reported here;
            // dispatchResult still yields true if a widget exists.
            if (!requested) {
                awaitingResult = false

                dispatchResult(
                    success = false
                )
            }
        }
    }

    override fun unregister() {
        val currentActivity = activity
        val receiver = broadcastReceiver

        if (currentActivity != null && receiver != null) {
            // Ignores a receiver that is no longer registered.
            try {
                currentActivity.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // Receiver was not registered
            }
        }

        broadcastReceiver = null

        val observer = lifecycleObserver

        if (currentActivity != null && observer != null) {
            currentActivity.lifecycle.removeObserver(
                observer = observer
            )
        }

        lifecycleObserver = null
        activity = null
        flowListener = null
        awaitingResult = false
    }
}
