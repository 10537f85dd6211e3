/*
 * Shows a full-screen summary of a base program template: a toolbar, one lettered tab per workout,
 * a pager page per workout listing its exercises with a sets/reps line and an optional short form
 * video, and a bottom button that opens the program guide URL. The tab row and the pager share one
 * pager state, so tapping a tab animates the pager, and the pager's current page drives the
 * selected tab and its indicator. Each exercise's name and video are resolved by matching its
 * exerciseId against allExercises and the FormVideoData entries. Video placeholders depend on a
 * one-time connectivity check and a readiness flag shared across all pages.
 */
package com.belvaro.feat2.programwizard.api.activity.program_wizard.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.compose.R
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.screen.form.FormVideoData
import com.belvaro.compose.screen.form.view.SL_VideoView_Loading
import com.belvaro.compose.screen.form.view.SL_VideoView_MediaPlayback
import com.belvaro.compose.screen.form.view.SL_VideoView_NoInternet
import com.belvaro.compose.ui.SLFilledButton
import com.belvaro.compose.ui.SLHorizontalLine
import com.belvaro.compose.ui.SLTab
import com.belvaro.compose.ui.SLToolbar_WithSubtitle
import com.belvaro.core2.api.util.changeSetsReps
import com.belvaro.core2.api.util.formatSetsRepsSummary
import com.belvaro.feat2.programwizard.internal.BaseTemplateSpec
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.launch

