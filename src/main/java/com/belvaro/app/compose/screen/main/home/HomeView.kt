/*
 * Draws the Home tab from HomeViewModel's state flows. Each flow is collected into Compose state,
 * so a new emission recomposes the screen. A toolbar sits above one lazy list, which holds in
 * order: the notice cards, the ongoing workout card, an empty-state message and the upcoming
 * workout cards. Every user action is forwarded to the view model. The only state the view holds
 * itself is the saveable Health Connect dismissal flag. formatWorkoutDate builds the date label of
 * upcoming cards, HomeWorkoutCard lays out workout cards and HomeNoticeCard lays out notices.
 */
package com.belvaro.app.compose.screen.main.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.data.format.formatSetRepWeight
import com.belvaro.app.compose.data.util.isToday
import com.belvaro.app.compose.data.util.isTomorrow
import com.belvaro.app.compose.data.util.toDate
import com.belvaro.app.compose.data.util.toMinutes
import com.belvaro.app.compose.logic.dab.getDeloadAfterBreakTimeMessage
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui.SLToolbar_WithSubtitle
import com.belvaro.lib.core.temp.data.model.workout.Workout
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * At most this many exercises are listed on a workout card; the rest are counted in one line.
 */
private const val MAX_EXERCISES_ON_CARD = 3

/**
 * Content of the Home tab: the current program in the toolbar (with Try Pro for users without
 * Pro), the notices the view model asks for (battery saving, Health Connect, deload after a
 * break), the workout in progress and the upcoming workouts of the program. Tapping a workout, or
 * Start workout on the next one, goes through HomeViewModel.onWorkoutPressed, which opens the
 * log-workout screen or asks first when another workout is in progress.
 *
 * @param onHealthConnect opens the help page about Health Connect.
 * @param onGoSLTimer opens the help page about the rest timer and battery saving.
 */
