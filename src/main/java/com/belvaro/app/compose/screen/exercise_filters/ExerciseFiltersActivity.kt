/*
 * Shows a full-screen picker of exercise filters in four chip sections, seeded from ordinals in
 * the launching intent and returning the chosen set as ordinals in the result intent. The activity
 * gives the starting list to ExerciseFiltersViewModel once, then draws each chip from the view
 * model's activeFilters state. Each tap goes to onFilterToggled, and the toolbar title shows
 * filteredExerciseCount. Both exits shown, system back and the toolbar close icon, build the same
 * result from the current activeFilters, set RESULT_OK and finish, so the caller gets the
 * selection rather than a cancel from either path.
 */
package com.belvaro.app.compose.screen.exercise_filters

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
import androidx.compose.foundation.layout.safeDrawingPadding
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
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLExerciseFilterChip
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.belvaro.app.compose.branding.surfaceAltColor

/**
 * Holds no selection state itself; everything the UI shows is read from the view model's state
 * flows on each recomposition.
 */
class ExerciseFiltersActivity : ComponentActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so the instance is tied to the activity's
     * ViewModelStore and outlives a configuration change, which is what lets the null check below
     * tell a first launch from a recreation.
     */
    private val viewModel: ExerciseFiltersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Filters arrive as enum ordinals; only applied once so a recreated activity keeps its state
        intent?.let {
            // Without the extra, initialFilters is left as it was and the view model's own defaults
            // apply.
            val currentFiltersExtra = it.getIntArrayExtra(EXTRA_CURRENT_FILTERS)
            if (currentFiltersExtra != null) {
                // Example: an extra of [0, 3] becomes listOf(values()[0], values()[3]); an ordinal
                // outside the range of values() throws ArrayIndexOutOfBoundsException here during
                // onCreate.
                if (viewModel.initialFilters == null) {
                    // Decoding by ordinal only works while the caller and this screen see the same
                    // ExerciseFilter declaration order.
                    viewModel.initialFilters = currentFiltersExtra.toList().map {
                        ExerciseFilter.values()[it]
                    }
                }
            }
        }

        setContent {
            SLTheme(
                theme = viewModel.theme.collectAsState().value,
            ) {
                // Bar colours follow the same theme value as SLTheme; isAltSurface is true, in
                // line with the toolbar drawn on surfaceAltColor.
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = viewModel.theme.collectAsState().value,
                    isAltSurface = true
                )

                // Read through collectAsState, so a toggle recomposes the chips; the back and
                // close lambdas below capture the value from the latest composition, which is the
                // set that gets returned.
                val activeFilters = viewModel.activeFilters.collectAsState().value
                val filteredExerciseCount =
                    viewModel.filteredExerciseCount.collectAsState().value

                // Intercepts system back so leaving by back still delivers the selection instead
                // of the default cancelled result.
                BackHandler {
                    val intent = Intent()
                    intent.putExtra(
                        EXTRA_RESULT_FILTERS,
                        activeFilters.map { it.ordinal }.toIntArray()
                    )
                    // RESULT_OK is set even when the selection was not changed; the caller reads
                    // the list under EXTRA_RESULT_FILTERS.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding()
                ) {

                    // The onDoneClicked lambda builds the same result as the BackHandler, so a
                    // change to the result format has to be made in both places.
                    SelectionToolbar(
                        itemCount = filteredExerciseCount,
                        onDoneClicked = {
                            val intent = Intent()
                            intent.putExtra(
                                EXTRA_RESULT_FILTERS,
                                activeFilters.map { it.ordinal }.toIntArray()
                            )
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    )

                    // Only the sections scroll; the toolbar above stays fixed because it sits
                    // outside this inner Column.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {

                        // FlowRow wraps chips onto new lines when a row is full, with 8dp between
                        // chips on a line and 16dp between lines.
                        FlowRow(
                            modifier = Modifier.fillMaxSize(),
                            mainAxisSpacing = 8.dp,
                            crossAxisSpacing = 16.dp
                        ) {
                            // The first section holds only YOURS and has no heading above it.
                            listOf(
                                ExerciseFilter.YOURS
                            ).forEach { filter ->
                                SLExerciseFilterChip(
                                    filter = filter,
                                    isActive = activeFilters.contains(filter),
                                    onClick = {
                                        viewModel.onFilterToggled(filter)
                                    }
                                )
                            }
                        }

                        // Each later section follows the same rhythm: 24dp gap, a medium-alpha
                        // heading, 12dp gap, then the chip row.
                        Spacer(Modifier.height(24.dp))

                        Text(
                            text = stringResource(R.string.by_muscles),
                            style = MaterialTheme.typography.body2,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
                        )

                        Spacer(Modifier.height(12.dp))

                        FlowRow(
                            modifier = Modifier.fillMaxSize(),
                            mainAxisSpacing = 8.dp,
                            crossAxisSpacing = 16.dp
                        ) {
                            // Muscle-group chips; isActive comes from activeFilters.contains, so a
                            // chip's look changes only after the view model emits a new set.
                            listOf(
                                ExerciseFilter.ABS,
                                ExerciseFilter.ARMS,
                                ExerciseFilter.BACK,
                                ExerciseFilter.CHEST,
                                ExerciseFilter.LEGS,
                                ExerciseFilter.SHOULDERS
                            ).forEach { filter ->
                                SLExerciseFilterChip(
                                    filter = filter,
                                    isActive = activeFilters.contains(filter),
                                    onClick = {
                                        viewModel.onFilterToggled(filter)
                                    }
                                )
                            }
                        }

                        Spacer(Modifier.height(24.dp))

                        Text(
                            text = stringResource(R.string.by_movements),
                            style = MaterialTheme.typography.body2,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
                        )

                        Spacer(Modifier.height(12.dp))

                        FlowRow(
                            modifier = Modifier.fillMaxSize(),
                            mainAxisSpacing = 8.dp,
                            crossAxisSpacing = 16.dp
                        ) {
                            // Movement-pattern chips, toggled through the same onFilterToggled
                            // path as every other section.
                            listOf(
                                ExerciseFilter.SQUAT,
                                ExerciseFilter.HIP_HINGE,
                                ExerciseFilter.HORIZONTAL_PUSH,
                                ExerciseFilter.VERTICAL_PUSH,
                                ExerciseFilter.HORIZONTAL_PULL,
                                ExerciseFilter.VERTICAL_PULL
                            ).forEach { filter ->
                                SLExerciseFilterChip(
                                    filter = filter,
                                    isActive = activeFilters.contains(filter),
                                    onClick = {
                                        viewModel.onFilterToggled(filter)
                                    }
                                )
                            }
                        }

                        Spacer(Modifier.height(24.dp))

                        Text(
                            text = stringResource(R.string.by_type),
                            style = MaterialTheme.typography.body2,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
                        )

                        Spacer(Modifier.height(12.dp))

                        FlowRow(
                            modifier = Modifier.fillMaxSize(),
                            mainAxisSpacing = 8.dp,
                            crossAxisSpacing = 16.dp
                        ) {
                            // Equipment-type chips, the last section in the scrolling column.
                            listOf(
                                ExerciseFilter.BARBELL,
                                ExerciseFilter.BODY_WEIGHT,
                                ExerciseFilter.DUMBBELL,
                                ExerciseFilter.MACHINE
                            ).forEach { filter ->
                                SLExerciseFilterChip(
                                    filter = filter,
                                    isActive = activeFilters.contains(filter),
                                    onClick = {
                                        viewModel.onFilterToggled(filter)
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

/**
 * Callers put the starting filters under this same key through
 * GoToAction.exerciseFiltersActivityIntent. Values are ordinals in an int array.
 */
private const val EXTRA_CURRENT_FILTERS = "ExerciseFiltersActivity.CurrentFilters"

/**
 * Public because the launching screen reads the result under this key; the value is an IntArray of
 * ordinals, the same encoding as the input extra.
 */
const val EXTRA_RESULT_FILTERS = "ExerciseFiltersActivity.ResultFilters"

/**
 * Draws a 56dp bar on surfaceAltColor with a close icon that runs onDoneClicked and a title
 * formatted with the filtered exercise count.
 */
@Composable
fun SelectionToolbar(itemCount: Int, onDoneClicked: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(color = surfaceAltColor)
    ) {
        // clickable is applied inside the horizontal padding, so only the icon's own bounds
        // respond to taps, not the 16dp on either side.
        Icon(
            painter = painterResource(id = R.drawable.icon_close),
            contentDescription = "Close button",
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(onClick = onDoneClicked)
        )

        // The Row's spacedBy(8.dp) adds space on both sides of this spacer, so the gap from the
        // icon's right padding to the text is 8 + 12 + 8 = 28dp, or 44dp from the icon's edge.
        Spacer(modifier = Modifier.width(12.dp))

        // itemCount fills the filter_x format argument; weight(1f) gives the text all remaining
        // width in the row.
        Text(
            text = stringResource(id = R.string.filter_x, itemCount),
            style = MaterialTheme.typography.h6,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            modifier = Modifier.weight(1f)
        )
    }
}
