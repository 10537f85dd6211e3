/*
 * Shows the reminder step as a Scaffold: the top bar carries the progress and the optional back
 * action, the bottom bar holds the single Continue button, and the scrolling body has the title
 * followed by a theme-matched image. The screen keeps no state of its own, so every outcome of the
 * permission request, and the move to the next step, is left to the caller's callbacks.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3Header
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar

/**
 * Asks to turn on workout reminders: the header above a screenshot of the reminder, matching the
 * theme. Continue calls onEnableNotifications, which starts the system permission request; the
 * caller moves on once that request has been answered.
 */
@Composable
fun SL3Screen_AskNotification(
    onEnableNotifications: () -> Unit,
    onBack: (() -> Unit)? = null,
    progress: Float? = null,
) {
    // With onBack null, no back handler is registered and the top bar gets null as well, so both
    // back routes depend on the same parameter.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // The Scaffold's paddingValues are applied before the list's own 24dp side padding, so the
    // content clears both the top bar and the bottom bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                onBack = onBack,
            )
        },
        bottomBar = {
            SL3SelectionBottomBar {
                // The button takes onEnableNotifications as its click handler directly, and
                // nothing here disables it after a tap, so each tap calls the callback again until
                // the caller leaves this screen.
                SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = onEnableNotifications,
                )
            }
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                // The header gets only a title, with no subtitle.
                SL3Header(title = stringResource(R.string.sl3_notification_title))
            }
            item {
                // The Box adds another 16dp on each side within the list's 24dp padding and
                // centres the image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The drawable is picked from SL3.isDarkTheme() on each composition, so a
                    // theme change swaps the image. FillWidth scales it to the Box's width, and
                    // its height follows the image's aspect ratio.
                    Image(
                        painter = painterResource(
                            if (SL3.isDarkTheme()) R.drawable.notification_permission_dark
                            else R.drawable.notification_permission_light
                        ),
                        contentDescription = "Reminder permission screenshot",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }
        }
    }
}
