/*
 * Shows a Compose settings screen for workout reminders, with an injected RemindersViewModel
 * supplying the screen's changing state through flows. onCreate registers a
 * notification-permission launcher, then composes a UI that collects the theme, permission,
 * toggle, time-text and picker-visibility flows and recomposes whenever any of them emits. Every
 * user action (the permission button, both switches, the time rows and the picker callbacks) is
 * forwarded to a view model method, so the activity keeps no reminder state of its own. The view
 * model is also told about each resume.
 */
package com.belvaro.app.belvaro2.activity.reminders

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_TextValue
import com.belvaro.app.belvaro2.ui.base.BelvaroTimePicker
import org.koin.android.ext.android.inject

class RemindersActivity : ComponentActivity() {
    /**
     * Koin's inject() is lazy, so the view model is resolved on first use and is then shared by
     * the permission callback, the composition and onResume.
     */
    private val viewModel: RemindersViewModel by inject()

    /**
     * Assigned in onCreate before setContent runs, so it is already set by the time the permission
     * button's click handler can launch it.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration happens in onCreate because activity result launchers must be registered
        // before the activity reaches STARTED. The contract returns a single boolean, which is
        // passed straight to the view model.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.onPermissionResult(isGranted)
        }

        // Each collectAsState call subscribes to one view model flow, and any new value recomposes
        // the parts of the UI that read it.
        setContent {
            val theme by viewModel.theme.collectAsState()
            val hasPermission by viewModel.hasNotificationPermission.collectAsState()
            val sameDayEnabled by viewModel.sameDayEnabled.collectAsState()
            val dayBeforeEnabled by viewModel.dayBeforeEnabled.collectAsState()
            val sameDayTimeDisplay by viewModel.sameDayTimeDisplay.collectAsState()
            val dayBeforeTimeDisplay by viewModel.dayBeforeTimeDisplay.collectAsState()

            // These two flags decide whether each time picker is drawn. They are separate from the
            // enabled flags, so a picker can be open or closed independently of its switch.
            val showSameDayPicker by viewModel.showSameDayTimePicker.collectAsState()
            val showDayBeforePicker by viewModel.showDayBeforeTimePicker.collectAsState()

            SLTheme(theme = theme) {
                SLSystemUiThemeEffect(systemUiController = rememberSystemUiController(), theme = theme)

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding()
                ) {
                    SLToolbar(
                        title = stringResource(R.string.key_settings_reminders_title),
                        isBackEnabled = true,
                        onBackPressed = { finish() }
                    )

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(vertical = 16.dp)
                    ) {
                        // The enable button is shown only while the view model reports that
                        // notification permission is missing.
                        if (!hasPermission) {
                            SLFilledButton(
                                modifier = Modifier.padding(horizontal = 24.dp),
                                text = stringResource(R.string.key_reminders_enable_permissions),
                                onClick = {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                        // On devices below API 33 (TIRAMISU), POST_NOTIFICATIONS
                                        // is not a runtime permission, so the click does nothing.
                                        // If the permission is already granted, no request is
                                        // launched and onPermissionResult is not called.
                                        if (ContextCompat.checkSelfPermission(
                                                this@RemindersActivity,
                                                Manifest.permission.POST_NOTIFICATIONS
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                        }
                                    }
                                }
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        // Same Day Reminder
                        SL_TwoLineItem_SwitchValue(
                            title = stringResource(R.string.key_reminders_workout_days_title),
                            subtitle = stringResource(R.string.key_reminders_workout_days_subtitle),
                            checked = sameDayEnabled,
                            onSwitchChange = { viewModel.onSameDayToggled(it) },
                            onClick = { viewModel.onSameDayToggled(!sameDayEnabled) }
                        )

                        // The time row appears only while the same-day switch is on. Its value is
                        // the preformatted text from sameDayTimeDisplay, and tapping it asks the
                        // view model to open the picker.
                        if (sameDayEnabled) {
                            SL_TwoLineItem_TextValue(
                                title = stringResource(R.string.key_reminders_reminder_time_title),
                                subtitle = "",
                                value = sameDayTimeDisplay,
                                onClick = { viewModel.onSameDayTimeClicked() }
                            )
                        }

                        Spacer(modifier = Modifier.height(24.dp))

                        // Day Before Reminder
                        SL_TwoLineItem_SwitchValue(
                            title = stringResource(R.string.key_reminders_day_before_title),
                            subtitle = stringResource(R.string.key_reminders_day_before_subtitle),
                            checked = dayBeforeEnabled,
                            onSwitchChange = { viewModel.onDayBeforeToggled(it) },
                            onClick = { viewModel.onDayBeforeToggled(!dayBeforeEnabled) }
                        )

                        // Mirrors the same-day block for the day-before reminder, using its own
                        // enabled flag, display text and click handler.
                        if (dayBeforeEnabled) {
                            SL_TwoLineItem_TextValue(
                                title = stringResource(R.string.key_reminders_reminder_time_title),
                                subtitle = "",
                                value = dayBeforeTimeDisplay,
                                onClick = { viewModel.onDayBeforeTimeClicked() }
                            )
                        }
                    }
                }

                // The picker always opens at 09:00, whatever time is currently shown in the row. A
                // picked LocalTime is split into hour and minute before it is handed to the view
                // model, and dismissal is reported through a separate callback.
                if (showSameDayPicker) {
                    BelvaroTimePicker(
                        time = java.time.LocalTime.of(9, 0),
                        onDismiss = { viewModel.onSameDayTimePickerDismissed() },
                        onTimePicked = { viewModel.onSameDayTimeSelected(it.hour, it.minute) }
                    )
                }

                // Works like the same-day picker, with the same fixed 09:00 start, but routes the
                // dismiss and select callbacks to the day-before methods.
                if (showDayBeforePicker) {
                    BelvaroTimePicker(
                        time = java.time.LocalTime.of(9, 0),
                        onDismiss = { viewModel.onDayBeforeTimePickerDismissed() },
                        onTimePicked = { viewModel.onDayBeforeTimeSelected(it.hour, it.minute) }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume on every resume, including the first one after onCreate and
        // each return from another screen or a system dialog.
        viewModel.onResume()
    }
}