@Composable
fun HomeView(
    viewModel: HomeViewModel,
    onHealthConnect: () -> Unit,
    onGoSLTimer: () -> Unit,
) {
    // collectAsState subscribes for as long as HomeView stays in composition and starts from each
    // flow's current value, so the first frame already has data.
    val isProUser by viewModel.isProUser.collectAsState()
    val currentProgram by viewModel.currentProgram.collectAsState()
    val ongoingWorkoutWithDuration by viewModel.ongoingWorkoutWithDuration.collectAsState()
    val upcomingWorkouts by viewModel.upcomingWorkouts.collectAsState()
    val deloadAfterBreakWorkoutTime by viewModel.deloadAfterBreakWorkoutTime.collectAsState()
    val showHealthConnectMigrationDisclaimer by viewModel.showHealthConnectMigrationDisclaimer.collectAsState()
    val showBatteryDisclaimer by viewModel.showBatterDisclaimerFlow.collectAsState()
    // The view model only stores the dismissal, so the notice is hidden here at once.
    var isHealthConnectNoticeDismissed by rememberSaveable { mutableStateOf(false) }
    // Read once here because getDeloadAfterBreakTimeMessage is an ordinary call that needs a
    // Context rather than a composable lookup.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
    ) {
        // Null for Pro users, so the toolbar gets no extra content. The RowScope receiver lets the
        // toolbar place the button inside its own row.
        val tryProButton: (@Composable RowScope.() -> Unit)? =
            if (isProUser) null else {
                {
                    TextButton(onClick = { viewModel.onTryProButtonPressed() }) {
                        Text(
                            text = stringResource(R.string.try_pro),
                            color = MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.button,
                        )
                    }
                }
            }
        // Copied into a local val because a property delegated with "by" cannot be smart-cast.
        // Without the copy, program.name below would not compile on the nullable value.
        val program = currentProgram
        if (program != null) {
            // The no-op back handler is passed because the toolbar requires one.
            SLToolbar_WithSubtitle(
                title = stringResource(R.string.title_home),
                subtitle = program.name,
                onBackPressed = {},
                extraContent = tryProButton,
            )
        } else {
            SLToolbar(
                title = stringResource(R.string.title_home),
                onBackPressed = {},
                extraContent = tryProButton,
            )
        }

        // The notice and ongoing items use fixed keys, so their identity holds when items above
        // them appear or disappear. Upcoming workouts are added without keys and are identified by
        // position.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            if (showBatteryDisclaimer) {
                item(key = "battery") {
                    HomeNoticeCard(
                        title = stringResource(R.string.disable_battery_saving_mode),
                        text = stringResource(R.string.timer_can_stop_or_disappear),
                        primaryText = stringResource(R.string.learn_more),
                        onPrimaryClick = onGoSLTimer,
                        secondaryText = stringResource(R.string.home_dismiss),
                        onSecondaryClick = { viewModel.onBatterMessageDismissed() },
                    )
                }
            }
            // Needs both the view model's flag and the local flag. A dismissal hides the card at
            // once, before the flow emits anything new.
            if (showHealthConnectMigrationDisclaimer && !isHealthConnectNoticeDismissed) {
                item(key = "health_connect") {
                    HomeNoticeCard(
                        title = stringResource(R.string.sync_with_health_connect),
                        text = stringResource(R.string.sync_with_health_connect_desc),
                        primaryText = stringResource(R.string.sync_with_health_connect),
                        onPrimaryClick = { viewModel.onSyncHealthConnectClick() },
                        secondaryText = stringResource(R.string.learn_more),
                        onSecondaryClick = onHealthConnect,
                        tertiaryText = stringResource(R.string.home_dismiss),
                        onTertiaryClick = {
                            viewModel.onClickDismissHealthConnect()
                            isHealthConnectNoticeDismissed = true
                        },
                    )
                }
            }
            // The deload notice exists only while the view model supplies a non-null time. That
            // time is turned into the card's text.
            deloadAfterBreakWorkoutTime?.let { lastWorkoutTime ->
                item(key = "deload") {
                    HomeNoticeCard(
                        title = stringResource(R.string.home_deload_after_break_title),
                        text = lastWorkoutTime.getDeloadAfterBreakTimeMessage(context),
                        primaryText = stringResource(R.string.deload),
                        onPrimaryClick = { viewModel.onDeloadPressed() },
                    )
                }
            }
            // The ongoing value is destructured into the workout and its elapsed duration. The
            // label joins the in-progress text and the minutes with " · ".
            ongoingWorkoutWithDuration?.let { (workout, duration) ->
                item(key = "ongoing") {
                    HomeWorkoutCard(
                        workout = workout,
                        label = stringResource(R.string.workout_in_progress) + " · " +
                            stringResource(R.string.x_min, duration.toMinutes()),
                        isOngoing = true,
                        actionText = stringResource(R.string.home_resume_workout),
                        onClick = { viewModel.onResumeCurrentWorkoutPressed() },
                    )
                }
            }
            // The message shows only when there is neither an ongoing workout nor any upcoming
            // one. An ongoing workout with no upcoming ones shows no message.
            if (ongoingWorkoutWithDuration == null && upcomingWorkouts.isEmpty()) {
                item(key = "empty") {
                    Text(
                        text = stringResource(R.string.home_no_upcoming_workouts),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
            // The index is used only to find the first upcoming workout. A workout with a null
            // start gets an empty label. For example, with an ongoing workout and three upcoming
            // ones, none of the three shows a button.
            itemsIndexed(upcomingWorkouts) { index, workout ->
                HomeWorkoutCard(
                    workout = workout,
                    label = workout.start?.let { formatWorkoutDate(it) } ?: "",
                    isOngoing = false,
                    // Only the next workout gets the start button; every card can be tapped.
                    actionText = if (index == 0 && ongoingWorkoutWithDuration == null) stringResource(R.string.start_workout) else null,
                    onClick = { viewModel.onWorkoutPressed(workout) },
                )
            }
        }
    }
}

