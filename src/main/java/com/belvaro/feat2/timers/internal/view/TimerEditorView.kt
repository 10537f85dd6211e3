/*
 * Shows, for one exercise, which timer checkpoints (in seconds) are switched on in either its
 * success list or its failure list, as chosen by the type argument. TimerEditorView finds the
 * exercise's entry, lists the default values and then the custom values as SingleTimerView rows,
 * and sends each row's toggle or delete to the success or failure callback that matches the type.
 * A floating button opens CreateTimerDialog, and a confirmed value goes to the matching creation
 * callback. The only state kept here is whether the dialog is visible. Checkbox states come
 * entirely from the lists passed in, so a toggle shows only once the caller supplies updated
 * lists.
 */
package com.belvaro.feat2.timers.internal.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLFab
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.feat2.timers.api.activity.timers.TimersViewModel
import com.belvaro.feat2.timers.internal.dialog.CreateTimerDialog
import com.belvaro.lib.core.temp.util.timer.secondsToMinutesString

@Composable
fun TimerEditorView(
    modifier: Modifier = Modifier,
    type: TimerEditorViewType,
    exerciseId: String?,
    timeCheckpoints: List<TimersViewModel.TimeCheckpoint>,
    defaultTimeCheckpoints: Set<Int>,
    customTimeCheckpoints: Set<Int>,
    onSuccessTimeCheckpointClick: (Int) -> Unit,
    onFailTimeCheckpointClick: (Int) -> Unit,
    onDeleteSuccessTimeCheckpoint: (Int) -> Unit,
    onDeleteFailTimeCheckpoint: (Int) -> Unit,
    onSuccessCheckPointCreated: (Int) -> Unit,
    onFailureCheckpointCreated: (Int) -> Unit,
    onBackPress: () -> Unit
) {
    // The system back gesture is sent to the same callback as the toolbar's navigation icon, so
    // the caller alone decides how to leave the screen.
    BackHandler { onBackPress() }

    // rememberSaveable keeps the dialog open across configuration changes, such as a rotation,
    // instead of resetting it to hidden.
    var isCreateTimerDialogShown by rememberSaveable { mutableStateOf(false) }
    // If no entry matches exerciseId, the composable returns here and draws nothing. BackHandler
    // was registered above, so back still works on that blank screen.
    val exerciseTimeCheckpoints = timeCheckpoints.firstOrNull { it.exerciseId == exerciseId }
        ?: return

    // This list drives every checkbox. For example, with type SUCCESS and 60 in the success list,
    // the row for 60 is checked in both sections.
    val selectedTimeCheckpoints = if (type == TimerEditorViewType.SUCCESS) {
        exerciseTimeCheckpoints.success
    } else {
        exerciseTimeCheckpoints.failure
    }

    Column(modifier) {
        SLToolbar(
            title = stringResource(
                if (type == TimerEditorViewType.SUCCESS) R.string.success
                else R.string.failure
            ),
            navigationIcon = true,
            onNavigationOnClicked = onBackPress
        )
        // weight(1f) gives the Box all the height below the toolbar, so the button's BottomEnd
        // alignment is the bottom of the visible area and not the end of the list.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Default rows pass no onDelete, so they never show a delete icon.
                defaultTimeCheckpoints.forEach { timerCheckpoint ->
                    SingleTimerView(
                        timerCheckpoint = timerCheckpoint,
                        isEnabled = selectedTimeCheckpoints.contains(timerCheckpoint),
                        isCustom = false,
                        onClick = {
                            if (type == TimerEditorViewType.SUCCESS) {
                                onSuccessTimeCheckpointClick.invoke(timerCheckpoint)
                            } else {
                                onFailTimeCheckpointClick.invoke(timerCheckpoint)
                            }
                        }
                    )
                }
                // The header and its spacing appear only when at least one custom value exists. A
                // value in both sets is listed once in each section.
                if (customTimeCheckpoints.isNotEmpty()) {
                    Spacer(Modifier.height(24.dp))
                    Text(
                        text = stringResource(R.string.your_timers),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium)
                    )
                    Spacer(Modifier.height(16.dp))
                    customTimeCheckpoints.forEach { timerCheckpoint ->
                        SingleTimerView(
                            timerCheckpoint = timerCheckpoint,
                            isEnabled = selectedTimeCheckpoints.contains(timerCheckpoint),
                            isCustom = true,
                            onDelete = {
                                if (type == TimerEditorViewType.SUCCESS) {
                                    onDeleteSuccessTimeCheckpoint(timerCheckpoint)
                                } else {
                                    onDeleteFailTimeCheckpoint(timerCheckpoint)
                                }
                            },
                            onClick = {
                                if (type == TimerEditorViewType.SUCCESS) {
                                    onSuccessTimeCheckpointClick.invoke(timerCheckpoint)
                                } else {
                                    onFailTimeCheckpointClick.invoke(timerCheckpoint)
                                }
                            }
                        )
                    }
                }
            }
            // The button is placed after the scrolling column inside the Box, so it draws on top
            // of the list rows.
            SLFab(
                text = stringResource(R.string.add_timer),
                icon = painterResource(com.belvaro.compose.R.drawable.icon_add),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 16.dp),
                onFabClicked = {
                    isCreateTimerDialogShown = true
                }
            )
            if (isCreateTimerDialogShown) {
                CreateTimerDialog(
                    title = stringResource(
                        if (type == TimerEditorViewType.SUCCESS) R.string.success
                        else R.string.failure_desc
                    ),
                    onConfirm = {
                        if (type == TimerEditorViewType.SUCCESS) {
                            // The callback runs before the dialog is hidden, so the new value is
                            // handed over first. Dismissing the dialog only hides it and creates
                            // nothing.
                            onSuccessCheckPointCreated.invoke(it)
                        } else {
                            onFailureCheckpointCreated.invoke(it)
                        }
                        isCreateTimerDialogShown = false
                    },
                    onDismiss = { isCreateTimerDialogShown = false }
                )
            }
        }
    }
}

/**
 * Draws one checkpoint as a row containing a checkbox, a clickable label and, for custom values
 * only, a delete icon.
 */
@Composable
private fun SingleTimerView(
    modifier: Modifier = Modifier,
    timerCheckpoint: Int,
    isEnabled: Boolean,
    isCustom: Boolean,
    onDelete: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The new checked value is ignored and onClick is called instead, so the box changes only
        // when the caller's lists change.
        Checkbox(checked = isEnabled, onCheckedChange = {
            onClick.invoke()
        })
        // Tapping the label runs the same onClick as the checkbox. For example, 90 seconds is
        // shown as formatted by secondsToMinutesString.
        Text(
            text = timerCheckpoint.secondsToMinutesString(),
            modifier = Modifier
                .weight(1f)
                .clickable {
                    onClick.invoke()
                },
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high)
        )
        if (isCustom) {
            Icon(
                painter = painterResource(com.belvaro.compose.R.drawable.icon_delete),
                contentDescription = "Delete timer",
                modifier = Modifier
                    .clickable {
                        // onDelete is nullable, so a custom row created without it does nothing
                        // when the icon is tapped.
                        onDelete?.invoke()
                    }
                    .padding(12.dp),
                tint = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium)
            )
        }
    }
}
