/*
 * Shows an editor for choosing which timer durations, in seconds, are selected for one exercise,
 * in either a success or a failure mode set by TimerEditorViewType. TimerEditorView finds the
 * exercise's checkpoint, takes its success or failure set, and lists default durations and then
 * custom ones as SingleTimerView rows, each checked when its value is in that set. Taps, deletes
 * and dialog confirmations go to the success or failure callback matching the type. The view keeps
 * no checkpoint state of its own, so changes appear only when the caller passes in updated
 * collections; only the dialog's visibility is held locally.
 */
package com.belvaro.app.compose.screen.timers.internal.view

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.screen.timers.api.activity.timers.TimersViewModel
import com.belvaro.app.compose.screen.timers.internal.dialog.CreateTimerDialog
import com.belvaro.app.compose.ui.SLFab
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.lib.core.temp.util.timer.secondsToMinutesString

/**
 * Draws one row with a checkbox, the formatted duration and an optional delete icon. The checkbox
 * and the text both call onClick, and the checkbox's new value is ignored, so whether the row
 * becomes checked is decided by the caller through the checked argument.
 */
@Composable
private fun SingleTimerView(
    modifier: Modifier = Modifier,
    seconds: Int,
    checked: Boolean,
    showDelete: Boolean,
    onDelete: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Checkbox(checked = checked, onCheckedChange = {
            onClick()
        })

        Text(
            seconds.secondsToMinutesString(),
            modifier = Modifier
                .weight(1f)
                .clickable { onClick() },
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )

        // The delete icon appears only when showDelete is true; if onDelete is null, tapping it
        // does nothing.
        if (showDelete) {
            Icon(
                painter = painterResource(R.drawable.icon_delete),
                contentDescription = "Delete timer",
                modifier = Modifier
                    .clickable {
                        onDelete?.invoke()
                    }
                    .padding(12.dp),
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }
    }
}

@Composable
fun TimerEditorView(
    modifier: Modifier = Modifier,
    type: TimerEditorViewType,
    exerciseId: String?,
    timeCheckpoints: List<TimersViewModel.TimeCheckpoint>,
    defaultTimeCheckpoints: Set<Int>,
    customTimeCheckpoints: Set<Int>,
    onSuccessTimeCheckpointClick: (seconds: Int) -> Unit,
    onFailTimeCheckpointClick: (seconds: Int) -> Unit,
    onDeleteSuccessTimeCheckpoint: (seconds: Int) -> Unit,
    onDeleteFailTimeCheckpoint: (seconds: Int) -> Unit,
    onSuccessCheckPointCreated: (seconds: Int) -> Unit,
    onFailureCheckpointCreated: (seconds: Int) -> Unit,
    onBackPress: () -> Unit
) {
    // Sends the system back gesture to the same onBackPress that the toolbar's back button uses.
    BackHandler {
        onBackPress()
    }

    // rememberSaveable keeps the create dialog open across configuration changes. It is declared
    // before the early return below.
    val showCreateDialog = rememberSaveable { mutableStateOf(false) }

    // When no checkpoint has a matching exerciseId, the function returns here and draws nothing at
    // all, not even the toolbar; the back handler above is still registered. A null exerciseId
    // matches only a checkpoint whose id is also null.
    val checkpoint = timeCheckpoints.find { it.exerciseId == exerciseId } ?: return

    // Any type other than SUCCESS uses the failure set.
    val checkedSet = if (type == TimerEditorViewType.SUCCESS) {
        checkpoint.success
    } else {
        checkpoint.failure
    }

    Column(modifier = modifier) {
        SLToolbar(
            title = stringResource(
                if (type == TimerEditorViewType.SUCCESS) {
                    R.string.success
                } else {
                    R.string.failure
                }
            ),
            true,
            onBackPressed = onBackPress
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // Default rows cannot be deleted. For example, with defaults {30, 60} and a
                // selected set {60}, only the 60 row is checked.
                defaultTimeCheckpoints.forEach {
                    SingleTimerView(
                        seconds = it,
                        checked = checkedSet.contains(it),
                        showDelete = false
                    ) {
                        if (type == TimerEditorViewType.SUCCESS) {
                            onSuccessTimeCheckpointClick(it)
                        } else {
                            onFailTimeCheckpointClick(it)
                        }
                    }
                }

                // The "your timers" header and the custom rows appear only when custom durations
                // exist. A value found in both the default and the custom sets is shown twice.
                if (customTimeCheckpoints.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(24.dp))

                    Text(
                        text = stringResource(R.string.your_timers),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Custom rows can be deleted as well as toggled; both actions pass the row's
                    // seconds to the callback matching the type.
                    customTimeCheckpoints.forEach {
                        SingleTimerView(
                            seconds = it,
                            checked = checkedSet.contains(it),
                            showDelete = true,
                            onDelete = {
                                if (type == TimerEditorViewType.SUCCESS) {
                                    onDeleteSuccessTimeCheckpoint(it)
                                } else {
                                    onDeleteFailTimeCheckpoint(it)
                                }
                            },
                            onClick = {
                                if (type == TimerEditorViewType.SUCCESS) {
                                    onSuccessTimeCheckpointClick(it)
                                } else {
                                    onFailTimeCheckpointClick(it)
                                }
                            }
                        )
                    }
                }
            }

            // Placed inside the Box and aligned to the bottom end, the button floats over the
            // scrolling list instead of following it.
            SLFab(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 16.dp),
                text = stringResource(R.string.add_timer),
                icon = painterResource(R.drawable.icon_add)
            ) {
                showCreateDialog.value = true
            }

            if (showCreateDialog.value) {
                // For the failure type the dialog title uses failure_desc, not the failure string
                // shown in the toolbar. Confirming passes the new seconds to the matching creation
                // callback and then closes the dialog; dismissing only closes it.
                CreateTimerDialog(
                    title = stringResource(if (type == TimerEditorViewType.SUCCESS) R.string.success else R.string.failure_desc),
                    onConfirm = {
                        if (type == TimerEditorViewType.SUCCESS) {
                            onSuccessCheckPointCreated(it)
                        } else {
                            onFailureCheckpointCreated(it)
                        }

                        showCreateDialog.value = false
                    },
                    onDismiss = {
                        showCreateDialog.value = false
                    }
                )
            }
        }
    }
}
