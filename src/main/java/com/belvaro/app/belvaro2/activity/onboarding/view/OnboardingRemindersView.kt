/*
 * Renders the onboarding reminders screen as a column: a progress toolbar, a large title, a
 * screenshot matched to the system theme that fills the free space, and a primary button. The
 * button asks for the notification permission through the caller's launcher when needed and then
 * calls onClickRemindMe. The caller owns the launcher, so it also receives the permission result.
 * The system back press and the toolbar arrow both go to onClickBack.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar

@Composable
fun OnboardingRemindersView(
    requestPermissionLauncher: ActivityResultLauncher<String>,
    onClickRemindMe: () -> Unit,
    onClickBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Passed to getStepPercentageForScreen, so the toolbar's progress value comes from this
    // screen's place in the onboarding steps.
    val step = OnboardingSteps.REMINDERS
    // Sends the system back press to the same callback as the toolbar arrow, so both ways of
    // leaving this screen behave alike.
    BackHandler(onBack = onClickBack)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(step),
            onBackClick = onClickBack
        )
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_reminders_title),
            textAlign = TextAlign.Start
        )
        // weight(1f) gives this box all the height left after the toolbar, header and button, so
        // the button stays at the bottom and the image scales into what remains.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // Uses the device's dark-mode setting to choose which screenshot drawable to show.
            if (isSystemInDarkTheme()) {
                Image(
                    painter = painterResource(R.drawable.img_reminder_permission_dark),
                    contentDescription = "Reminder permission screenshot",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.img_reminder_permission_light),
                    contentDescription = "Reminder permission screenshot",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The click lambda is remembered and keyed on context, launcher and callback, so it is
            // rebuilt whenever any of them changes and never calls an outdated one.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_onboarding_reminder_remindMeToWorkout),
                onClick = remember(context, requestPermissionLauncher, onClickRemindMe) {{
                    // Notification permission only needs a runtime request on Android 13+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // If the permission is already granted, no dialog is shown and the flow
                        // goes straight to the callback.
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                    // Runs on every SDK level and whether or not a request was launched. Because
                    // launch() returns before the user answers, this call does not wait for the
                    // permission result.
                    onClickRemindMe()
                }}
            )
        }
    }
}
