/*
 * Lets the user pick a sets/reps scheme for one exercise and hands the chosen pair back to the
 * calling screen when they leave. The activity reads flows from SetsRepsViewModel (current choice,
 * user-defined schemes, built-in schemes, theme) and draws each scheme as a selectable row, where
 * a tap calls onSetRepSchemeSelected. A floating button opens an add dialog whose pair goes to
 * onSetRepSchemeCreated. Removing a user-defined scheme takes two calls in order:
 * onSetRepDeletePressed when the row's icon is tapped, then onSetRepDeleted only if the
 * confirmation dialog is accepted. Both back paths set RESULT_OK with sets and reps extras, then
 * finish.
 */
package com.belvaro.compose.screen.sets_reps

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLFab
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import com.belvaro.app.compose.data.format.formatSetRepScheme
import com.belvaro.app.compose.data.format.formatSetRepSchemeDescriptive
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLDialog
import com.belvaro.app.compose.ui.SLOutlinedIntegerNumberTextField
import com.belvaro.app.compose.ui.SLRadioButton

class SetsRepsActivity : ComponentActivity() {

    /**
     * Koin's viewModel() delegate binds the model to this activity's ViewModelStore, so its state,
     * including the exercise, outlives recreation such as rotation.
     */
    internal val viewModel: SetsRepsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves exercise untouched, and the toolbar title then falls back to an
        // empty name.
        intent?.getParcelableExtra<Exercise>("SetsRepsActivity.Exercise")?.let {
            // The intent's exercise is copied in only the first time; on recreation the model
            // already holds one and it is not overwritten.
            if (viewModel.exercise == null) {
                viewModel.exercise = it
            }
        }

        setContent {
            // rememberSaveable keeps an open dialog open across recreation; both flags start
            // false.
            var isAddSetsRepsDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isDeleteSetsRepsDialogVisible by rememberSaveable { mutableStateOf(false) }
            val exerciseName = viewModel.exercise?.name ?: ""
            // Each collectAsState read recomposes on a new emission, so the lambdas below always
            // capture the latest selection and lists.
            val currentSetsReps = viewModel.currentSetsReps.collectAsState().value
            val customSetsReps = viewModel.customSetsReps.collectAsState().value
            val allSetsReps = viewModel.allSetsReps.collectAsState().value

            SLTheme(theme = viewModel.theme.collectAsState().value) {
                SLSystemUiThemeEffect(rememberSystemUiController(), viewModel.theme.collectAsState().value, false)

                // Leaving the screen returns the selected sets/reps to the caller
                BackHandler {
                    // The pair's first value is sent as sets and the second as reps, so a
                    // selection of (3, 10) returns 3 sets and 10 reps.
                    setResult(
                        RESULT_OK,
                        Intent()
                            .putExtra("SetsRepsActivity.ResultExerciseSets", currentSetsReps!!.first)
                            .putExtra("SetsRepsActivity.ResultExerciseReps", currentSetsReps!!.second)
                    )
                    finish()
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = MaterialTheme.colors.background)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = MaterialTheme.colors.background)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // The toolbar arrow sets the same result as the BackHandler, so the two
                        // must be kept in step if the extras or their keys change.
                        SLToolbar(
                            title = exerciseName,
                            isBackEnabled = true,
                            onBackPressed = {
                                setResult(
                                    RESULT_OK,
                                    Intent()
                                        .putExtra("SetsRepsActivity.ResultExerciseSets", currentSetsReps!!.first)
                                        .putExtra("SetsRepsActivity.ResultExerciseReps", currentSetsReps!!.second)
                                )
                                finish()
                            }
                        )

                        // The "your" header and its rows are drawn only when the user has at least
                        // one custom scheme; otherwise only the full list shows.
                        if (customSetsReps.isNotEmpty()) {
                            Text(
                                stringResource(R.string.your_sets_reps),
                                modifier = Modifier.padding(16.dp),
                                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                                style = MaterialTheme.typography.body2
                            )

                            customSetsReps.forEach {
                                // Selection compares pairs by value, so a scheme present in both
                                // lists shows as selected in both sections at once.
                                SetRepItem(
                                    setsReps = it,
                                    isSelected = currentSetsReps == it,
                                    isUserDefined = true,
                                    onSelect = { viewModel.onSetRepSchemeSelected(it) },
                                    onDelete = {
                                        viewModel.onSetRepDeletePressed(it)
                                        isDeleteSetsRepsDialogVisible = true
                                    }
                                )
                            }
                        }

                        Text(
                            stringResource(R.string.all_sets_reps),
                            modifier = Modifier.padding(16.dp),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                            style = MaterialTheme.typography.body2
                        )

                        // Built-in rows keep isUserDefined at its default and get an empty
                        // onDelete, so they show no remove icon.
                        allSetsReps.forEach {
                            SetRepItem(
                                setsReps = it,
                                isSelected = currentSetsReps == it,
                                onSelect = { viewModel.onSetRepSchemeSelected(it) },
                                onDelete = {}
                            )
                        }

                        // This bottom gap stops the last row from staying hidden under the
                        // floating button that overlaps the lower right corner.
                        Spacer(modifier = Modifier.height(72.dp))
                    }

