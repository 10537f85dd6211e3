package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.screen.progress.util.ProgressDataEntry

/**
 * One page of the edit-exercise pager: with form data the four tabs (weight, form, progress,
 * history) of [EditExercisePagerContent], without it the three of [EditExerciseTabPage].
 */
@Composable
internal fun PagerScope.tabContent(
    activity: EditExerciseActivity2,
    page: Int,
    formVideoData: FormVideoData?,
    chartEntries: List<Pair<ProgressDataEntry, Float>>,
    selectedTimeInterval: MutableState<ProgressChartInterval>,
) {
    // Each builder returns a pager-scoped composable lambda that is invoked here with this scope
    // and page. The page index must fall within the chosen layout's tab count, four or three.
    if (formVideoData != null) {
        EditExercisePagerContent(activity, formVideoData, chartEntries, selectedTimeInterval)(this, page)
    } else {
        EditExerciseTabPage(activity, chartEntries, selectedTimeInterval)(this, page)
    }
}
