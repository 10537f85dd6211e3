/*
 * Builds a read-only screen that describes one program template. The screen shows a toolbar with
 * the program name, a row of lettered tabs with one tab per workout, a pager of exercise lists,
 * and a button that sends the template's guide URL to the caller. The tab row and the pager share
 * one pager state: tapping a tab animates the pager, and swiping the pager moves the selected tab
 * and its indicator. Every exercise video box reads a single screen-wide readiness flag and a
 * connectivity check made during composition.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.app.R
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.compose.screen.form.view.SL_VideoView_Loading
import com.belvaro.app.compose.screen.form.view.SL_VideoView_MediaPlayback
import com.belvaro.app.compose.screen.form.view.SL_VideoView_NoInternet
import com.belvaro.app.compose.screen.programwizard.internal.BaseTemplateSpec
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui.SLTab
import com.belvaro.app.compose.ui.SLToolbar_WithSubtitle
import com.belvaro.app.core2.api.util.changeSetsReps
import com.belvaro.app.core2.api.util.formatSetsRepsSummary
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.launch

@Suppress("SpellCheckingInspection")
@Composable
internal fun ProgramWizardView_ProgramInfo(
	cacheServer: HttpProxyCacheServer,
	lifecycleOwner: LifecycleOwner,
	baseTemplateSpec: BaseTemplateSpec,
	allExercises: List<Exercise>,
	openUrlRequest: (url: String) -> Unit,
	onClose: () -> Unit
) {
	val coroutineScope = rememberCoroutineScope()
	// The id prefix picks the program family, and anything else falls back to BelvaRo. For
	// example, "SL_Madcow…" gives the Madcow title, then " / ", then the template name.
	val programName = when {
		baseTemplateSpec.id.startsWith("SL_Madcow") -> stringResource(id = R.string.madcow_5x5) + " / " + stringResource(id = baseTemplateSpec.name)
		baseTemplateSpec.id.startsWith("SL_Intermediate") -> stringResource(id = R.string.intermediate_5x5) + " / " + stringResource(id = baseTemplateSpec.name)
		else -> stringResource(id = R.string.belvaro_5x5) + " / " + stringResource(id = baseTemplateSpec.name)
	}
	// Only workout counts from 1 to 5 get letters; for example, 3 workouts give A, B, C. Zero
	// workouts, or more than five, give an empty list, so the screen has no tabs and no pages.
	val tabs = when (baseTemplateSpec.workouts.size) {
		1 -> listOf("A")
		2 -> listOf("A", "B")
		3 -> listOf("A", "B", "C")
		4 -> listOf("A", "B", "C", "D")
		5 -> listOf("A", "B", "C", "D", "E")
		else -> listOf()
	}
	// The page count comes from the tab list, so each page index also indexes workouts. That index
	// is valid because tabs.size is never larger than workouts.size.
	val pagerState = rememberPagerState { tabs.size }

	val context = LocalContext.current
	// This is one flag for the whole screen, not one per exercise. The first player that reports
	// ready sets it to true, nothing sets it back, and from then on every video box drops its
	// overlay.
	var isVideoReady by remember { mutableStateOf(value = false) }

	Column(
		modifier = Modifier.fillMaxSize(),
	) {
		SLToolbar_WithSubtitle(
			title = stringResource(id = R.string.program_info),
			subtitle = programName,
			isBackEnabled = true,
			backIcon = painterResource(id = R.drawable.icon_close),
			onBackPressed = onClose
		)

		Column(
			modifier = Modifier.weight(weight = 1f)
		) {
			// Reading currentPage here keeps the selected tab in step with swipes on the pager.
			TabRow(
				selectedTabIndex = pagerState.currentPage,
				backgroundColor = MaterialTheme.colors.surface,
				indicator = { tabPositions ->
					if (tabPositions.isNotEmpty()) {
						// The isNotEmpty guard above matters because tabPositions is empty when
						// there are no tabs, and indexing it by currentPage would then fail.
						TabRowDefaults.Indicator(
							modifier = Modifier.tabIndicatorOffset(currentTabPosition = tabPositions[pagerState.currentPage]),
							color = MaterialTheme.colors.primary,
						)
					}
				},
				divider = {}
			) {
				// animateScrollToPage suspends, so each click launches it in the scope tied to
				// this composition.
				tabs.forEachIndexed { tabIndex, tab ->
					SLTab(
						index = tabIndex,
						title = tab,
						pagerState = pagerState,
						onClick = {
							coroutineScope.launch { pagerState.animateScrollToPage(page = tabIndex) }
						}
					)
				}
			}

			HorizontalPager(
				state = pagerState,
				modifier = Modifier.weight(weight = 1f)
			) { pageIndex ->
				val baseWorkoutSpec = baseTemplateSpec.workouts[pageIndex]
				LazyColumn(modifier = Modifier.fillMaxWidth()) {
					// Each base exercise in the workout becomes one row with its name, a sets/reps
					// caption, a divider and an optional video.
					items(items = baseWorkoutSpec.baseExercises) { baseExerciseSpec ->
						Column(
							modifier = Modifier.padding(vertical = 8.dp)
						) {
							// The exercise is found by matching exerciseId against allExercises.
							// first requires a match, so allExercises must contain every id the
							// template uses.
							Text(
								modifier = Modifier.padding(horizontal = 16.dp),
								text = allExercises.first { it.id == baseExerciseSpec.exerciseId }.name!!,
								style = MaterialTheme.typography.body1,
								color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
							)
							// The template's setsReps is applied to the matched exercise through
							// changeSetsReps before formatting, so the caption shows the
							// template's scheme.
							Text(
								modifier = Modifier.padding(horizontal = 16.dp),
								text = allExercises.first { it.id == baseExerciseSpec.exerciseId }
									.changeSetsReps(baseExerciseSpec.setsReps)
									.formatSetsRepsSummary(),
								style = MaterialTheme.typography.caption,
								color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
							)

							SLHorizontalLine()

							// A video box appears only when FormVideoData has an entry with this
							// exercise's id and that entry has a non-null shortVideoUrl. Otherwise
							// the row ends at the divider.
							FormVideoData
								.entries
								.firstOrNull { it.id == baseExerciseSpec.exerciseId }
								?.shortVideoUrl
								?.let {
									// Determine box content state (loading/error/media)
									Box(
										modifier = Modifier
											.fillMaxWidth()
											.height(
												height = 296.dp
											)
											.padding(horizontal = 48.dp, vertical = 0.dp),
										contentAlignment = Alignment.Center
									) {
										// The no-internet overlay takes priority over the loading
										// overlay. If the device is offline and nothing is ready,
										// the no-internet view shows. If it is online and nothing
										// is ready, the loading view shows. Once ready, neither
										// shows.
										val showNoInternetView = !context.isNetworkAvailable() && !isVideoReady
										val showLoadingView = !isVideoReady

										if (showNoInternetView) SL_VideoView_NoInternet(modifier = Modifier.size(videoViewSize))
										else if (showLoadingView) SL_VideoView_Loading(modifier = Modifier.size(videoViewSize))

										// The player is composed in every state so that it can
										// report readiness. Its size is capped at videoViewSize in
										// both dimensions.
										SL_VideoView_MediaPlayback(
											modifier = Modifier
												.heightIn(max = videoViewSize)
												.widthIn(max = videoViewSize)
												.wrapContentSize(),
											cacheServer = cacheServer,
											videoUrl = it,
											lifecycleOwner = lifecycleOwner,
											onPlaybackReady = { isVideoReady = true }
										)
									}
								}
						}
					}
				}
			}

			Column(
				modifier = Modifier
					.fillMaxWidth()
					.wrapContentHeight()
					.background(color = surfaceAltColor)
					.padding(all = 16.dp),
			) {
				// The button does not open anything itself; it passes programUrl to the caller's
				// openUrlRequest.
				SLFilledButton(
					modifier = Modifier.fillMaxWidth(),
					text = stringResource(id = R.string.read_the_program_guide),
					onClick = { openUrlRequest(baseTemplateSpec.programUrl) }
				)
			}

		}
	}
}

/**
 * This 232 dp size is shared by both overlays and the player cap. It sits inside a box that is 296
 * dp tall with 48 dp of horizontal padding.
 */
@Suppress("SpellCheckingInspection")
private val videoViewSize = 232.dp

/**
 * Connectivity is read once per composition and not observed, so a change in network state shows
 * only on the next recomposition.
 */
@Suppress("DEPRECATION")
private fun Context.isNetworkAvailable(): Boolean {
	val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	// activeNetwork can be null, and getNetworkCapabilities can then return null. The elvis
	// operator below turns that case into false.
	val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
	// Only the INTERNET capability is checked, not whether the network has been validated.
	return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
}
