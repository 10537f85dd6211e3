/*
 * Renders the progress list screen from state passed in by a fragment, and routes its callbacks
 * back to that fragment's view model or to activities started through it. A toolbar sits above a
 * full-size box, and the box's content is picked in order. A no-results message comes first when a
 * search query matched nothing, then an empty-state prompt with a workout button, and otherwise a
 * scrolling column of bookmarked, general-stat and other-exercise rows. Some row lists are read
 * from the view model's observable state during composition, so changes there also recompose the
 * screen.
 */
package com.belvaro.app.compose.screen.main.progress.list

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.data.util.toMinutes
import com.belvaro.app.compose.screen.progress.util.ProgressListData
import com.belvaro.app.compose.ui.SLHalfRoundFab
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui.SLProgressSearchToolbar
import com.belvaro.app.compose.ui.SLProgressToolbar
import com.belvaro.app.compose.ui.SLRoundFab
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.navigation.GoToAction

@Composable
internal fun ProgressListContent(
  theme: Theme,
  isSearchActive: Boolean,
  fragment: ProgressListFragment,
  isShowingEmptyScreen: Boolean,
  searchQueryWithoutResults: String?,
  ongoingWorkout: Pair<Workout, Long>?,
  bookmarkedExercises: List<ProgressListData>,
  generalStats: List<ProgressListData>,
  otherExercises: List<ProgressListData>,
  view: ComposeView,
  totalInfoString: String
) {
  // The system bars use the alternate surface styling only while search is open, matching the
  // search toolbar that replaces the normal one.
  SLSystemUiThemeEffect(
    systemUiController = rememberSystemUiController(),
    theme = theme,
    isAltSurface = isSearchActive
  )
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    if (isSearchActive) {
      SLProgressSearchToolbar(
        onClosePressed = { fragment.viewModel.onSearchClosed() },
        onSearchQueryChange = { fragment.viewModel.onSearchQueryChange(it) }
      )
    } else {
      // Reading the collected value inside composition means a change in the pro flag recomposes
      // this branch and updates the toolbar.
      val isPro = fragment.viewModel.isPro.collectAsState().value
      // Search is offered only when there is content, so the search action is hidden on the empty
      // screen. Tapping the pro prompt starts the subscriptions screen using the fragment's
      // context.
      SLProgressToolbar(
        isPro = isPro,
        showSearch = !isShowingEmptyScreen,
        onSearchPressed = { fragment.viewModel.onSearchOpened() },
        onTryProPressed = {
          fragment.startActivity(
            NavAction.subscriptionsIntent(
              context = fragment.requireContext()
            )
          )
        }
      )
    }
    Box(
      modifier = Modifier
        .fillMaxSize()
    ) {
      // A non-null query without results wins over every other state, so neither the empty-state
      // prompt nor the lists show alongside it.
      if (searchQueryWithoutResults != null) {
        Text(
          text = stringResource(R.string.no_results_for_x, searchQueryWithoutResults),
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = 36.dp),
          color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body2,
        )
      } else if (isShowingEmptyScreen) {
        Text(
          text = stringResource(R.string.log_one_workout_to_see_your_progress),
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
          color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Medium)
        )
        // The button sits at the bottom-right of the surrounding box. With no ongoing workout it
        // offers to start one and has its own 16 dp inset.
        if (ongoingWorkout == null) {
          Box(
            modifier = Modifier
              .wrapContentSize()
              .padding(16.dp)
              .align(Alignment.BottomEnd)
          ) {
            SLRoundFab(
              text = stringResource(R.string.start_workout),
              onClick = {
                fragment.viewModel.onWorkoutFabPressed()
              }
            )
          }
        } else {
          // For an ongoing workout the half-round button has no padding, and its subtext shows the
          // pair's second value converted by toMinutes. Both buttons call the same view-model
          // handler, which decides what happens.
          Box(
            modifier = Modifier
              .wrapContentSize()
              .align(Alignment.BottomEnd)
          ) {
            SLHalfRoundFab(
              text = stringResource(R.string.workout_in_progress),
              subtext = stringResource(
                R.string.x_min,
                ongoingWorkout.second.toMinutes()
              ),
              onClick = {
                fragment.viewModel.onWorkoutFabPressed()
              }
            )
          }
        }
      } else {
        // The second argument enables scrolling by user input. The 16 dp spacing separates the
        // three sections rather than individual rows.
        Column(
          modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState(), true),
          verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
          // Bookmarked rows are grouped without separators and flagged as bookmarked. A tap opens
          // the progress activity for the clicked exercise id.
          if (bookmarkedExercises.isNotEmpty()) {
            Column(verticalArrangement = Arrangement.Top) {
              bookmarkedExercises.forEach { item ->
                SLProgress_Item(
                  viewObject = item,
                  isBookmarked = true,
                  onItemClicked = { exerciseId ->
                    fragment.startActivity(GoToAction.progressActivity(exerciseId))
                  }
                )
              }
            }
          }
          // The parameter only decides whether this section appears. The rows themselves come from
          // the view model's general stats state, whose local name shadows the parameter inside
          // this block.
          if (generalStats.isNotEmpty()) {
            val generalStats =
              fragment.viewModel.generalStatsLiveData.collectAsState().value
            generalStats.forEach {
              // Each stat row gets its own separator line and 4 dp gap, whereas the
              // other-exercises section shares one separator for all its rows.
              Column(verticalArrangement = Arrangement.Top) {
                SLHorizontalLine()
                Spacer(modifier = Modifier.height(4.dp))
                // On stat rows the calendar action shows the supplied total info text as a long
                // toast, using the hosting view's context.
                SLProgress_Item(
                  viewObject = it,
                  isBookmarked = false,
                  onItemClicked = { exerciseId ->
                    fragment.startActivity(GoToAction.progressActivity(exerciseId))
                  },
                  onCalendarClicked = {
                    Toast.makeText(
                      view.context,
                      totalInfoString,
                      Toast.LENGTH_LONG
                    ).show()
                  }
                )
              }
            }
          }
          // As with general stats, the parameter gates the section while the rows are read from
          // the view model's other-exercises state. A single separator and gap head the whole
          // group.
          if (otherExercises.isNotEmpty()) {
            Column(verticalArrangement = Arrangement.Top) {
              SLHorizontalLine()
              Spacer(modifier = Modifier.height(4.dp))
              fragment.viewModel.otherExercisesLiveData.collectAsState().value.forEach {
                SLProgress_Item(
                  viewObject = it,
                  isBookmarked = false,
                  onItemClicked = { exerciseId ->
                    fragment.startActivity(GoToAction.progressActivity(exerciseId))
                  }
                )
              }
            }
          }
        }
      }
    }
  }
}
