/*
 * Shows the progress list screen as a Compose view inside a fragment. Each state flow of the
 * Koin-provided ProgressListViewModel is read as Compose state, so any new value recomposes
 * ProgressListContent inside SLTheme. The back button and navigation events go back through the
 * view model. Workout navigation events become an activity start from the fragment.
 */
package com.belvaro.app.compose.screen.main.progress.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgressListFragment : Fragment() {

    /**
     * Resolved lazily by Koin and scoped to this fragment, so the same instance survives
     * configuration changes while the fragment lives.
     */
    val viewModel: ProgressListViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches, so it follows the view across back stack changes.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val theme by viewModel.theme.collectAsState()
                val isSearchActive by viewModel.isSearchActive.collectAsState()
                val bookmarkedExercises by viewModel.bookmarkedExercisesLiveData.collectAsState()
                val generalStats by viewModel.generalStatsLiveData.collectAsState()
                val otherExercises by viewModel.otherExercisesLiveData.collectAsState()
                val isShowingEmptyScreen by viewModel.isShowingEmptyScreen.collectAsState()
                val ongoingWorkoutWithDuration by viewModel.ongoingWorkoutWithDuration.collectAsState()
                val isShowingEmptySearch by viewModel.isShowingEmptySearch.collectAsState()
                // Resolved in composition; shown when the total's info icon is tapped.
                val totalRepresents = stringResource(R.string.total_represents)

                // Reads the isSearchActive value from the latest composition: with search open,
                // back closes the search; otherwise the host activity finishes.
                BackHandler {
                    if (isSearchActive) viewModel.onSearchClosed() else activity?.finish()
                }

                SLTheme(theme = theme) {
                    ProgressListContent(
                        theme = theme,
                        isSearchActive = isSearchActive,
                        fragment = this@ProgressListFragment,
                        isShowingEmptyScreen = isShowingEmptyScreen,
                        searchQueryWithoutResults = isShowingEmptySearch,
                        ongoingWorkout = ongoingWorkoutWithDuration,
                        bookmarkedExercises = bookmarkedExercises,
                        generalStats = generalStats,
                        otherExercises = otherExercises,
                        view = this@apply,
                        totalInfoString = totalRepresents
                    )
                }

                // The constant key starts this collection once and keeps it through recomposition.
                // It is cancelled when the composition is disposed, so events emitted after that
                // are not handled here.
                LaunchedEffect("Navigation") {
                    viewModel.navigation.onEach { nav ->
                        if (nav is ProgressListViewModel.Navigation.WorkoutNav) {
                            // Only WorkoutNav is acted on, and any other Navigation value is
                            // ignored. GoToAction builds the intent from the workout, and the
                            // fragment starts it.
                            nav.workout
                                .let { workout ->
                                    GoToAction.workoutActivityIntent(
                                        workout
                                    )
                                }
                                .let { startActivity(it) }
                        }
                    }.launchIn(this)
                }
            }
        }
    }
}
