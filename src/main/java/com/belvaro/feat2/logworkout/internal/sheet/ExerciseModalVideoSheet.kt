/*
 * Builds the bodies of two exercise sheets for the workout-logging screen from view-model modal
 * data, and sends each user action back out through callbacks. The change-weight sheet shows the
 * exercise name, an optional plate calculator and, for some exercises only, a change-weight
 * action. The video sheet shows the name, a summary of the last completed instance, an optional
 * video area, and replace and remove actions. In the video area, a remembered loaded flag, set
 * only by the player's onLoaded callback, works with a one-off connectivity check to decide which
 * placeholder sits over the player.
 */
package com.belvaro.feat2.logworkout.internal.sheet

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.compose.R
import com.belvaro.compose.data.format.formatExerciseResult
import com.belvaro.compose.data.util.toDate
import com.belvaro.compose.screen.form.view.SL_VideoView_Loading
import com.belvaro.compose.screen.form.view.SL_VideoView_MediaPlayback
import com.belvaro.compose.screen.form.view.SL_VideoView_NoInternet
import com.belvaro.compose.ui3.plate_calculator.SL_PlateCalculator
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise_NonEditable
import com.belvaro.feat2.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.date.toLocalizedStringShort

/**
 * Shows the exercise header and plate calculator, and exposes the change-weight action only when
 * the exercise qualifies; the sheet itself changes no state.
 */
@Composable
internal fun ExerciseChangeWeightSheet(
    modifier: Modifier,
    data: LogWorkoutViewModel.ModalData.ExerciseChangeWeightModalData,
    onClickChangeExerciseWeight: (Exercise, Int) -> Unit,
    onDismiss: () -> Unit
) = Column(
    modifier.padding(24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1f lets the title column take all leftover row width, which pushes the close
        // icon to the far end.
        Column(
            modifier = Modifier.weight(1f, fill = true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null exercise name is shown as an empty string, so the header row keeps its
            // layout.
            Text(
                text = data.exercise.name ?: "",
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
            )
        }
        Icon(
            modifier = Modifier
                .size(14.dp)
                .clickable(onClick = onDismiss),
            painter = painterResource(R.drawable.icon_close),
            contentDescription = "Close button",
            tint = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high)
        )
    }
    Spacer(Modifier.height(16.dp))
    // The calculator is drawn only when the view model supplies a state for it. Without one, the
    // two 16dp spacers around it still leave a 32dp gap.
    data.plateCalculatorUiState?.let { plateCalculatorUiState ->
        SL_PlateCalculator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 24.dp)
                .padding(horizontal = 24.dp),
            uiState = plateCalculatorUiState,
        )
    }
    Spacer(Modifier.height(16.dp))
    // Only weight-goal exercises with usesMadcow false get the action. Any other exercise ends the
    // sheet after the second spacer.
    if (
        data.exercise.goalType == Exercise.GoalType.WEIGHT
        && !data.exercise.usesMadcow
    ) {
        Spacer(Modifier.height(6.dp))
        SL_TextField_EditExercise_NonEditable(
            value = stringResource(R.string.action_change_weight),
            showProgressBar = false
        ) {
            // Passes editedSetIndex along with the exercise, so the caller can tell which set the
            // weight change applies to.
            onClickChangeExerciseWeight(data.exercise, data.editedSetIndex)
        }
        Spacer(Modifier.height(6.dp))
    }
}

/**
 * Lays out the header, an optional video and the replace and remove actions, and reports every
 * action by the exercise id.
 */
@Composable
internal fun ExerciseModalVideoSheet(
    modifier: Modifier,
    data: LogWorkoutViewModel.ModalData.ExerciseModalVideoData,
    cacheServer: HttpProxyCacheServer,
    lifecycleOwner: LifecycleOwner,
    onReplace: (exerciseId: String) -> Unit,
    onRemove: (exerciseId: String) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Starts false and survives recomposition. Only the player's onLoaded sets it true, and
    // nothing here resets it, so once it is true no placeholder is shown again.
    val isVideoLoaded = remember { mutableStateOf(false) }

    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f, fill = true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.exerciseName,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
                )
                // Destructures the pair into a timestamp, converted with toLong, and an exercise,
                // and renders text such as "<short date>: <formatted result>". When the value is
                // null, this line is left out.
                data.lastDoneInstance?.let { (timestamp, exercise) ->
                    Text(
                        text = timestamp.toLong().toDate().toLocalizedStringShort() + ": " +
                                exercise.formatExerciseResult(context),
                        color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.caption,
                    )
                }
            }
            Icon(
                modifier = Modifier
                    .size(14.dp)
                    .clickable(onClick = onDismiss),
                painter = painterResource(R.drawable.icon_close),
                contentDescription = "Close button",
                tint = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high)
            )
        }
        Spacer(Modifier.height(16.dp))
        // With a null videoUrl the whole 232dp video box is skipped, and the action buttons move
        // up.
        data.videoUrl?.let { videoUrl ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(videoViewSize)
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Placeholder shown until the player reports the video is ready
                if (!context.isNetworkAvailable() && !isVideoLoaded.value) {
                    // Offline and not loaded shows NoInternet; online and not loaded shows
                    // Loading; loaded shows neither. Connectivity is read on each recomposition
                    // and not observed, so regaining a connection does not by itself swap the
                    // placeholder.
                    SL_VideoView_NoInternet(
                        modifier = Modifier
                            .size(videoViewSize)
                    )
                } else if (!isVideoLoaded.value) {
                    SL_VideoView_Loading(
                        modifier = Modifier
                            .size(videoViewSize)
                    )
                }

                // The player is composed in every case, even behind a placeholder, so it can load
                // and fire onLoaded. The centred Box stacks it with the placeholder, and its size
                // is capped at videoViewSize in each dimension.
                SL_VideoView_MediaPlayback(
                    modifier = Modifier
                        .heightIn(max = videoViewSize)
                        .widthIn(max = videoViewSize)
                        .wrapContentSize(),
                    cacheServer = cacheServer,
                    videoUrl = videoUrl,
                    lifecycleOwner = lifecycleOwner,
                    onLoaded = { isVideoLoaded.value = true }
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        Spacer(Modifier.height(6.dp))
        SL_TextField_EditExercise_NonEditable(
            value = stringResource(R.string.action_replace)
        ) {
            onReplace(data.exerciseId)
        }
        Spacer(Modifier.height(6.dp))
        // Remove appears only when canBeRemoved is true. Unlike replace, it passes showProgressBar
        // = true.
        if (data.canBeRemoved) {
            Spacer(Modifier.height(6.dp))
            SL_TextField_EditExercise_NonEditable(
                value = stringResource(R.string.action_remove),
                showProgressBar = true
            ) {
                onRemove(data.exerciseId)
            }
            Spacer(Modifier.height(6.dp))
        }
    }
}

/**
 * Shared bound used for the video box height, the placeholder sizes and the player's maximum width
 * and height.
 */
private val videoViewSize = 232.dp

/**
 * Returns true only when the active network reports NET_CAPABILITY_INTERNET. This capability does
 * not mean the connection has been validated to work.
 */
private fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // When there is no active network, the capabilities come back null, and the elvis operator
    // turns that into false.
    val capabilities =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
}