/**
 * "Today", "Tomorrow", or the weekday and date in the device language, e.g. "Mon, 3 Jun".
 */
@Composable
private fun formatWorkoutDate(start: Long): String = when {
    // Today is checked before tomorrow, and any other day falls through to the formatter. The
    // formatter uses the device's default locale at call time and is built anew on every call.
    start.isToday() -> stringResource(R.string.home_today)
    start.isTomorrow -> stringResource(R.string.home_tomorrow)
    else -> SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(start.toDate())
}

/**
 * Card of one workout: its name, the date (or in-progress) label, the first exercises with their
 * sets, reps and weight, and an optional action button. The workout in progress has a
 * primary-coloured outline. Tapping the card does the same as the button.
 */
@Composable
private fun HomeWorkoutCard(
    workout: Workout,
    label: String,
    isOngoing: Boolean,
    actionText: String?,
    onClick: () -> Unit,
) {
    // Needed by formatSetRepWeight, which takes a Context.
    val context = LocalContext.current
    // A null exercise list is treated as empty, so the card shows no exercise rows and no count
    // line.
    val exercises = workout.exercises.orEmpty()
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(1.dp, if (isOngoing) MaterialTheme.colors.primary else borderUnselectedColor),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title falls back from nickname to name, then to an empty string. Weight 1f
                // lets it take the free space and be cut with an ellipsis, so the label on the
                // right is never squeezed out.
                Text(
                    text = workout.definition?.nickname ?: workout.definition?.name ?: "",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.h6,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The label is primary-coloured for the workout in progress and dimmed otherwise.
                Text(
                    text = label,
                    color = if (isOngoing) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2,
                )
            }
            // Example: with 5 exercises, rows are drawn for the first 3 and the count line below
            // reports 2 more.
            exercises.take(MAX_EXERCISES_ON_CARD).forEach { exercise ->
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = exercise.name ?: "",
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body2,
                    )
                    Text(
                        text = exercise.formatSetRepWeight(context),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body2,
                        textAlign = TextAlign.End,
                    )
                }
            }
            // Shown only when some exercises were cut off, so exactly 3 exercises give no count
            // line.
            if (exercises.size > MAX_EXERCISES_ON_CARD) {
                Text(
                    text = stringResource(R.string.workout_item_view_more_lifts, exercises.size - MAX_EXERCISES_ON_CARD),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2,
                )
            }
            // The button reuses the card's onClick, so both run the same action.
            if (actionText != null) {
                SLFilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = actionText,
                    onClick = onClick,
                )
            }
        }
    }
}

/**
 * Notice card with a title, a text and up to three text buttons, the first in the primary colour.
 */
@Composable
private fun HomeNoticeCard(
    title: String,
    text: String,
    primaryText: String,
    onPrimaryClick: () -> Unit,
    secondaryText: String? = null,
    onSecondaryClick: () -> Unit = {},
    tertiaryText: String? = null,
    onTertiaryClick: () -> Unit = {},
) {
    // The card itself is not clickable; only its buttons react to taps.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(1.dp, borderUnselectedColor),
        elevation = 0.dp,
    ) {
        // The end and bottom padding are smaller than start and top, so the text buttons sit
        // nearer the corner.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                text = text,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body2,
            )
            // With End arrangement, the buttons are laid out tertiary, secondary, primary from
            // left to right. The primary action is therefore always rightmost, and absent buttons
            // leave no gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                if (tertiaryText != null) {
                    TextButton(onClick = onTertiaryClick) { Text(tertiaryText) }
                }
                if (secondaryText != null) {
                    TextButton(onClick = onSecondaryClick) { Text(secondaryText) }
                }
                TextButton(onClick = onPrimaryClick) {
                    Text(text = primaryText, color = MaterialTheme.colors.primary)
                }
            }
        }
    }
}
