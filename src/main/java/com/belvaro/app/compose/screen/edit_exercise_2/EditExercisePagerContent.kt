/*
 * Draws one page of the edit-exercise pager, picked by page index: 0 is the exercise editor, 1 the
 * form video, 2 the progress chart and 3 the exercise history. The activity is passed in, and each
 * page's view uses its view models, cache and result launchers. Button callbacks either start a
 * result launcher, so the activity gets a result back, or call startActivity when no result is
 * needed. Chart entries and the selected interval come from the caller, and any other page index
 * throws.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import com.belvaro.app.compose.screen.edit_exercise_2.view.EditExerciseHistoryView
import com.belvaro.app.compose.screen.edit_exercise_2.view.EditExerciseView2
import com.belvaro.app.compose.screen.edit_exercise_2.view.ExerciseViewChart
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.compose.screen.form.view.FormView
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

/**
 * formVideoData may be null, and only page 1 uses it; the chart data and interval state are used
 * only by page 2.
 */
internal class EditExercisePagerContent(
    private val activity: EditExerciseActivity2,
    private val formVideoData: FormVideoData?,
    private val chartEntries: List<Pair<ProgressDataEntry, Float>>,
    private val selectedTimeInterval: MutableState<ProgressChartInterval>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        when (page) {
            0 -> {
                // The view containing the exercise data
                EditExerciseView2(
                    viewModel = activity.viewModel,
                    incrementsViewModel = activity.incrementsViewModel,
                    onBackPressed = { activity.finish() },
                    onSetsRepsPressed = { exercise: Exercise ->
                        if (activity.viewModel.isPowerPackUser) {
                            // Only Power Pack users get the sets/reps screen, through a result
                            // launcher; other users are sent to the subscriptions screen with no
                            // result.
                            val intent = GoToAction.setsRepsActivity2Intent(exercise)
                            activity.setsRepsActivityResult.launch(intent)
                        } else {
                            val intent = NavAction.subscriptionsIntent(activity)
                            activity.startActivity(intent)
                        }
                    },
                    onIncrementsPressed = { },
                    onPlatesPressed = {
                        val intent = GoToAction.editPlatesActivityIntent(activity.viewModel.weightUnit)
                        activity.platesActivityResult.launch(intent)
                    },
                    onGoProPressed = {
                        val intent = NavAction.subscriptionsIntent(activity)
                        activity.startActivity(intent)
                    },
                    onExerciseSettingsPressed = { exercise: Exercise ->
                        val intent = GoToAction.createExerciseActivityIntent(exercise = exercise)
                        activity.exerciseSettingsResult.launch(intent)
                    },
                    onCopySettingsPressed = { exercise, workoutDefinitionId, programDefinition ->
                        val intent =
                            GoToAction.copySettingsActivityIntent(exercise, workoutDefinitionId, programDefinition)
                        activity.copySettingsActivityResult.launch(intent)
                    }
                )
            }
            1 -> {
                // The form video
                formVideoData?.let { activity.viewModelForm.setData(it) }
                FormView(
                    viewModel = activity.viewModelForm,
                    videoCacheServer = activity.cache,
                    lifecycleOwner = activity,
                    onYoutubeUrl = {
                        formVideoData!!.fullVideoUrl?.let {
                            activity.openYoutubeLink(it.removePrefix("https://www.youtube.com/watch?v=").removePrefix("https://youtu.be/"))
                        }
                    },
                    onOpenUrl = { url ->
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity.startActivity(intent)
                    }
                )

            }
            2 -> {
                // The progress chart of the exercise
                ExerciseViewChart(
                    progressViewModel = activity.progressViewModel,
                    chartEntries = chartEntries,
                    selectedTimeInterval = selectedTimeInterval.value
                )
            }
            3 -> {
                // The exercise history
                activity.viewModel.exercise?.let { exercise ->
                    EditExerciseHistoryView(
                        weightUnit = activity.viewModel.weightUnit,
                        exercise = exercise,
                        entries = activity.viewModel.exerciseHistoryFlow.collectAsState().value
                    )
                }
            }

            else -> {
                // Throws IllegalStateException for any index outside 0..3, so the pager must have
                // at most four pages.
                error("Unknown tab number $page!")
            }
        }
    }

}
