/*
 * Builds the Compose content of the exercise editing screen: an optional two-line toolbar, a tab
 * row and a pager whose pages depend on whether the view model currently emits form instructions.
 * The page list holds string resource ids used as tab titles, and its order must match the page
 * indices handled in the pager's when blocks. So a three-page layout (weight, form, progress) and
 * a two-page layout (weight, progress) each get their own branch. Two pieces of state are shared:
 * the pager state, which both the tabs and the toolbar menu scroll, and the remembered chart
 * interval, which the menu sets and the chart reads. Edits on the weight page are forwarded to
 * methods and result launchers of the wrapping activity.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.screen.edit_exercise_2.view.EditExerciseView2
import com.belvaro.compose.screen.edit_exercise_2.view.ExerciseViewChart
import com.belvaro.compose.screen.form.FormVideoData
import com.belvaro.compose.screen.form.FormVideoView
import com.belvaro.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.compose.ui2.SLTwoLineToolbar
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds only the activity reference; every view model, callback and result launcher used below is
 * reached through it.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class EditExerciseActivity2OnCreate2_1(
    private val activity: EditExerciseActivity2
) {

    /**
     * Called as a composable, so it recomposes whenever a collected flow emits, rebuilding the
     * page list and the mapped entries each time.
     */
    @Composable
    operator fun invoke() {
        // Null means the exercise has no form instructions, which drops the form page and selects
        // the two-page branch below.
        val instructionsId: FormVideoData? = activity.viewModel.exerciseInstructionsIdFlow.collectAsState().value
        // Each entry is a string resource id used as a tab title, and its position is the page
        // index; for example, with instructions present, R.string.form is index 1 and
        // R.string.progress is index 2.
        val pagerScenes: MutableList<Int> = if (instructionsId != null) {
            mutableListOf(R.string.weight, R.string.form, R.string.progress)
        } else {
            mutableListOf(R.string.weight, R.string.progress)
        }

        // The page count is read through a lambda from the list size, giving 3 pages with
        // instructions and 2 without.
        val pagerState = rememberPagerState(
            pageCount = { pagerScenes.size },
        )

        // Remembered so the chosen interval survives recomposition; it starts at one month, is
        // changed from the toolbar menu and is passed to the chart page.
        val selectedTimeInterval: MutableState<ProgressChartInterval> = remember {
            mutableStateOf(ProgressChartInterval.ONE_MONTH)
        }

        // Progress entries from the progress view model, each paired with a float value.
        val entries: List<Pair<ProgressDataEntry, Float>> = activity.progressViewModel.entriesFlow.collectAsState().value
        // Copies each entry keeping only its date and weight and passing null for the other three
        // constructor arguments; the paired float is kept as is, and the chart receives this list
        // rather than the raw one.
        val adjustedEntries: List<Pair<ProgressDataEntry, Float>> = entries.map { (entry, value) ->
            entry.copy(entry.dateInMillis, entry.weight, null, null, null) to value
        }

        // Applies the view model's current theme to the system bars, running again with the new
        // value whenever the theme flow emits.
        SLSystemUiThemeEffect(
            systemUiController = rememberSystemUiController(),
            theme = activity.viewModel.theme.collectAsState().value,
        )

        val background = MaterialTheme.colors.background
        // Fills the whole screen with the theme background and stacks the toolbar, tabs and pager
        // from the top.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .background(background),
        ) {
            // Triple of the exercise, a weight passed as the one-rep max and the last set; while
            // it is null no toolbar is drawn, so the tabs sit at the top.
            val toolbarState: Triple<Exercise, Weight, Exercise.Set>? = activity.viewModel.editExerciseToolbarStateFlow.collectAsState().value
            if (toolbarState != null) {
                SLTwoLineToolbar(
                    title = toolbarState.first.name.orEmpty(),
                    subtitle = generateToolbarSubtitle(
                        exercise = toolbarState.first,
                        context = activity,
                        oneRepMax = toolbarState.second,
                        lastSet = toolbarState.third,
                    ),
                    showStartBackButton = true,
                    onBackPressed = activity::finish,
                    actions = {
                        val menuScope = rememberCoroutineScope()
                        AddExerciseToolbarMenu(
                            progressChartInterval = selectedTimeInterval.value,
                            onTimeIntervalSet = { selectedTimeInterval.value = it },
                            shouldShowChartOption = pagerScenes.contains(R.string.form),
                            shouldShowAllExercisesOption = pagerState.settledPage == 0,
                            changeTab = {
                                menuScope.launch {
                                    // animateScrollToPage suspends, so the menu's tab change runs
                                    // in a scope remembered inside the actions slot. The chart
                                    // option flag is true only in the three-page layout, and the
                                    // all-exercises option only while the first page is settled.
                                    pagerState.animateScrollToPage(it)
                                }
                            },
                        )
                    },
                )
            }

            // Shared by every tab's click handler to run the suspending page animation; the scope
            // is tied to this composition, so a running animation is cancelled when it leaves.
            val coroutineScope: CoroutineScope = rememberCoroutineScope()
            // Three-page branch, where index 1 is the form video and index 2 the chart. The
            // indicator follows currentPage while a tab's selected look uses settledPage, so the
            // highlight moves only once the scroll animation finishes.
            if (instructionsId != null) {
                TabRow(
                    selectedTabIndex = pagerState.currentPage,
                    backgroundColor = MaterialTheme.colors.surface,
                    indicator = { tabPositions ->
                        AddExerciseView2ProgressViews.ExercisePagerTabIndicator(
                            pagerState,
                            tabPositions,
                        )
                    },
                    divider = { AddExerciseView2ProgressViews.ProgressDividerView() },
                    tabs = {
                        pagerScenes.forEachIndexed { index, pageIdRef ->
                            AddExerciseView2ProgressViews.ExercisePagerTab(
                                isSelected = pagerState.settledPage == index,
                                text = { Text(text = stringResource(id = pageIdRef).uppercase()) },
                                modifier = Modifier.fillMaxHeight(),
                                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            )
                        }
                    },
                )

                // Pages change only through the tabs
                HorizontalPager(
                    state = pagerState,
                    userScrollEnabled = false,
                    pageContent = { page ->
                        when (page) {
                            // Page 0 is the weight editor; its change callbacks go to activity
                            // methods, and editing or copying settings opens another activity
                            // through the activity's registered result launchers, so any returned
                            // data is handled there.
                            0 -> EditExerciseView2(
                                sharedViewModel = activity.viewModel,
                                incrementsViewModel = activity.incrementsViewModel,
                                setOnReps = activity::setOnReps,
                                updateSets = activity::updateSets,
                                updateIsAmrap = { },
                                updateWeight = activity::updateWeight,
                                updateNote = activity::updateNote,
                                requestOpenEditExercise = {
                                    activity.exerciseSettingsResult.launch(GoToAction.createExerciseActivityIntent(exercise = it))
                                },
                                requestCopyExercise = { exercise, workoutDefinitionId, programDefinition ->
                                    activity.copySettingsActivityResult.launch(
                                        GoToAction.copySettingsActivityIntent(
                                            exercise = exercise,
                                            workoutDefinitionId = workoutDefinitionId,
                                            programDefinition = programDefinition,
                                        )
                                    )
                                },
                            )

                            // instructionsId is smart cast to non-null here because this branch
                            // runs only when it is present.
                            1 -> FormVideoView(formVideoData = instructionsId)

                            // Page 2 shows the chart with the adjusted entries and the interval
                            // chosen in the toolbar menu.
                            2 -> ExerciseViewChart(
                                progressViewModel = activity.progressViewModel,
                                entries = adjustedEntries,
                                selectedInterval = selectedTimeInterval.value,
                            )

                            else -> error("Unknown tab number $page!")
                        }
                    },
                )
            } else {
                // Two-page branch: the tab row is built the same way, but pagerScenes has no form
                // entry, so tab index 1 is the progress tab.
                TabRow(
                    selectedTabIndex = pagerState.currentPage,
                    backgroundColor = MaterialTheme.colors.surface,
                    indicator = { tabPositions ->
                        AddExerciseView2ProgressViews.ExercisePagerTabIndicator(
                            pagerState,
                            tabPositions,
                        )
                    },
                    divider = { AddExerciseView2ProgressViews.ProgressDividerView() },
                    tabs = {
                        pagerScenes.forEachIndexed { index, pageIdRef ->
                            AddExerciseView2ProgressViews.ExercisePagerTab(
                                isSelected = pagerState.settledPage == index,
                                text = { Text(text = stringResource(id = pageIdRef).uppercase()) },
                                modifier = Modifier.fillMaxHeight(),
                                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            )
                        }
                    },
                )

                // Swiping is disabled here too; page 1 maps to the chart, and any index other than
                // 0 or 1 throws through error.
                HorizontalPager(
                    state = pagerState,
                    userScrollEnabled = false,
                ) { page ->
                    when (page) {
                        // Same weight editor wiring as in the three-page branch, so edits reach
                        // the activity identically in both layouts.
                        0 -> EditExerciseView2(
                            sharedViewModel = activity.viewModel,
                            incrementsViewModel = activity.incrementsViewModel,
                            setOnReps = activity::setOnReps,
                            updateSets = activity::updateSets,
                            updateIsAmrap = { },
                            updateWeight = activity::updateWeight,
                            updateNote = activity::updateNote,
                            requestOpenEditExercise = {
                                activity.exerciseSettingsResult.launch(GoToAction.createExerciseActivityIntent(exercise = it))
                            },
                            requestCopyExercise = { exercise, workoutDefinitionId, programDefinition ->
                                activity.copySettingsActivityResult.launch(
                                    GoToAction.copySettingsActivityIntent(
                                        exercise = exercise,
                                        workoutDefinitionId = workoutDefinitionId,
                                        programDefinition = programDefinition,
                                    )
                                )
                            },
                        )

                        // The chart sits at index 1 in this layout because the form page is
                        // absent.
                        1 -> ExerciseViewChart(
                            progressViewModel = activity.progressViewModel,
                            entries = adjustedEntries,
                            selectedInterval = selectedTimeInterval.value,
                        )

                        else -> error("Unknown tab number $page!")
                    }
                }
            }
        }
    }
}