@Composable
fun ProgramWizardView_ProgramInfo(
    cacheServer: HttpProxyCacheServer,
    lifecycleOwner: LifecycleOwner,
    baseTemplateSpec: BaseTemplateSpec,
    allExercises: List<Exercise>,
    openUrlRequest: (String) -> Unit,
    onClose: () -> Unit
) {
    // Tab clicks need this scope because animateScrollToPage is a suspending call and cannot run
    // directly in a click lambda.
    val coroutineScope = rememberCoroutineScope()
    // The subtitle prefix is picked from the template id; ids starting with neither "SL_Madcow"
    // nor "SL_Intermediate" get the BelvaRo 5x5 label.
    val subtitle = if (baseTemplateSpec.id.startsWith("SL_Madcow")) {
        "${stringResource(R.string.madcow_5x5)} / ${stringResource(baseTemplateSpec.name)}"
    } else if (baseTemplateSpec.id.startsWith("SL_Intermediate")) {
        "${stringResource(R.string.intermediate_5x5)} / ${stringResource(baseTemplateSpec.name)}"
    } else {
        "${stringResource(R.string.belvaro_5x5)} / ${stringResource(baseTemplateSpec.name)}"
    }
    // Labels follow the workout count up to five; for example, three workouts give A, B, C. Zero
    // workouts or more than five give an empty list, so the pager gets no pages and no tabs are
    // drawn.
    val tabs = when (baseTemplateSpec.workouts.size) {
        1 -> listOf("A")
        2 -> listOf("A", "B")
        3 -> listOf("A", "B", "C")
        4 -> listOf("A", "B", "C", "D")
        5 -> listOf("A", "B", "C", "D", "E")
        else -> emptyList()
    }
    // The page count comes from the tab labels rather than from workouts.size, so pages and tabs
    // always match in number.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val context = LocalContext.current
    // One readiness flag shared by every exercise video in the pager
    val isVideoReady = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        SLToolbar_WithSubtitle(
            title = stringResource(R.string.program_info),
            subtitle = subtitle,
            isCloseButtonVisible = true,
            icon = painterResource(R.drawable.icon_close),
            onCloseClick = { onClose() }
        )
        // weight(1f) gives this column all the height left under the toolbar, which keeps the
        // button bar at the bottom of the screen.
        Column(modifier = Modifier.weight(1f)) {
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                backgroundColor = MaterialTheme.colors.surface,
                indicator = { tabPositions ->
                    if (tabPositions.isNotEmpty()) {
                        // The isNotEmpty guard above prevents indexing tabPositions when there are
                        // no tabs; the indicator's offset follows the pager's current page.
                        TabRowDefaults.Indicator(
                            modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                            color = MaterialTheme.colors.primary
                        )
                    }
                },
                divider = {}
            ) {
                // Each tab's click launches an animated scroll to that tab's index.
                tabs.forEachIndexed { index, tab ->
                    SLTab(index, tab, pagerState) {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    }
                }
            }
            // The pager takes the remaining height between the tab row and the button bar.
            HorizontalPager(
                modifier = Modifier.weight(1f),
                state = pagerState
            ) {
                // The page index maps straight into workouts. It stays in range because the page
                // count equals tabs.size, which is never more than workouts.size.
                val workoutSpec = baseTemplateSpec.workouts[it]
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    items(workoutSpec.baseExercises) { baseExerciseSpec ->
                        Column(modifier = Modifier.padding(vertical = 8.dp)) {
                            // first throws if no exercise matches, so allExercises must contain
                            // every exerciseId that the template references.
                            val exercise = allExercises.first { it.id == baseExerciseSpec.exerciseId }
                            // The !! requires every matched exercise to have a non-null name.
                            Text(
                                text = exercise.name!!,
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = MaterialTheme.colors.onSurface
                                    .copy(alpha = ContentAlpha.high),
                                style = MaterialTheme.typography.body1
                            )
                            // The summary is built from the exercise after the template's setsReps
                            // are applied to it with changeSetsReps, then formatted for display.
                            Text(
                                text = formatSetsRepsSummary(changeSetsReps(exercise, baseExerciseSpec.setsReps)),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = MaterialTheme.colors.onSurface
                                    .copy(alpha = ContentAlpha.high),
                                style = MaterialTheme.typography.caption
                            )
                            SLHorizontalLine()
                            // An exercise with no matching FormVideoData entry, or one whose
                            // shortVideoUrl is null, gets no video box at all.
                            val formVideoData = FormVideoData.values().firstOrNull { it.id == baseExerciseSpec.exerciseId }
                            val shortVideoUrl = formVideoData?.shortVideoUrl
                            if (shortVideoUrl != null) {
                                // The fixed 296dp height reserves the same space whether a
                                // placeholder or the player is showing.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(296.dp)
                                        .padding(horizontal = 48.dp, vertical = 0.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The connectivity check is a plain call rather than observed
                                    // state, so it is re-evaluated only when this item recomposes.
                                    // Because the flag is shared, the first video to become
                                    // prepared hides the placeholders on every page.
                                    if (!isNetworkAvailable(context) && !isVideoReady.value) {
                                        SL_VideoView_NoInternet(
                                            modifier = Modifier.size(videoViewSize)
                                        )
                                    } else if (!isVideoReady.value) {
                                        SL_VideoView_Loading(
                                            modifier = Modifier.size(videoViewSize)
                                        )
                                    }
                                    // The player is always composed, even while a placeholder
                                    // shows. It is centered in the same Box and drawn after the
                                    // placeholder, so it sits on top once it has content.
                                    SL_VideoView_MediaPlayback(
                                        modifier = Modifier
                                            .heightIn(max = videoViewSize)
                                            .widthIn(max = videoViewSize)
                                            .wrapContentSize(),
                                        cacheServer = cacheServer,
                                        videoUrl = shortVideoUrl,
                                        lifecycleOwner = lifecycleOwner,
                                        onVideoPreparedListener = remember {
                                            {
                                                // Setting the shared flag triggers recomposition,
                                                // and the loading and no-internet placeholders then
                                                // disappear.
                                                isVideoReady.value = true
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The button bar sits below the pager on the alternate surface color.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(surfaceAltColor)
                    .padding(16.dp)
            ) {
                // The URL is passed to the caller's openUrlRequest callback rather than opened
                // here.
                SLFilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.read_the_program_guide),
                    onClick = { openUrlRequest(baseTemplateSpec.programUrl) }
                )
            }
        }
    }
}

/**
 * At 232dp, the bound for the player and both placeholders fits inside the 296dp video box.
 */
private val videoViewSize = 232.dp

/**
 * Only the currently active network is checked. A null active network or null capabilities give
 * false, which makes the offline placeholder show until a video becomes ready.
 */
private fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork
    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
    // NET_CAPABILITY_INTERNET means the network claims internet access; it is not a check that the
    // connection has been validated.
    return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
}
