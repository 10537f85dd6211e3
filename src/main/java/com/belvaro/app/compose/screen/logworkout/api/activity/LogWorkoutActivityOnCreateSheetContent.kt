/*
 * Chooses the bottom sheet's body from the current ModalData. A video-and-actions sheet gets the
 * activity's cache, and a weight sheet gets the change-weight callback. None gets a 1dp spacer.
 * Dismiss, replace, remove and change-weight are passed through unchanged, so the calling layout
 * decides what they do.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel.ModalData
import com.belvaro.app.compose.screen.logworkout.internal.sheet.ExerciseChangeWeightSheet
import com.belvaro.app.compose.screen.logworkout.internal.sheet.ExerciseModalVideoSheet
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * The sheet for the current modal data: an exercise's video and actions, or the plates and the
 * change-weight action for a weight.
 */
@Composable
fun LogWorkoutActivityOnCreateSheetContent(
    activity: LogWorkoutActivity,
    data: ModalData,
    onDismiss: () -> Unit,
    onReplace: (exerciseId: String) -> Unit,
    onRemove: (exerciseId: String) -> Unit,
    onChangeWeight: (Exercise, setIndex: Int?) -> Unit,
) {
    // Each ModalData subtype has its own branch, so a new subtype needs one here too. Both sheets
    // fill the width of the sheet.
    when (data) {
        is ModalData.ExerciseModalVideoData -> ExerciseModalVideoSheet(
            modifier = Modifier.fillMaxWidth(),
            data = data,
            cacheServer = activity.cache,
            onReplace = onReplace,
            onRemove = onRemove,
            onDismiss = onDismiss,
        )

        is ModalData.ExerciseChangeWeightModalData -> ExerciseChangeWeightSheet(
            modifier = Modifier.fillMaxWidth(),
            data = data,
            onClickChangeExerciseWeight = onChangeWeight,
            onDismiss = onDismiss,
        )

        // The sheet needs some content even while it is hidden.
        ModalData.None -> Spacer(Modifier.height(1.dp))
    }
}
