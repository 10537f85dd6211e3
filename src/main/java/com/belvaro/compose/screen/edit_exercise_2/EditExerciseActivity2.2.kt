/*
 * Hosts the exercise editor: on creation it copies launch intent extras into
 * EditExerciseViewModel2, seeds ProgressViewModel and IncrementsViewModel from the initial
 * exercise, then sets Compose content themed from the view model. Four launchers started from the
 * UI bring results back from child screens. Their callbacks push the returned exercise, flags or
 * copied settings into the view models. When the settings screen reports a deletion, this activity
 * passes that exercise back to its own caller and finishes.
 */
package com.belvaro.compose.screen.edit_exercise_2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.data.util.convertWeight
import com.belvaro.compose.screen.copy_settings.CopiedSettings
import com.belvaro.compose.screen.form.FormViewModel
import com.belvaro.compose.screen.progress.ProgressViewModel
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditExerciseActivity2 : ComponentActivity() {

    internal val viewModel by viewModel<EditExerciseViewModel2>()
    internal val incrementsViewModel by viewModel<IncrementsViewModel>()
    internal val viewModelForm by viewModel<FormViewModel>()
    internal val progressViewModel by viewModel<ProgressViewModel>()
    internal val cache by inject<HttpProxyCacheServer>()

    // region Activities To Perform

    val setsRepsActivityResult =
        registerForActivityResult(StartActivityForResult(), ::onSetsRepsResult)
    /**
     * Launchers are registered in field initializers so that registration happens before the
     * activity reaches STARTED, which AndroidX requires. Each one routes its result to the
     * matching private callback below.
     */
    val platesActivityResult =
        registerForActivityResult(StartActivityForResult(), ::onPlatesResult)
    val copySettingsActivityResult =
        registerForActivityResult(StartActivityForResult(), ::onCopySettingsResult)
    val exerciseSettingsResult =
        registerForActivityResult(StartActivityForResult(), ::onExerciseSettingsResult)

    /**
     * Acts only on RESULT_OK with a non-null CopiedSettings extra, so a cancel or a missing extra
     * leaves the view model unchanged.
     */
    private fun onCopySettingsResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {

            val copiedSettings = activityResult.data?.getParcelableExtra<CopiedSettings>(
                "CopySettingsActivity.Result"
            )

            if (copiedSettings != null) {
                viewModel.onSettingsCopied(copiedSettings)
            }

        }
    }

    /**
     * The created and deleted extras are read independently. If both are present, the view models
     * are updated first and then the activity finishes.
     */
    private fun onExerciseSettingsResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {

            val exercise =
                activityResult.data?.getParcelableExtra<Exercise>("CreateExerciseActivity.CreatedExercise")
            val deletedExercise =
                activityResult.data?.getParcelableExtra<Exercise>("CreateExerciseActivity.DeletedExercise")

            exercise?.let { exercise2 ->
                val copiedExercise = exercise2.convertWeight(viewModel.weightUnit)

                // The increments state is rebuilt from the converted exercise. Missing increments
                // become a zero weight in the view model's unit, and a missing deload frequency
                // becomes -1.
                incrementsViewModel.onStateUpdatedFromDifferentComponent(
                    IncrementsViewModel.State(
                        increment_type = if (copiedExercise.goalType == Exercise.GoalType.TIME) {
                            EditExerciseViewModel2.IncrementType.TIME
                        } else {
                            EditExerciseViewModel2.IncrementType.WEIGHT
                        },
                        increment_weight = copiedExercise.increments ?: Weight(
                            unit = viewModel.weightUnit,
                            kilograms = 0.0
                        ),
                        increment_frequency = copiedExercise.incrementFrequency,
                        deload_percentage = copiedExercise.deloadPercentage,
                        deload_frequency = copiedExercise.deloadFrequency ?: -1,
                        weightUnit = viewModel.weightUnit
                    )
                )

                viewModel.setExercise(copiedExercise)
            }

            deletedExercise?.let { exercise ->
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("EditExerciseActivity.DeletedExercise", exercise)
                )
                // setResult is called before finish so the caller receives the deleted exercise
                // under this activity's own key.
                finish()
            }

        }
    }

    /**
     * Tries the YouTube app URI scheme first. If no activity can handle it, the
     * ActivityNotFoundException switches to the equivalent web URL.
     */
    internal fun openYoutubeLink(youtubeID: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$youtubeID"))
        val web = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=$youtubeID")
        )
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(web)
        }
    }

    /**
     * Ignores the result code and data, so even a cancelled plates screen makes the view model
     * re-set its current exercise.
     */
    private fun onPlatesResult(activityResult: ActivityResult) {
        viewModel.setExercise(viewModel.exercise)
    }

    /**
     * Only RESULT_OK with non-null data is handled. The custom-set flag defaults to false when its
     * extra is missing, and the exercise is replaced only when the ResultExercise extra is
     * present.
     */
    private fun onSetsRepsResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.let { data ->
                viewModel.setUsingCustomSetRepScheme(
                    data.getBooleanExtra(
                        "SetsRepsActivity2.IsUsingCustomSets",
                        false
                    )
                )
                val resultExercise =
                    data.getParcelableExtra<Exercise>("SetsRepsActivity2.ResultExercise")

                resultExercise?.let {
                    viewModel.setExercise(it)
                }
            }
        }
    }

    // endregion

    // region Activity Life Cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or missing boolean extra both resolve to false here and for the
        // ramp-highlight flag.
        viewModel.setMadcow(intent?.getBooleanExtra("EditExerciseActivity.IsMadCow", false) ?: false)
        viewModel.setWorkoutDefinition(intent?.getStringExtra("EditExerciseActivity.WorkoutDefinition"))

        viewModel.setPreviewWeight(
            intent?.getParcelableExtra<Weight>("EditExerciseActivity.PreviewWeight")
        )

        viewModel.setDisableRampHighlighting(
            intent?.getBooleanExtra("EditExerciseActivity.DisableRampHighlight", false) ?: false
        )

        val initialExercise =
            intent?.getParcelableExtra<Exercise>("EditExerciseActivity.Exercise")
        viewModel.setInitialExercise(initialExercise)

        // The exercise used for seeding is read back from the view model after setting it, not
        // taken from the local value. When it is null, neither the progress nor the increments
        // view model is initialized.
        val exercise = viewModel.initialExercise

        exercise?.let {

            progressViewModel.initialize(it.id)

            // The unit comes from the first set's weight. With null sets, an empty list or a null
            // weight, it falls back to kilograms. This differs from the result callback, which
            // uses viewModel.weightUnit.
            val unit = it.sets?.firstOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS

            incrementsViewModel.setInitialState(
                IncrementsViewModel.State(
                    increment_type = if (it.goalType == Exercise.GoalType.TIME) {
                        EditExerciseViewModel2.IncrementType.TIME
                    } else {
                        EditExerciseViewModel2.IncrementType.WEIGHT
                    },
                    increment_weight = it.increments ?: Weight(
                        unit = unit,
                        kilograms = 0.0
                    ),
                    increment_frequency = it.incrementFrequency,
                    deload_percentage = it.deloadPercentage,
                    deload_frequency = it.deloadFrequency ?: -1,
                    weightUnit = unit
                )
            )

        }

        // The theme is collected as state, so emissions from the view model's theme flow recompose
        // the content.
        setContent {
            SLTheme(themeEntity = viewModel.theme.collectAsState().value) {
                OnCreateContent()
            }
            // The constant key makes this effect start once when it enters composition and not
            // restart on recomposition. It is cancelled when the content leaves composition.
            LaunchedEffect("Saving") {
                OnCreateSaving()
            }
        }
    }

    // endregion

}
