/*
 * Hosts a Compose screen for picking exercises, for adding them or for replacing one exercise.
 * onCreate first passes the launching Intent's replace settings to the Koin view model. It then
 * registers launchers for the filter screen and the create-exercise screen, whose OK results flow
 * back into that view model, and sets content themed by the view model's theme flow. The top-level
 * composables draw list rows, filter chips, a delete dialog, a search toolbar and a selection
 * toolbar. Apart from the search field's own text, they keep no state and report every action
 * through callbacks.
 */
package com.belvaro.app.compose.screen.add_exercises

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.data.util.isCustom
import com.belvaro.app.compose.ui.SLRadioButton
import com.belvaro.app.compose.ui.SLToolbarMenuItem
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.res.stringResource
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLTextField
import androidx.lifecycle.lifecycleScope
import androidx.compose.foundation.lazy.LazyItemScope
import com.belvaro.app.compose.screen.exercise_filters.ExerciseFilter

class AddExercisesActivity : ComponentActivity() {
    /**
     * Resolved lazily by Koin on first access. It is internal rather than private, so code in this
     * module that is handed the activity can reach it.
     */
    internal val viewModel: AddExercisesViewModel by viewModel()

    /**
     * Draws one exercise as a row. A tap anywhere on the row calls onToggled, and SLRadioButton
     * shows isSelected. A null name shows as empty text.
     */
    @Composable
    fun ExerciseListItem(
        modifier: Modifier = Modifier,
        exercise: Exercise,
        isSelected: Boolean,
        onToggled: () -> Unit,
        onShowVideo: () -> Unit,
    ) {
        // clickable comes before padding, so the 16dp padding is part of the tap target for
        // toggling.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = onToggled)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SLRadioButton(isSelected)
            Text(
                modifier = Modifier.weight(1f),
                text = exercise.name.orEmpty(),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body2,
            )
            // A custom exercise gets a plain icon with no click handler, so onShowVideo can only
            // fire for non-custom exercises.
            if (exercise.isCustom()) {
                Icon(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    painter = painterResource(R.drawable.icon_custom),
                    contentDescription = "Close button",
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )
            } else {
                // The info icon has its own clickable inside the row's. A tap on the icon goes to
                // onShowVideo and does not toggle the selection.
                Icon(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable(onClick = onShowVideo),
                    painter = painterResource(R.drawable.icon_info),
                    contentDescription = "Close button",
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )
            }
        }
    }

    /**
     * The steps run in order: read extras, register the result launchers, set content, then start
     * collecting the finishing result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to defaults: false for replacing, null for the replaced
        // exercise and an empty list for unavailable names. This runs before setContent, so the
        // view model holds these values before the content first reads from it.
        intent?.let {
            val isReplacing = it.getBooleanExtra("AddExerciseActivity.IsReplacing", false)
            val exerciseBeingReplaced = it.getParcelableExtra<Exercise>("AddExerciseActivity.ExerciseBeingReplaced")
            val unavailableExercises = it.getStringArrayExtra("AddExerciseActivity.UnavailableExercises")?.toList().orEmpty()
            viewModel.setIsReplacing(isReplacing, exerciseBeingReplaced, unavailableExercises)
        }

        // registerForActivityResult must be called before the activity reaches STARTED, which
        // onCreate satisfies. A cancelled result or one with no filter array leaves the current
        // filters untouched. Otherwise the IntArray is handed over as a List<Int>.
        val exerciseFiltersResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getIntArrayExtra("ExerciseFiltersActivity.ResultFilters")?.toList()?.let {
                    viewModel.onFiltersChanged(it)
                }
            }
        }
        // The new exercise is passed to the view model only on RESULT_OK with the parcelable extra
        // present. Any other outcome is ignored.
        val createExerciseResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<Exercise>("CreateExerciseActivity.CreatedExercise")?.let {
                    viewModel.onExerciseCreated(it)
                }
            }
        }

        // The theme is collected as Compose state, so a new theme emission recomposes everything
        // inside SLTheme.
        setContent {
            val theme by viewModel.getTheme().collectAsState()
            SLTheme(theme) {
                // AddExercisesContent returns a composable function, and the trailing () invokes
                // it at once inside the theme. It receives the activity and both launchers so the
                // content can start the filter and create-exercise screens.
                AddExercisesContent(this, exerciseFiltersResult, createExerciseResult)()
            }
        }
        // The view model emits once the picked exercises are confirmed; that ends the screen.
        collectSetResult(lifecycleScope)
    }
}

/**
 * One row of the exercise list at index i; unavailable exercises are dimmed and can't be toggled.
 */
