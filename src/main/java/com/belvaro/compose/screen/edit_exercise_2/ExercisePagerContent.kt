/*
 * Renders one pager page of the edit-exercise screen, picking by page index among an editing form,
 * a form-video view and a progress chart. Each callback built here routes back into the held
 * activity, which owns the view models, the cache and the activity-result launchers. Results of
 * launched screens come back through those launchers, not through this class. Chart entries and
 * video data are fixed at construction, while the chart interval is read from mutable state on
 * each composition, so changing it recomposes the chart.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belvaro.compose.screen.edit_exercise_2.view.EditExerciseView2
import com.belvaro.compose.screen.edit_exercise_2.view.ExerciseViewChart
import com.belvaro.compose.screen.form.FormVideoData
import com.belvaro.compose.screen.form.view.FormView
import com.belvaro.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.lib.core.temp.navigation.GoToAction

class ExercisePagerContent(
    private val activity: EditExerciseActivity2,
    private val chartEntries: List<Pair<ProgressDataEntry, Float>>,
    private val formVideoData: FormVideoData,
    private val selectedTimeInterval: MutableState<ProgressChartInterval>
) {

    @Composable
    @Suppress("MagicNumber")
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // Page indices must match the order of the tab titles in the tab row. Any index outside 0
        // to 2 throws, so a new tab needs a branch here.
        when (page) {
            0 -> EditExerciseView2(
                viewModel = activity.viewModel,
                incrementsViewModel = activity.incrementsViewModel,
                onExerciseNameChange = EditExerciseCallback1(activity),
                onSetsRepsChange = EditExerciseCallback2(activity),
                onRestSecondsNudgeUp = EditExerciseCallback3,
                onStartingWeightChange = EditExerciseCallback4(activity),
                onGoProAction = {
                    activity.startActivity(GoToAction.goProActivityIntent())
                },
                onExerciseSettings = {
                    activity.exerciseSettingsResult.launch(
                        GoToAction.createExerciseActivityIntent(exerciseDefinition = it)
                    )
                },
                onCopySettings = { exercise, workoutDefinitionId, programDefinition ->
                    activity.copySettingsActivityResult.launch(
                        GoToAction.copySettingsActivityIntent(exercise, workoutDefinitionId, programDefinition)
                    )
                }
            )
            1 -> {
                val model = activity.viewModelForm
                // The form view model is handed the video data on every composition of this page,
                // before FormView reads it.
                model.data = formVideoData
                FormView(
                    viewModel = model,
                    cache = activity.cache,
                    lifecycleOwner = activity,
                    onClickFullVideo = {
                        formVideoData.fullVideoUrl?.let { videoUrl ->
                            activity.openYoutubeLink(videoId = videoUrl.removePrefix("https://www.youtube.com/watch?v=")
                                .removePrefix("https://youtu.be/"))
                        }
                    },
                    onFormNoteChange = FormCallback(activity)
                )
            }
            2 -> ExerciseViewChart(
                viewModel = activity.progressViewModel,
                chartEntries = chartEntries,
                selectedTimeInterval = selectedTimeInterval.value
            )
            else -> error("Unknown tab number $page!")
        }
    }

}
