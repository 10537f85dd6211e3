/*
 * Shows a screen of toggleable exercise filter chips, seeded from an int array of ExerciseFilter
 * ordinals that the caller passes in, and hands the chosen set back as another ordinal array.
 * onCreate copies the incoming filters into ExerciseFiltersViewModel once. setContent then
 * collects the view model's theme, activeFilters and filteredExerciseCount flows, so each chip
 * tap, routed to onFilterToggled, recomposes the chips and the toolbar count. The back gesture and
 * the toolbar action both go through finishWithActiveFilters, so leaving by either path sets
 * RESULT_OK with the current selection. Ordinals are the format in both directions, so the
 * declaration order of ExerciseFilter must match between the caller and this screen.
 */
package com.belvaro.compose.screen.exercise_filters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.ui.SLExerciseFilterChip
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExerciseFiltersActivity : ComponentActivity() {
    /**
     * Koin's viewModel() delegate keeps the instance in the activity's ViewModelStore, so it
     * survives configuration changes; the initialFilters check below depends on that.
     */
    private val viewModel: ExerciseFiltersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null) {
            // The key must match the one the caller writes; if the extra is absent, initialFilters
            // is left as it was.
            val currentFiltersQuery = intent.getIntArrayExtra("ExerciseFiltersActivity.CurrentFilters")
            // The null check on initialFilters keeps the caller's filters from overwriting the
            // user's edits when the activity is recreated and the view model survives, for example
            // on rotation.
            if (currentFiltersQuery != null && viewModel.initialFilters == null) {
                // Each int indexes ExerciseFilter.values(), so [0, 2] becomes the first and third
                // declared constants. A value outside 0 until values().size throws
                // ArrayIndexOutOfBoundsException here, and duplicate ints are kept as given.
                viewModel.initialFilters = currentFiltersQuery.map { ExerciseFilter.values()[it] }
            }
        }

        setContent {
            // The theme is collected as state, so a theme change in the view model recomposes the
            // whole tree, including the system bar effect below.
            SLTheme(theme = viewModel.theme.collectAsState().value) {
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = viewModel.theme.collectAsState().value,
                    keepDarkIcons = true,
                )

                // This snapshot feeds every chip's active flag and the result built in
                // finishWithActiveFilters; each toggle emits a new set, which recomposes this
                // scope.
                val activeFilters = viewModel.activeFilters.collectAsState().value
                // Kept as a State and read at the toolbar call, so a new count from the view model
                // updates the toolbar.
                val count = viewModel.filteredExerciseCount.collectAsState()

                // Declared inside the composable, so it is rebuilt on every recomposition and
                // always captures the latest activeFilters rather than the set from first launch.
                fun finishWithActiveFilters() {
                    val result = Intent()
                    // An empty selection produces an empty int array, not a missing extra.
                    result.putExtra("ExerciseFiltersActivity.ResultFilters", activeFilters.map { it.ordinal }.toIntArray())
                    // setResult has to run before finish, or the result is not delivered to the
                    // caller.
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
                // Without this, system back would finish with the default RESULT_CANCELED and drop
                // the user's selection.
                BackHandler { finishWithActiveFilters() }

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background),
                ) {
                    // The trailing lambda is the toolbar's action; it returns the same result as
                    // back.
                    SelectionToolbar(
                        count = count.value,
                    ) { finishWithActiveFilters() }

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        // FlowRow wraps chips onto new lines, with 8dp between chips in a row and
                        // 16dp between rows.
                        FlowRow(modifier = Modifier.fillMaxSize(), mainAxisSpacing = 8.dp, crossAxisSpacing = 16.dp) {
                            // YOURS sits alone above the headed groups.
                            listOf(ExerciseFilter.YOURS).forEach { item ->
                                SLExerciseFilterChip(
                                    filter = item,
                                    filterIsActive = activeFilters.contains(item),
                                    onFilterToggled = { viewModel.onFilterToggled(item) },
                                )
                            }
                        }

                        // Each group gets 24dp above its heading and 12dp between the heading and
                        // its chips.
                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = stringResource(R.string.by_muscles),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                            style = MaterialTheme.typography.body2,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // The order in each list is the display order of the chips.
                        FlowRow(modifier = Modifier.fillMaxSize(), mainAxisSpacing = 8.dp, crossAxisSpacing = 16.dp) {
                            listOf(
                                ExerciseFilter.ABS,
                                ExerciseFilter.ARMS,
                                ExerciseFilter.BACK,
                                ExerciseFilter.CHEST,
                                ExerciseFilter.LEGS,
                                ExerciseFilter.SHOULDERS,
                            ).forEach { item ->
                                SLExerciseFilterChip(
                                    filter = item,
                                    filterIsActive = activeFilters.contains(item),
                                    onFilterToggled = { viewModel.onFilterToggled(item) },
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = stringResource(R.string.by_movements),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                            style = MaterialTheme.typography.body2,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Same chip wiring as the muscle group: the chip holds no state, and its
                        // active look comes only from activeFilters.
                        FlowRow(modifier = Modifier.fillMaxSize(), mainAxisSpacing = 8.dp, crossAxisSpacing = 16.dp) {
                            listOf(
                                ExerciseFilter.SQUAT,
                                ExerciseFilter.HIP_HINGE,
                                ExerciseFilter.HORIZONTAL_PUSH,
                                ExerciseFilter.VERTICAL_PUSH,
                                ExerciseFilter.HORIZONTAL_PULL,
                                ExerciseFilter.VERTICAL_PULL,
                            ).forEach { item ->
                                SLExerciseFilterChip(
                                    filter = item,
                                    filterIsActive = activeFilters.contains(item),
                                    onFilterToggled = { viewModel.onFilterToggled(item) },
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = stringResource(R.string.by_type),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                            style = MaterialTheme.typography.body2,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Any ExerciseFilter constant missing from these four lists gets no chip
                        // and cannot be toggled on this screen.
                        FlowRow(modifier = Modifier.fillMaxSize(), mainAxisSpacing = 8.dp, crossAxisSpacing = 16.dp) {
                            listOf(
                                ExerciseFilter.BARBELL,
                                ExerciseFilter.BODY_WEIGHT,
                                ExerciseFilter.DUMBBELL,
                                ExerciseFilter.MACHINE,
                            ).forEach { item ->
                                SLExerciseFilterChip(
                                    filter = item,
                                    filterIsActive = activeFilters.contains(item),
                                    onFilterToggled = { viewModel.onFilterToggled(item) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
