/*
 * Renders the exercise picker screen for adding or replacing exercises. It reads the activity's
 * view model flows as Compose state and uses them to choose the toolbar, the filter chips, and
 * either the list or an empty message. Selection, search and replacement state all live in the
 * view model. Only the delete-confirmation flag is held locally, and it is shared by the selection
 * toolbar's close action and the dialog callbacks. Click handlers come from helper functions that
 * receive the activity or the two launchers, so the filter and create-exercise screens are started
 * through those launchers.
 */
package com.belvaro.compose.screen.add_exercises

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.data.util.isCustom
import com.belvaro.compose.ui.SLFab
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui.SLToolbarMenuItem
import org.burnoutcrew.reorderable.rememberReorderState

/**
 * Every flow read below is collected with collectAsState, so any emission from the view model
 * recomposes this whole function.
 */
@Composable
internal fun AddExercisesContent(
    activity: AddExercisesActivity,
    exerciseFiltersResult: ActivityResultLauncher<Intent>,
    createExerciseResult: ActivityResultLauncher<Intent>,
) {
    val availableExercises by activity.viewModel.shownExercises.collectAsState()
    val selectedExercises by activity.viewModel.selectedExercises.collectAsState()
    val query by activity.viewModel.searchQuery.collectAsState()
    val filters by activity.viewModel.selectedFilters.collectAsState()
    val replacedExercise by activity.viewModel.exerciseBeingReplaced.collectAsState()
    val isReplacing by activity.viewModel.isReplacing.collectAsState()
    // rememberSaveable keeps the dialog flag across configuration changes. The MutableState object
    // itself is handed to the actions so they can flip it.
    val isDeleteSelectedDialogVisible = rememberSaveable { mutableStateOf(false) }

    val systemUiController = rememberSystemUiController()
    val theme by activity.viewModel.theme.collectAsState()
    // The last argument is true under the same two conditions that replace the default toolbar
    // below: a non-empty selection or an open search.
    SLSystemUiThemeEffect(systemUiController, theme, selectedExercises.isNotEmpty() || query != null)

    // Back presses are always intercepted here, and backAction decides what they do for the
    // current state.
    BackHandler(onBack = backAction(activity))

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Branch order sets priority. With a selection and a non-null query at the same time,
            // the selection toolbar wins and the search toolbar is hidden.
            when {
                selectedExercises.isNotEmpty() -> {
                    val amount = selectedExercises.size
                    // Only exercises currently shown are checked, so selected ids missing from the
                    // shown list are ignored. If none of the selected ids are shown, any() on the
                    // empty list is false and the delete button is shown.
                    val shouldHideDeleteButton =
                        availableExercises.filter { it.id in selectedExercises }.any { !it.isCustom }

                    // onClose is remembered with the dialog state as its key, so the lambda is not
                    // rebuilt on each recomposition unless that state object changes.
                    SelectionToolbar(
                        amount = amount,
                        shouldHideDeleteButton = shouldHideDeleteButton,
                        onCompareActionClicked = selectionCallback1(activity),
                        onDeleteActionClicked = selectionCallback2(activity),
                        onClose = remember(isDeleteSelectedDialogVisible) { dismissSelectionAction(isDeleteSelectedDialogVisible) },
                    )
                }

                // A null query means search is closed. An empty query still shows the search
                // toolbar, but the empty-list branch below then treats it as no query.
                query != null -> {
                    SearchToolbar(
                        query = query,
                        onQueryChanged = searchChangeAction(activity),
                        onClose = searchCloseAction(activity),
                    )
                }

                else -> {
                    SLToolbar(
                        if (isReplacing) {
                            // The !! repeats the null check because a delegated property read
                            // through "by" cannot be smart-cast. When replacing with no exercise
                            // set, the generic replace title is used instead.
                            if (replacedExercise != null) stringResource(
                                R.string.replacing_x,
                                replacedExercise!!
                            ) else stringResource(R.string.replace_exercise)
                        } else stringResource(R.string.add_exercises),
                        true,
                        menuItems = listOf(SLToolbarMenuItem.Search, SLToolbarMenuItem.Filters),
                        onMenuItemClicked = toolbarMenuAction(activity, exerciseFiltersResult),
                        navigationIcon = toolbarBackAction(activity),
                    )
                }
            }

            // Chips appear only while at least one filter is selected, so no empty row or padding
            // is left behind.
            if (filters.isNotEmpty()) {
                FlowRow(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    mainAxisSpacing = 8.dp,
                    crossAxisSpacing = 16.dp,
                ) {
                    selectedFilterChips(filters, activity)
                }
            }

            // The reorder state is remembered across recompositions and supplies the LazyColumn's
            // list state.
            val state = rememberReorderState()
            val unavailableExercises by activity.viewModel.unavailableExercises.collectAsState()

            if (availableExercises.isNotEmpty()) {
                // The 64dp bottom content padding leaves room below the last row in the corner
                // where the create FAB is drawn.
                LazyColumn(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    state = state.listState,
                    contentPadding = PaddingValues(bottom = 64.dp),
                ) {
                    exerciseList(
                        availableExercises,
                        unavailableExercises,
                        activity,
                        selectedExercises
                    )
                }
            } else {
                // A null or whitespace-only query falls through to the filters message. For
                // example, a query of "  " shows the filters message, not the query message.
                if ((query ?: "").isNotBlank()) {
                    // The !! holds here because this branch is reached only when the query is
                    // non-blank, which means it is non-null.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .padding(top = 48.dp),
                        text = stringResource(R.string.no_exercises_that_match_query, query!!),
                        color = MaterialTheme.colors.onBackground,
                        style = MaterialTheme.typography.body1,
                        textAlign = TextAlign.Center,
                    )
                } else {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .padding(top = 48.dp),
                        text = stringResource(R.string.no_exercises_that_match_filters),
                        color = MaterialTheme.colors.onBackground,
                        style = MaterialTheme.typography.body1,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // The FAB is hidden during selection. The current query, which may be null, goes to the
        // create action along with the launcher.
        if (selectedExercises.isEmpty()) Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp)
                .align(Alignment.BottomEnd),
        ) {
            SLFab(
                icon = painterResource(R.drawable.icon_add),
                text = stringResource(R.string.create_exercise),
                onClick = createExerciseAction(createExerciseResult, query),
            )
        }
    }

    // The dialog is composed outside the Box, so it appears over the whole screen. Both callbacks
    // receive the flag so they can hide the dialog again.
    if (isDeleteSelectedDialogVisible.value) {
        DeleteExercisesDialog(
            onConfirm = deleteConfirmAction(activity, isDeleteSelectedDialogVisible),
            onDismiss = remember(isDeleteSelectedDialogVisible) { dismissDialogAction(isDeleteSelectedDialogVisible) },
        )
    }
}