@Composable
fun LazyItemScope.ExerciseListItem(
    shownExercises: List<Exercise>,
    unavailableExercises: List<String>,
    activity: AddExercisesActivity,
    selectedExercises: List<String>,
    i: Int,
) {
    // ItemContent is built from the lists and returns a function. That function is invoked right
    // away with this LazyItemScope as receiver and the row index i.
    ItemContent(shownExercises, unavailableExercises, activity, selectedExercises)(this, i)
}

/**
 * The selected filters as dismissable chips.
 */
@Composable
fun ExerciseFilterChips(selectedFilters: List<ExerciseFilter>, activity: AddExercisesActivity) {
    // Follows the same build-then-invoke pattern as the list item, with no scope argument.
    SelectedFilterChips(selectedFilters, activity)()
}

/**
 * The title, message, confirm label and cancel label are passed by position. Their order must
 * match SLAlertDialog's parameters.
 */
@Composable
fun DeleteExercisesDialog(onDeleteConfirmed: () -> Unit, onDismiss: () -> Unit) {
    SLAlertDialog(
        stringResource(R.string.delete_exercises),
        stringResource(R.string.delete_exercises_message),
        stringResource(R.string.delete),
        stringResource(R.string.cancel),
        onDeleteConfirmed,
        onDismiss
    )
}

/**
 * The text field keeps what is typed; searchQuery only seeds it, and each change is reported
 * through onSearchQueryChanged.
 */
@Composable
fun SearchToolbar(
    searchQuery: String,
    onSearchQueryChanged: (String) -> Unit,
    onCloseClicked: () -> Unit
) {
    // This is a fixed 56dp bar on surfaceAltColor, the same frame that SelectionToolbar uses.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(color = surfaceAltColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Here padding comes before clickable, so only the icon itself, not its 16dp padding,
        // responds to taps.
        Icon(
            painter = painterResource(id = R.drawable.icon_close),
            contentDescription = "Close button",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(onClick = onCloseClicked),
            tint = MaterialTheme.colors.onSurface.copy(
                alpha = ContentAlpha.high
            )
        )

        Spacer(modifier = Modifier.width(12.dp))

        // SLTextField takes the remaining width after the icon and spacer. Each edit is forwarded
        // without filtering or trimming.
        SLTextField(
            modifier = Modifier.weight(1f),
            hint = stringResource(id = R.string.search),
            initialText = searchQuery,
            requestFocus = true,
            onValueChanged = onSearchQueryChanged
        )
    }
}

/**
 * Shown while exercises are selected. The title shows the count, a delete icon appears only for
 * all-custom selections, and one of two check icons confirms.
 */
@Composable
fun SelectionToolbar(
    totalSelectedExercises: Int,
    areAllSelectedExercisesCustom: Boolean,
    onClearSelectedExercisesPressed: () -> Unit,
    onCheckPressed: () -> Unit,
    onDeleteSelectedExercisesPressed: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(color = surfaceAltColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_close),
            contentDescription = "Close button",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(onClick = onClearSelectedExercisesPressed),
            tint = MaterialTheme.colors.onSurface.copy(
                alpha = ContentAlpha.high
            )
        )

        Spacer(modifier = Modifier.width(12.dp))

        // x_selected is a format string filled with the count. For example, 3 selected exercises
        // give that string with 3 in place of its placeholder.
        Text(
            text = stringResource(id = R.string.x_selected, totalSelectedExercises),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onSurface.copy(
                alpha = ContentAlpha.high
            ),
            style = MaterialTheme.typography.h6
        )

        // The delete action appears only while every selected exercise is custom, and it sits before the check icon
        // so the check stays at the far end.
        if (areAllSelectedExercisesCustom) {
            Icon(
                painter = painterResource(id = R.drawable.icon_delete),
                contentDescription = "Close button",
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .clickable(onClick = onDeleteSelectedExercisesPressed),
                tint = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.high
                )
            )
        }

        // More than one selection shows the multi-check icon. A count of 0 or 1 shows the single
        // check. Both icons call the same onCheckPressed, so only the picture differs.
        if (totalSelectedExercises > 1) {
            Icon(
                painter = painterResource(id = R.drawable.icon_multicheck),
                contentDescription = "Icon check (multi)",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(onClick = onCheckPressed),
                tint = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.high
                )
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.icon_check),
                contentDescription = "Icon check",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(onClick = onCheckPressed),
                tint = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.high
                )
            )
        }
    }
}
