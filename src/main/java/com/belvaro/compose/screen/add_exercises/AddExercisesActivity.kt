/*
 * Hosts a Compose screen for picking an exercise, either to add a new one or to replace an
 * existing one, and hands the choice back to the activity that launched it. onCreate first copies
 * the replacement details from the launching intent into the view model. It then registers two
 * result launchers, for the filters screen and the create-exercise screen, whose replies are
 * passed on to the view model. The screen can close in two ways: effects emitted by the view model
 * (finish with a selection, or finish with nothing), or a callback that returns the exercises
 * deleted on this screen.
 */
package com.belvaro.compose.screen.add_exercises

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.data.util.isCustom
import com.belvaro.compose.ui.SLRadioButton
import com.belvaro.compose.ui.SLToolbarMenuItem
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddExercisesActivity : ComponentActivity() {

    /**
     * Resolved lazily through Koin, so the instance is first created by the intent handling below.
     */
    internal val viewModel: AddExercisesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any missing extra falls back to a default: false for replacing, null for the exercise,
        // and an empty list of unavailable exercises.
        intent?.let {
            val isReplacing = it.getBooleanExtra("AddExerciseActivity.IsReplacing", false)
            val exerciseBeingReplaced = it.getParcelableExtra<Exercise>("AddExerciseActivity.ExerciseBeingReplaced")
            val unavailableExercises = it.getStringArrayExtra("AddExerciseActivity.UnavailableExercises").orEmpty().toList()
            viewModel.setIsReplacing(isReplacing, exerciseBeingReplaced, unavailableExercises)
        }

        // Launchers must be registered before the activity reaches STARTED, which is why they are
        // created here in onCreate and not inside composition.
        val exerciseFiltersResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply with no data intent is ignored, as is one without the filters
                // array.
                val intent = result.data ?: return@registerForActivityResult
                intent.getIntArrayExtra("ExerciseFiltersActivity.ResultFilters")?.let { viewModel.onFiltersChanged(it.toList()) }
            }
        }

        // An OK reply without a created exercise leaves the view model unchanged.
        val createExerciseResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data ?: return@registerForActivityResult
                val newlyCreatedExercise = intent.getParcelableExtra<Exercise>("CreateExerciseActivity.CreatedExercise")
                newlyCreatedExercise?.let { viewModel.onExerciseCreated(it) }
            }
        }

        setContent {
            // collectAsState subscribes to the theme state, so a theme change recomposes the whole
            // screen.
            SLTheme(theme = viewModel.theme.collectAsState().value) {
                // Only the Search and Filters toolbar items act; the current filters are sent as
                // their ordinals. Deleted exercises are copied into an ArrayList so they fit the
                // intent extra, and the screen finishes with RESULT_OK.
                Content(
                    onToolbarMenuItemClick = {
                        when (it) {
                            is SLToolbarMenuItem.Search -> viewModel.onSearchPressed()
                            is SLToolbarMenuItem.Filters -> exerciseFiltersResult.launch(
                                GoToAction.exerciseFiltersActivityIntent(viewModel.selectedFilters.value.map { filter -> filter.ordinal })
                            )
                            else -> Unit
                        }
                    },
                    createExerciseResult = createExerciseResult,
                    viewModel = viewModel,
                    onFinishWithDeletedExercises = {
                        val result = Intent()
                        result.putExtra("AddExerciseActivity.DeletedExercises", ArrayList(viewModel.deletedExercises.value))
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    },
                )
            }
            // The constant key runs this block once while the content stays composed; it is not
            // restarted on recomposition and is cancelled when the content is disposed.
            LaunchedEffect(null) {
                viewModel.onViewShowed()
                // collectLatest cancels the handling of an earlier effect if a newer one arrives
                // before it finishes.
                viewModel.viewEffect.collectLatest { effect: ViewEffect ->
                    when (effect) {
                        is ViewEffect.SetResultAndFinish -> {
                            val result = Intent()
                            // The caller reads the chosen exercise back under this key.
                            result.putExtra("AddExerciseActivity.SelectedExercise", effect.selectedExercise)
                            setResult(Activity.RESULT_OK, result)
                            finish()
                        }
                        // Finishing without setResult leaves the caller with RESULT_CANCELED and
                        // no data.
                        ViewEffect.FinishNoResult -> finish()
                    }
                }
            }
        }
    }

    /**
     * Draws one selectable row: a radio indicator, the exercise name, and a trailing icon.
     */
    @Composable
    fun ExerciseListItem(
        modifier: Modifier = Modifier,
        exercise: Exercise,
        isSelected: Boolean,
        onClick: () -> Unit,
        onInfoClick: () -> Unit,
    ) {
        // Tapping anywhere on the row outside the info icon calls onClick.
        Row(
            modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SLRadioButton(
                isSelected = isSelected
            )
            // A weight of 1f gives the name all the remaining width, pushing the icon to the end;
            // a null name shows as empty text.
            Text(
                modifier = Modifier.weight(
                    weight = 1f
                ),
                text = exercise.name.orEmpty(),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body2,
            )
            // When isCustom() is true, the row gets a non-clickable custom icon; otherwise it gets
            // an info icon whose own click handler calls onInfoClick.
            if (exercise.isCustom()) {
                Icon(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    painter = painterResource(R.drawable.icon_custom),
                    contentDescription = "Close button",
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )
            } else {
                Icon(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable(onClick = onInfoClick),
                    painter = painterResource(R.drawable.icon_info),
                    contentDescription = "Close button",
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )
            }
        }
    }
}