                    // This Box is drawn after the scrolling Column in the same parent Box, so the
                    // button sits above the list at the bottom-end corner.
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(16.dp)
                            .align(Alignment.BottomEnd)
                    ) {
                        SLFab(
                            text = stringResource(R.string.add_sets_reps),
                            icon = painterResource(R.drawable.icon_add),
                            onClick = { isAddSetsRepsDialogVisible = true }
                        )
                    }
                }

                // Closing the dialog removes it from composition, so its remembered entries reset
                // to 5 and 5 the next time it opens.
                if (isAddSetsRepsDialogVisible) {
                    AddSetsRepsDialog(
                        onSave = {
                            viewModel.onSetRepSchemeCreated(it)
                            isAddSetsRepsDialogVisible = false
                        },
                        onDismiss = { isAddSetsRepsDialogVisible = false }
                    )
                }

                if (isDeleteSetsRepsDialogVisible) {
                    // This confirm calls onSetRepDeleted, which acts on the item stored earlier by
                    // onSetRepDeletePressed, so the two calls must stay in that order.
                    DeleteSetsRepsDialog(
                        onDelete = {
                            viewModel.onSetRepDeleted()
                            isDeleteSetsRepsDialogVisible = false
                        },
                        onDismiss = { isDeleteSetsRepsDialogVisible = false }
                    )
                }
            }
        }
    }
}

/**
 * Draws one scheme as a row. A tap anywhere on the row selects it, while the optional remove icon
 * has its own click target.
 */
@Composable
private fun SetRepItem(setsReps: Pair<Int, Int>, isSelected: Boolean, isUserDefined: Boolean = false, onSelect: () -> Unit, onDelete: () -> Unit) {
    val context = LocalContext.current
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onSelect)
        .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // The radio button only shows isSelected and gets no click handler of its own; selection
        // comes from the row's clickable.
        SLRadioButton(isSelected)
        // weight(1f) gives the two text lines all the width that is left, which pushes the remove
        // icon to the end of the row.
        Column(modifier = Modifier
            .weight(1f)
            .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start) {
            // The short form and the descriptive form come from the two format extensions on the
            // same pair, shown at high and medium emphasis.
            Text(text = setsReps.formatSetRepScheme(context),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1)
            Text(text = setsReps.formatSetRepSchemeDescriptive(context),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body2)
        }
        // Without isUserDefined the row shows no remove control at all, and the default is false.
        if (isUserDefined) {
            Icon(painter = painterResource(R.drawable.icon_remove),
                contentDescription = "Remove set rep",
                modifier = Modifier.clickable(onClick = onDelete),
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium))
        }
    }
}

/**
 * Collects a new sets/reps pair and passes it to onSave only when OK is pressed. Cancel calls
 * onDismiss and saves nothing.
 */
@Composable
private fun AddSetsRepsDialog(onSave: (Pair<Int, Int>) -> Unit, onDismiss: () -> Unit) {
    // These start at 5 to match the value given to the two fields, so OK is enabled at once with
    // (5, 5).
    val enteredSets = remember { mutableStateOf(5) }
    val enteredReps = remember { mutableStateOf(5) }
    // onConfirm reads the state holders when OK is clicked, so it sends the latest entries. OK is
    // enabled only while sets are within 1..20 and reps are at least 1. For example, sets 25 with
    // reps 8 disables it, and sets 3 with reps 0 also disables it.
    SLDialog(title = stringResource(R.string.add_sets_reps),
        content = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Each field reports a parsed integer through onValueChange, which updates the
                // matching remembered state and recomposes the confirm check.
                SLOutlinedIntegerNumberTextField(modifier = Modifier.fillMaxWidth(),
                    value = 5,
                    label = stringResource(R.string.sets),
                    imeAction = ImeAction.Next,
                    onValueChange = { enteredSets.value = it })
                // Neither field reports an empty entry: the last valid count stays.
                SLOutlinedIntegerNumberTextField(modifier = Modifier.fillMaxWidth(),
                    value = 5,
                    label = stringResource(R.string.reps),
                    imeAction = ImeAction.Done,
                    onValueChange = { enteredReps.value = it })
            }
        },
        confirmText = stringResource(R.string.ok),
        dismissText = stringResource(R.string.cancel),
        onConfirm = remember(onSave, enteredSets, enteredReps) { { onSave(enteredSets.value to enteredReps.value) } },
        onDismiss = onDismiss,
        isConfirmEnabled = enteredSets.value in 1..20 && enteredReps.value > 0)
}

/**
 * Shows only fixed strings. Which scheme gets deleted is held by the view model from the earlier
 * onSetRepDeletePressed call, not by this dialog.
 */
@Composable
private fun DeleteSetsRepsDialog(onDelete: () -> Unit, onDismiss: () -> Unit) {
    // Confirming is passed straight to onDelete; this dialog adds no check of its own.
    SLAlertDialog(title = stringResource(R.string.delete_sets_reps),
        message = stringResource(R.string.delete_sets_reps_message),
        confirmText = stringResource(R.string.delete),
        dismissText = stringResource(R.string.cancel),
        onConfirm = onDelete,
        onDismiss = onDismiss)
}
