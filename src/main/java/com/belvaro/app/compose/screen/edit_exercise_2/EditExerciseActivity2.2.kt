package com.belvaro.app.compose.screen.edit_exercise_2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.app.compose.screen.form.FormViewModel
import com.belvaro.app.compose.screen.progress.ProgressViewModel
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditExerciseActivity2 : ComponentActivity() {

    private val viewModel: EditExerciseViewModel2 by viewModel()
    private val incrementsViewModel: IncrementsViewModel by viewModel()
    private val viewModelForm: FormViewModel by viewModel()
    private val progressViewModel: ProgressViewModel by viewModel()
    private val cache: HttpProxyCacheServer by inject()

    /**
     * Launchers are registered as property initializers because registerForActivityResult has to
     * run before the activity reaches STARTED.
     */
    val setsRepsActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                viewModel.usingCustomSetRepScheme =
                    data.getBooleanExtra("SetsRepsActivity2.IsUsingCustomSets", false)
                data.getParcelableExtra<Exercise>("SetsRepsActivity2.ResultExercise")?.let { viewModel.exercise = it }
            }
        }
    }

    /**
     * Runs on every result, including cancel, and only reassigns the current exercise to itself.
     */
    val platesActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        viewModel.exercise = viewModel.exercise
    }

    val copySettingsActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.getParcelableExtra<CopiedSettings>("CopySettingsActivity.Result")?.let {
                viewModel.onSettingsCopied(it)
            }
        }
    }

    val exerciseSettingsResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                data.getParcelableExtra<Exercise>("CreateExerciseActivity.CreatedExercise")?.let { createdExercise ->
                    val convertedExercise = createdExercise.convertWeight(viewModel.weightUnit)
                    incrementsViewModel.onStateUpdatedFromDifferentComponent(
                        IncrementsViewModel.State(
                            incrementType = if (convertedExercise.goalType == Exercise.GoalType.TIME) EditExerciseViewModel2.IncrementType.TIME else EditExerciseViewModel2.IncrementType.WEIGHT,
                            increments = convertedExercise.increments ?: Weight(viewModel.weightUnit, 0.0),
                            incrementFrequency = convertedExercise.incrementFrequency,
                            deloadPercentage = convertedExercise.deloadPercentage,
                            deloadFrequency = convertedExercise.deloadFrequency ?: -1,
                            workoutUnit = viewModel.weightUnit
                        )
                    )
                    viewModel.exercise = convertedExercise
                }

                // Checked separately from the created exercise; a deletion is passed back to the
                // caller under this activity's own key, and this screen closes.
                data.getParcelableExtra<Exercise>("CreateExerciseActivity.DeletedExercise")?.let { deletedExercise ->
                    setResult(RESULT_OK, Intent().putExtra("EditExerciseActivity.DeletedExercise", deletedExercise))
                    finish()
                }
            }
        }
    }

    private fun openYoutubeLink(youtubeID: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$youtubeID"))
        val intentBrowser = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=$youtubeID")
        )
        // Tries the YouTube app scheme first and falls back to the web URL when no app handles it.
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(intentBrowser)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an intent or an extra, the flags default to false.
        viewModel.madcow = intent?.getBooleanExtra("EditExerciseActivity.IsMadCow", false) ?: false
        viewModel.workoutDefinition = intent?.getStringExtra("EditExerciseActivity.WorkoutDefinition")
        viewModel.previewWeight = intent?.getParcelableExtra<Weight>("EditExerciseActivity.PreviewWeight")
        viewModel.disableRampHighlighting = intent?.getBooleanExtra("EditExerciseActivity.DisableRampHighlight", false) ?: false
        viewModel.initialExercise = intent?.getParcelableExtra<Exercise>("EditExerciseActivity.Exercise")
        // Progress and increment state are set up only when an exercise was passed in.
        viewModel.initialExercise?.let { exercise ->
            val workoutUnit = exercise.sets?.firstOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS
            progressViewModel.initialize(exercise.id)

            val initialState = IncrementsViewModel.State(
                incrementType = if (exercise.goalType == Exercise.GoalType.TIME) EditExerciseViewModel2.IncrementType.TIME else EditExerciseViewModel2.IncrementType.WEIGHT,
                increments = exercise.increments ?: Weight(workoutUnit, 0.0),
                incrementFrequency = exercise.incrementFrequency,
                deloadPercentage = exercise.deloadPercentage,
                deloadFrequency = exercise.deloadFrequency ?: -1,
                workoutUnit = workoutUnit
            )
            // Set before setContent, so the first composition already sees it.
            incrementsViewModel.initialState = initialState
        }


        setContent {
            SLTheme(theme = viewModel.theme.collectAsState().value) {

            }

            LaunchedEffect("Saving") {
            }
        }
    }
}
