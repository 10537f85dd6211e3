/*
 * Builds the Compose UI for a screen where the user picks exercises to add, or one exercise to
 * replace another. All state is read from the activity's view model, and every user action is
 * passed back to it. Each composition collects the view model's flows and picks one of three
 * toolbars by priority: selection first, then search, then a plain title bar. Below the toolbar it
 * shows the filter chips, then either the exercise list or an empty-state message, plus a create
 * button and a delete confirmation dialog. Leaving by system back or toolbar back returns the
 * deleted exercises as an RESULT_OK extra and then finishes the activity.
 */
package com.belvaro.app.compose.screen.add_exercises

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.data.util.isCustom
import com.belvaro.app.compose.ui.SLFab
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui.SLToolbarMenuItem
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.burnoutcrew.reorderable.rememberReorderState

/**
 * Receives both launchers ready-made rather than registering them, so this class only launches
 * intents and never sees their results; those come back to whoever registered the launchers.
 */
class AddExercisesContent(
    private val activity: AddExercisesActivity,
    private val exerciseFiltersResult: ActivityResultLauncher<Intent>,
    private val createExerciseResult: ActivityResultLauncher<Intent>,
) {
    /**
     * As an invoke operator, an instance can be called like a composable function, for example
     * content() inside setContent.
     */
    @Composable
    operator fun invoke() {
        // Each getter is collected without an initial value, which collectAsState only allows for
        // a StateFlow, so every new value recomposes this function.
        val shownExercises by activity.viewModel.getShownExercises().collectAsState()
        val selectedExercises by activity.viewModel.getSelectedExercises().collectAsState()
        val searchQuery by activity.viewModel.getSearchQuery().collectAsState()
        val selectedFilters by activity.viewModel.getSelectedFilters().collectAsState()
        val exerciseBeingReplaced by activity.viewModel.getExerciseBeingReplaced().collectAsState()
        val isReplacing by activity.viewModel.isReplacing().collectAsState()
        // Saved across recreation such as rotation, so an open delete dialog stays open.
        val showDeleteDialog = rememberSaveable { mutableStateOf(false) }

        val systemUiController = rememberSystemUiController()
        // The last flag is true exactly when the selection or search toolbar is shown below
        // instead of the plain title toolbar.
        SLSystemUiThemeEffect(
            systemUiController,
            activity.viewModel.getTheme().collectAsState().value,
            selectedExercises.isNotEmpty() || searchQuery != null
        )

        // Catches system back and sends the same result as the toolbar back action further down.
        // The ArrayList copy makes the list go in through the Serializable putExtra overload. The
        // result is RESULT_OK even when the list is empty.
        BackHandler {
            Intent().also {
                it.putExtra(
                    "AddExerciseActivity.DeletedExercises",
                    ArrayList(activity.viewModel.getDeletedExercises().value)
                )
                // Set before finish() so the calling screen receives it.
                activity.setResult(Activity.RESULT_OK, it)
            }
            activity.finish()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .safeDrawingPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                // Branch order sets priority: with a search query of "squat" and two exercises
                // selected, the selection toolbar wins and the search field is hidden.
                when {
                    selectedExercises.isNotEmpty() -> {
                        // The count comes from the selected ids, while the custom check below only
                        // sees selected items still in the shown list. So three selected with one
                        // filtered out gives a count of 3 but checks only 2. If every selected id
                        // is hidden, all() on the empty list returns true.
                        val totalSelectedExercises = selectedExercises.size
                        val selectedExerciseItems = shownExercises.filter {
                            selectedExercises.contains(it.id)
                        }
                        val areAllSelectedExercisesCustom: Boolean =
                            selectedExerciseItems.all { it.isCustom() }

                        // Delete only opens the confirmation dialog; nothing is removed until it
                        // is confirmed.
                        SelectionToolbar(
                            totalSelectedExercises = totalSelectedExercises,
                            areAllSelectedExercisesCustom = areAllSelectedExercisesCustom,
                            onClearSelectedExercisesPressed = activity.viewModel::onClearSelectedExercisesPressed,
                            onCheckPressed = activity.viewModel::onCheckPressed,
                            onDeleteSelectedExercisesPressed = { showDeleteDialog.value = true }
                        )
                    }

                    // The !! below is needed because a delegated property cannot be smart-cast
                    // after the null check.
                    searchQuery != null -> {
                        SearchToolbar(
                            searchQuery = searchQuery!!,
                            onSearchQueryChanged = activity.viewModel::onSearchQueryChanged,
                            onCloseClicked = activity.viewModel::onSearchCleared
                        )
                    }

                    else -> {
                        // Title choice: replacing with a known exercise gives replacing_x filled
                        // with that exercise, replacing without one gives replace_exercise, and
                        // otherwise add_exercises.
                        val title = if (isReplacing) {
                            if (exerciseBeingReplaced != null) {
                                stringResource(R.string.replacing_x, exerciseBeingReplaced!!)
                            } else {
                                stringResource(id = R.string.replace_exercise)
                            }
                        } else {
                            stringResource(id = R.string.add_exercises)
                        }

                        // Only Search and Filters are offered, so the else branch in the click
                        // handler is reached only for items not listed here.
                        SLToolbar(
                            title = title,
                            isBackEnabled = true,
                            menuItems = listOf(
                                SLToolbarMenuItem.Search,
                                SLToolbarMenuItem.Filters
                            ),
                            onMenuItemClicked = { action ->
                                when (action) {
                                    is SLToolbarMenuItem.Search -> activity.viewModel.onSearchPressed()
                                    is SLToolbarMenuItem.Filters -> exerciseFiltersResult.launch(
                                        GoToAction.exerciseFiltersActivityIntent(
                                            activity.viewModel.getSelectedFilters().value.map { it.ordinal }
                                        )
                                    )
                                    else -> {}
                                }
                            },
                            onBackPressed = {
                                Intent().also {
                                    // Same result as the BackHandler above, so both exits return
                                    // the deleted exercises identically.
                                    it.putExtra(
                                        "AddExerciseActivity.DeletedExercises",
                                        ArrayList(activity.viewModel.getDeletedExercises().value)
                                    )
                                    activity.setResult(Activity.RESULT_OK, it)
                                }
                                activity.finish()
                            }
                        )
                    }
                }

                // Selected filters (if any)
                if (selectedFilters.isNotEmpty()) {
                    // Wraps chips onto new lines when they do not fit, with 8dp between chips and
                    // 16dp between rows.
                    FlowRow(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        mainAxisSpacing = 8.dp,
                        crossAxisSpacing = 16.dp
                    ) {
                        ExerciseFilterChips(
                            selectedFilters = selectedFilters,
                            activity = activity
                        )
                    }
                }

                // Only its listState is used, as the LazyColumn's scroll state.
                val reorderableState = rememberReorderState()

                val unavailableExercises by activity.viewModel.getUnavailableExercises().collectAsState()

                if (shownExercises.isNotEmpty()) {
                    // The 64dp bottom padding lets the last row scroll above the bottom-end
                    // floating button.
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = 16.dp),
                        state = reorderableState.listState,
                        contentPadding = PaddingValues(bottom = 64.dp)
                    ) {
                        // Each item is its own key, so the list must not hold two equal items;
                        // LazyColumn requires unique keys.
                        items(
                            count = shownExercises.size,
                            key = { shownExercises[it] }
                        ) { i ->
                            ExerciseListItem(
                                shownExercises = shownExercises,
                                unavailableExercises = unavailableExercises,
                                activity = activity,
                                selectedExercises = selectedExercises,
                                i = i
                            )
                        }
                    }
                } else {
                    // A null or whitespace-only query, such as "  ", shows the filters message.
                    // Any other query shows the query message, where !! holds because a non-blank
                    // query cannot be null.
                    if (searchQuery.orEmpty().isBlank()) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .padding(top = 48.dp),
                            text = stringResource(id = R.string.no_exercises_that_match_filters),
                            color = MaterialTheme.colors.onBackground,
                            style = MaterialTheme.typography.body1,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .padding(top = 48.dp),
                            text = stringResource(
                                id = R.string.no_exercises_that_match_query,
                                searchQuery!!
                            ),
                            color = MaterialTheme.colors.onBackground,
                            style = MaterialTheme.typography.body1,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // Floating Action Button
            if (selectedExercises.isEmpty()) {
                // Shown only while nothing is selected, so it never overlaps selection mode.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(16.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    // Passes the current search query, possibly null, to prefill the name of the
                    // new exercise.
                    SLFab(
                        text = stringResource(id = R.string.create_exercise),
                        icon = painterResource(id = R.drawable.icon_add),
                        onClick = {
                            createExerciseResult.launch(
                                GoToAction.createExerciseActivityIntent(
                                    prefillExerciseName = searchQuery
                                )
                            )
                        }
                    )
                }
            }
        }

        // Confirming calls the view model and then closes the dialog; dismissing only closes it
        // and leaves the selection as it was.
        if (showDeleteDialog.value) {
            DeleteExercisesDialog(
                onDeleteConfirmed = {
                    activity.viewModel.onDeleteSelectedExercisesConfirmed()
                    showDeleteDialog.value = false
                },
                onDismiss = {
                    showDeleteDialog.value = false
                }
            )
        }
    }
}
