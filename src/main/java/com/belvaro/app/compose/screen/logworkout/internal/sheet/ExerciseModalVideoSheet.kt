/*
 * Draws two bottom sheets of the workout log, one for an exercise's weight and one for its video
 * and actions. Each sheet gets its content from a LogWorkoutViewModel modal data object and
 * reports taps only through its callbacks. Both sheets share the private header and action row
 * below. The video sheet also keeps one remembered flag that decides whether a loading or offline
 * placeholder covers the player.
 */
package com.belvaro.app.compose.screen.logworkout.internal.sheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.app.R
import com.belvaro.app.compose.screen.form.view.SL_VideoView_Loading
import com.belvaro.app.compose.screen.form.view.SL_VideoView_MediaPlayback
import com.belvaro.app.compose.screen.form.view.SL_VideoView_NoInternet
import com.belvaro.lib.core.api.util.isNetworkConnected
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.data.format.formatExerciseResult
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.app.compose.ui3.plate_calculator.SL_PlateCalculator
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.date.toLocalizedStringShort
import com.belvaro.lib.core.temp.data.util.time.toDate

/**
 * The plates for the weight the sheet was opened for and, for a weight exercise that does not
 * follow Madcow, the way to change that weight.
 */
@Composable
internal fun ExerciseChangeWeightSheet(
    modifier: Modifier,
    data: LogWorkoutViewModel.ModalData.ExerciseChangeWeightModalData,
    onClickChangeExerciseWeight: (Exercise, Int?) -> Unit,
    onDismiss: () -> Unit
) = Column(
    modifier.padding(24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // A null name gives an empty title. The subtitle is always null here, so the header shows just
    // one line.
    SheetHeader(title = data.exercise.name ?: "", subtitle = null, onDismiss = onDismiss)
    Spacer(Modifier.height(16.dp))
    // The calculator appears only when the modal data carries its state. Its own horizontal
    // padding adds to the column's 24dp, so it sits narrower than the header.
    data.plateCalculatorUiState?.let { plateCalculatorUiState ->
        SL_PlateCalculator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 24.dp)
                .padding(horizontal = 24.dp),
            uiState = plateCalculatorUiState,
        )
    }
    // This spacer stays even without a calculator. The gap between the header and the action then
    // becomes 32dp.
    Spacer(Modifier.height(16.dp))
    // All three checks must pass. For example, a weight exercise that uses Madcow gets no button
    // even when canChangeWeight is true, and the sheet then holds only the header and calculator.
    if (
        data.canChangeWeight
        && data.exercise.goalType == Exercise.GoalType.WEIGHT
        && !data.exercise.usesMadcow
    ) {
        SheetAction(text = stringResource(R.string.action_change_weight)) {
            // The edited set index is passed on as it is, so the callback may receive null.
            onClickChangeExerciseWeight(data.exercise, data.editedSetIndex)
        }
    }
}

/**
 * The exercise's short form video (when it has one, played through the video cache), when it was
 * last done, and replace and (when the workout has other exercises) remove.
 */
@Composable
internal fun ExerciseModalVideoSheet(
    modifier: Modifier,
    data: LogWorkoutViewModel.ModalData.ExerciseModalVideoData,
    cacheServer: HttpProxyCacheServer,
    onReplace: (exerciseId: String) -> Unit,
    onRemove: (exerciseId: String) -> Unit,
    onDismiss: () -> Unit
) {
    // Used both to format the last-done result and to check the network for the placeholder.
    val context = LocalContext.current
    // Once the video has loaded it stays shown, even if the connection drops later.
    val isVideoLoaded = remember { mutableStateOf(false) }

    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The last done instance is destructured into its timestamp and exercise, giving a
        // subtitle such as "<short date>: <formatted result>". Without one the header shows no
        // second line.
        SheetHeader(
            title = data.exerciseName,
            subtitle = data.lastDoneInstance?.let { (timestamp, exercise) ->
                timestamp.toDate().toLocalizedStringShort() + ": " + exercise.formatExerciseResult(context)
            },
            onDismiss = onDismiss,
        )
        // Separates the header from whatever comes next, the video box or the replace row.
        Spacer(Modifier.height(16.dp))
        // Without a URL the box and its trailing spacer are both skipped, so the replace row
        // follows the header spacer directly.
        data.videoUrl?.let { videoUrl ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(videoViewSize)
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The player is composed under the placeholder so it can load behind it.
                SL_VideoView_MediaPlayback(
                    modifier = Modifier.size(videoViewSize),
                    cacheServer = cacheServer,
                    videoUrl = videoUrl,
                    lifecycleOwner = LocalLifecycleOwner.current,
                    onPlaybackReady = { isVideoLoaded.value = true },
                )
                // The network state is read while composing, so the choice between the loading and
                // offline placeholders changes only when this part recomposes.
                if (!isVideoLoaded.value) {
                    if (context.isNetworkConnected()) SL_VideoView_Loading(Modifier.size(videoViewSize))
                    else SL_VideoView_NoInternet(Modifier.size(videoViewSize))
                }
            }
            Spacer(Modifier.height(16.dp))
        }
        // Replace is offered for every exercise, whether it has a video or not.
        SheetAction(text = stringResource(R.string.action_replace)) {
            onReplace(data.exerciseId)
        }
        // The spacer sits inside the condition, so no gap is left when removal is not allowed.
        if (data.canBeRemoved) {
            Spacer(Modifier.height(12.dp))
            // Marking this row destructive turns its text to the theme's error colour.
            SheetAction(text = stringResource(R.string.action_remove), destructive = true) {
                onRemove(data.exerciseId)
            }
        }
    }
}

/**
 * Header shared by both sheets: a title and an optional caption on the left, with a close icon on
 * the right that calls onDismiss.
 */
@Composable
private fun SheetHeader(title: String, subtitle: String?, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the text column take all the width the icon leaves free, so a long
        // title wraps instead of pushing the close icon out of the row.
        Column(
            modifier = Modifier.weight(1f, fill = true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        // Because clickable comes after size, only the 14dp icon itself takes the dismiss tap.
        Icon(
            modifier = Modifier
                .size(14.dp)
                .clickable(onClick = onDismiss),
            painter = painterResource(R.drawable.icon_close),
            contentDescription = "Close button",
            tint = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high)
        )
    }
}

/**
 * A full-width outlined row that runs one action of the sheet.
 */
@Composable
private fun SheetAction(text: String, destructive: Boolean = false, onClick: () -> Unit) {
    // One shape is used for both the clip and the border, so the outline and the press ripple
    // share the same rounded corners.
    val shape = RoundedCornerShape(8.dp)
    // The order of the modifiers matters here. Clipping before clickable keeps the ripple inside
    // the corners, and padding after clickable makes the whole row, padding included, respond to
    // taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .border(BorderStroke(1.dp, borderUnselectedColor), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        // Destructive actions use the error colour, while all other rows use onSurface.
        Text(
            text = text,
            style = MaterialTheme.typography.body1,
            color = if (destructive) MaterialTheme.colors.error else MaterialTheme.colors.onSurface,
        )
    }
}

/**
 * Fixes the height of the video box and the player's size, so nothing moves when loading ends.
 */
private val videoViewSize = 232.dp
