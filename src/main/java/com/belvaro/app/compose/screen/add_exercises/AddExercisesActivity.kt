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

class AddExercisesActivity : ComponentActivity() {
    private val viewModel: AddExercisesViewModel by viewModel()

    @Composable
    fun ExerciseListItem(
        modifier: Modifier = Modifier,
        exercise: Exercise,
        selected: Boolean,
        onClick: () -> Unit,
        onInfoClick: () -> Unit,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SLRadioButton(selected)
            // Weight 1 takes the remaining width, pushing the icon to the row's end. A null name
            // shows as empty text.
            Text(
                modifier = Modifier.weight(1f),
                text = exercise.name.orEmpty(),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body2,
            )
            // Custom exercises get a non-clickable marker instead, so only built-in exercises
            // expose the info action.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            val isReplacing = it.getBooleanExtra("AddExerciseActivity.IsReplacing", false)
            val exerciseBeingReplaced = it.getParcelableExtra<Exercise>("AddExerciseActivity.ExerciseBeingReplaced")
            // A missing array becomes an empty list, so the view model always receives a non-null
            // list.
            val unavailableExercises = it.getStringArrayExtra("AddExerciseActivity.UnavailableExercises")?.toList().orEmpty()
            viewModel.setIsReplacing(isReplacing, exerciseBeingReplaced, unavailableExercises)
        }

        // Activity result launchers must be registered here in onCreate, before the activity
        // reaches STARTED, or registration throws. The result callbacks only act on RESULT_OK with
        // the expected extra, and anything else is dropped.
        val exerciseFiltersResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getIntArrayExtra("ExerciseFiltersActivity.ResultFilters")?.toList()?.let {
                    viewModel.onFiltersChanged(it)
                }
            }
        }
        val createExerciseResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<Exercise>("CreateExerciseActivity.CreatedExercise")?.let {
                    viewModel.onExerciseCreated(it)
                }
            }
        }

        setContent {
            val theme by viewModel.theme.collectAsState()
            SLTheme(theme) {
                // remember keeps the dialog across recompositions but not across activity
                // recreation.
                val dialog = remember { mutableStateOf<Dialog>(Dialog.None) }
                // Replacing takes priority over creating a workout. If neither applies, navigating
                // up does nothing and the activity stays open.
                val onNavigateUp = {
                    if (viewModel.canReplaceExercise()) {
                        viewModel.setSelectedExercise()
                        // The result carries no data intent, only RESULT_OK. The selection is
                        // stored through the view model just before, and setResult must come
                        // before finish so the caller receives it.
                        setResult(RESULT_OK)
                        finish()
                    } else if (viewModel.state.value.shouldCreateWorkout) {
                        // Both values are force-unwrapped, so shouldCreateWorkout must only be
                        // true when expectedSplit and expectedWorkout are set, or this throws.
                        navigateToCreateWorkout(viewModel.state.value.expectedSplit!!, viewModel.state.value.expectedWorkout!!)
                    }
                }
                val onDismiss = { dialog.value = Dialog.None }
                val onToolbarItemClick = { menuItem: SLToolbarMenuItem ->
                    when (menuItem) {
                        // Every item except Settings is gated on pro access. Without it, any open
                        // dialog is closed before the subscription screen is shown.
                        SLToolbarMenuItem.AddWorkout -> {
                            if (viewModel.hasProAccess()) {
                                navigateToCreateWorkout()
                            } else {
                                onDismiss()
                                showSubscription()
                            }
                        }
                        SLToolbarMenuItem.NewExercise -> {
                            if (viewModel.hasProAccess()) {
                                createExerciseResult.launch(
                                    Intent().setClass(this@AddExercisesActivity, CreateExerciseActivity::class.java),
                                )
                            } else {
                                onDismiss()
                                showSubscription()
                            }
                        }
                        SLToolbarMenuItem.Search -> {
                            if (viewModel.hasProAccess()) {
                                viewModel.showSearch()
                            } else {
                                onDismiss()
                                showSubscription()
                            }
                        }
                        SLToolbarMenuItem.ManageData -> {
                            if (viewModel.hasProAccess()) {
                                navigateToManageData()
                            } else {
                                onDismiss()
                                showSubscription()
                            }
                        }
                        SLToolbarMenuItem.Settings -> navigateToSettings()
                        else -> {
                            // Ignore
                        }
                    }
                }
            }
            // The constant key makes the load run once when this content enters composition, not
            // on every recomposition. It runs again if the activity is recreated.
            LaunchedEffect(null) {
                viewModel.loadExercises(this@AddExercisesActivity)
            }
        }
    }
}
