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

class SetsRepsActivity : ComponentActivity() {

    val viewModel: SetsRepsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this extra the exercise stays null, the toolbar title falls back to an empty
        // string, and the rest of the screen still renders.
        intent?.getParcelableExtra<Exercise>("SetsRepsActivity.Exercise")?.let {
            // The view model outlives configuration changes, so on recreation it already holds the
            // exercise and the intent copy must not overwrite it.
            if (viewModel.exercise == null) {
                viewModel.exercise = it
            }
        }

        setContent {
            // Dialog visibility is saveable so an open dialog survives rotation and process
            // recreation, unlike plain remember.
            var isAddSetsRepsDialogVisible by rememberSaveable { mutableStateOf(false) }
            var isDeleteSetsRepsDialogVisible by rememberSaveable { mutableStateOf(false) }
            val exerciseName = viewModel.exercise?.name ?: ""
            // Collected inside setContent so a new selection recomposes the list and moves the
            // selected mark; the back handlers read the value captured at the latest composition.
            val currentSetsReps = viewModel.currentSetsReps.collectAsState().value
            val customSetsReps = viewModel.customSetsReps.collectAsState().value
            val allSetsReps = viewModel.allSetsReps.collectAsState().value

            SLTheme(theme = viewModel.theme.collectAsState().value) {
                SLSystemUiThemeEffect(rememberSystemUiController(), viewModel.theme.collectAsState().value, false)

                // Leaving the screen returns the selected sets/reps to the caller
                BackHandler {
                    // Sets go out as first and reps as second of the pair; the caller reads them
                    // back under these two extra keys. The !! throws if no scheme is selected when
                    // leaving, so currentSetsReps must be non-null before back is possible.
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
                    // Only the column scrolls; the button box sits outside it so it stays fixed at
                    // the bottom corner.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = MaterialTheme.colors.background)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // The toolbar back arrow must return the same result as the system back
                        // handler; change both together.
                        SLToolbar(
                            title = exerciseName,
                            backPressEnabled = true,
                            onBack = {
                                setResult(
                                    RESULT_OK,
                                    Intent()
                                        .putExtra("SetsRepsActivity.ResultExerciseSets", currentSetsReps!!.first)
                                        .putExtra("SetsRepsActivity.ResultExerciseReps", currentSetsReps!!.second)
                                )
                                finish()
                            }
                        )

                        // The user's own section, header included, is hidden while the user has no
                        // custom schemes; the full list below always shows.
                        if (customSetsReps.isNotEmpty()) {
                            Text(
                                stringResource(R.string.your_sets_reps),
                                modifier = Modifier.padding(16.dp),
                                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                                style = MaterialTheme.typography.body2
                            )

                            customSetsReps.forEach {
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

                        allSetsReps.forEach {
                            SetRepItem(
                                setsReps = it,
                                isSelected = currentSetsReps == it,
                                onSelect = { viewModel.onSetRepSchemeSelected(it) },
                                onDelete = {}
                            )
                        }

                        // Leaves room so the last row can scroll clear of the floating add button.
                        Spacer(modifier = Modifier.height(72.dp))
                    }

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
