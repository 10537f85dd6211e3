/*
 * Hosts the progress list screen as Compose content inside a fragment, feeding the Koin-provided
 * view model's state into ProgressListContent and routing its callbacks back out. Each state value
 * is collected during composition, so any new emission recomposes the screen with fresh arguments.
 * User actions either call view model methods (search, workout button) or start activities
 * directly from GoToAction intents. Workout navigation goes the other way: the view model emits it
 * on a navigation flow, which a launched effect collects and turns into an activity start. Back
 * presses close an open search before finishing the activity.
 */
package com.belvaro.compose.screen.main.progress.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLTheme
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgressListFragment : Fragment() {
    /**
     * Resolved lazily by Koin and scoped to this fragment, so search and list state survive
     * configuration changes while the view is rebuilt.
     */
    private val viewModel: ProgressListViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle, so the composition is torn down when
            // the view is destroyed even if the fragment instance lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState without an initial value needs state flows; reading .value
                // subscribes this composition to recompose on every change.
                val theme = viewModel.theme.collectAsState().value
                val isSearchActive = viewModel.isSearchActive.collectAsState().value

                val bookmarkedExercises = viewModel.bookmarkedExercisesLiveData.collectAsState().value
                val generalStats = viewModel.generalStatsLiveData.collectAsState().value
                val otherExercises = viewModel.otherExercisesLiveData.collectAsState().value
                val isShowingEmptyScreen = viewModel.isShowingEmptyScreen.collectAsState().value
                val ongoingWorkout = viewModel.ongoingWorkoutWithDuration.collectAsState().value
                val emptySearch = viewModel.isShowingEmptySearch.collectAsState().value
                // Resolved here because stringResource is composable and cannot be called from
                // inside the plain toast click lambda below.
                val totalInfoString = stringResource(R.string.total_represents)

                // Recomposition rebuilds this lambda with the latest isSearchActive, so the first
                // back press clears search and the next one finishes the activity.
                BackHandler {
                    if (isSearchActive) {
                        viewModel.onSearchClosed()
                    } else {
                        activity?.finish()
                    }
                }

                SLTheme(theme) {
                    ProgressListContent(
                        theme = theme,
                        isSearchActive = isSearchActive,
                        bookmarkedExercises = bookmarkedExercises,
                        generalStats = generalStats,
                        otherExercises = otherExercises,
                        isShowingEmptyScreen = isShowingEmptyScreen,
                        emptySearch = emptySearch,
                        ongoingWorkout = ongoingWorkout,
                        onSearchQueryChange = { viewModel.onSearchQueryChange(it) },
                        onSearchOpened = { viewModel.onSearchOpened() },
                        onSearchClosed = { viewModel.onSearchClosed() },
                        onTotalInfoClick = { Toast.makeText(context, totalInfoString, Toast.LENGTH_LONG).show() },
                        onGoProClicked = { startActivity(GoToAction.goProActivityIntent()) },
                        onOngoingWorkoutClicked = { viewModel.onWorkoutFabPressed() },
                        onFabClick = { viewModel.onWorkoutFabPressed() },
                        onBookmarkClick = { startActivity(GoToAction.progressActivity(it)) },
                        onGeneralStatClick = { startActivity(GoToAction.progressActivity(it)) },
                        onOtherExerciseClick = { startActivity(GoToAction.progressActivity(it)) },
                    )
                }

                // The constant key starts this collector once and keeps it across recompositions;
                // launchIn(this) cancels it with the composition.
                LaunchedEffect("Navigation") {
                    viewModel.navigation
                        .onEach { navigation ->
                            when (navigation) {
                                is ProgressListViewModel.Navigation.WorkoutNav ->
                                    startActivity(GoToAction.workoutActivityIntent(navigation.workout))
                                else -> {}
                            }
                        }.launchIn(this)
                }
            }
        }
    }
}
