/*
 * Hosts the Compose screen for editing an exercise and passes data between it and the screens it
 * opens. onCreate copies the launch intent's extras into the view models before setContent, so the
 * first composition already sees them. The result launchers take what sub-screens return and write
 * it back, mostly by replacing viewModel.exercise. The generateToolbarSubtitle extension turns one
 * set's weight, or its time target, into a subtitle string.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.app.compose.screen.form.FormViewModel
import com.belvaro.app.compose.screen.progress.ProgressViewModel
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit
import com.danikula.videocache.HttpProxyCacheServer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditExerciseActivity2 : ComponentActivity() {

    /**
     * The view models and the video cache are resolved lazily through Koin on first access. They
     * are internal because EditExerciseScreenContent and SaveExerciseCollector receive this
     * activity and read them.
     */
    internal val viewModel: EditExerciseViewModel2 by viewModel()
    internal val incrementsViewModel: IncrementsViewModel by viewModel()
    internal val viewModelForm: FormViewModel by viewModel()
    internal val progressViewModel: ProgressViewModel by viewModel()
    internal val cache: HttpProxyCacheServer by inject()

    /**
     * Launchers are registered as property initializers, because registerForActivityResult must be
     * called before the activity is started. A result is applied only when it is RESULT_OK and
     * carries data.
     */
    val setsRepsActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                viewModel.usingCustomSetRepScheme =
                    data.getBooleanExtra("SetsRepsActivity2.IsUsingCustomSets", false)
                // The exercise is replaced only when the extra is present, while the custom-scheme
                // flag is set on every OK result and falls back to false.
                data.getParcelableExtra<Exercise>("SetsRepsActivity2.ResultExercise")?.let { viewModel.exercise = it }
            }
        }
    }

    /**
     * This reassigns the current exercise to itself whenever the plates screen returns, whatever
     * its result code, so the property setter runs again with the same value.
     */
    val platesActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        viewModel.exercise = viewModel.exercise
    }

    val copySettingsActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            // The inner it shadows the activity result; only a non-null CopiedSettings is passed
            // on.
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
                    // The increments state is pushed before viewModel.exercise is replaced.
                    incrementsViewModel.onStateUpdatedFromDifferentComponent(
                        IncrementsViewModel.State(
                            incrementType = if (convertedExercise.goalType == Exercise.GoalType.TIME) EditExerciseViewModel2.IncrementType.TIME else EditExerciseViewModel2.IncrementType.WEIGHT,
                            incrementWeight = convertedExercise.increments ?: Weight(viewModel.weightUnit, 0.0),
                            incrementFrequency = convertedExercise.incrementFrequency,
                            deloadPercentage = convertedExercise.deloadPercentage,
                            deloadFrequency = convertedExercise.deloadFrequency ?: -1,
                            unit = viewModel.weightUnit
                        )
                    )
                    viewModel.exercise = convertedExercise
                }

                // This is checked separately from the created exercise. If both extras are
                // present, the created exercise is applied first, then the deletion is forwarded
                // to the caller and the activity finishes.
                data.getParcelableExtra<Exercise>("CreateExerciseActivity.DeletedExercise")?.let { deletedExercise ->
                    setResult(RESULT_OK, Intent().putExtra("EditExerciseActivity.DeletedExercise", deletedExercise))
                    finish()
                }
            }
        }
    }

    /**
     * The vnd.youtube scheme is tried first and the web URL only on ActivityNotFoundException. If
     * no browser can handle it either, the second exception propagates.
     */
    internal fun openYoutubeLink(youtubeID: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$youtubeID"))
        val intentBrowser = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=$youtubeID")
        )
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(intentBrowser)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // intent is null-checked, and missing boolean extras default to false.
        viewModel.madcow = intent?.getBooleanExtra("EditExerciseActivity.IsMadCow", false) ?: false
        viewModel.workoutDefinition = intent?.getStringExtra("EditExerciseActivity.WorkoutDefinition")
        viewModel.previewWeight = intent?.getParcelableExtra<Weight>("EditExerciseActivity.PreviewWeight")
        viewModel.disableRampHighlighting = intent?.getBooleanExtra("EditExerciseActivity.DisableRampHighlight", false) ?: false
        viewModel.initialExercise = intent?.getParcelableExtra<Exercise>("EditExerciseActivity.Exercise")
        viewModel.initialExercise?.let { exercise ->
            val workoutUnit = exercise.sets?.firstOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS
            progressViewModel.initialize(exercise.id)

            // This uses the same mapping as exerciseSettingsResult: a TIME goal gives
            // IncrementType.TIME, every other goal gives WEIGHT, and a null deloadFrequency
            // becomes -1.
            val initialState = IncrementsViewModel.State(
                incrementType = if (exercise.goalType == Exercise.GoalType.TIME) EditExerciseViewModel2.IncrementType.TIME else EditExerciseViewModel2.IncrementType.WEIGHT,
                incrementWeight = exercise.increments ?: Weight(workoutUnit, 0.0),
                incrementFrequency = exercise.incrementFrequency,
                deloadPercentage = exercise.deloadPercentage,
                deloadFrequency = exercise.deloadFrequency ?: -1,
                unit = workoutUnit
            )
            // Without an Exercise extra, neither this initial state nor the progress view model is
            // set up.
            incrementsViewModel.initialState = initialState
        }


        setContent {
            // The theme flow is collected as state, so a theme change recomposes the whole screen.
            SLTheme(theme = viewModel.theme.collectAsState().value) {
                EditExerciseScreenContent(this@EditExerciseActivity2)()
            }

            // The constant key starts this effect once when it enters composition and cancels it
            // when it leaves. The collector gets the effect's coroutine scope.
            LaunchedEffect("Saving") {
                SaveExerciseCollector(this@EditExerciseActivity2)(this)
            }
        }
    }
}

// Builds the toolbar subtitle describing how the set's weight is distributed (or the time target).
internal fun Exercise.generateToolbarSubtitle(
    context: Context,
    barWeight: Weight,
    exerciseSet: Exercise.Set
): String {
    // The bar's unit is used for the zero weight that stands in when a set has no weight.
    val unit = barWeight.unit

    return when (this.goalType) {
        Exercise.GoalType.WEIGHT -> {
            when (this.weightType) {
                // The bar weight is subtracted and the rest split evenly per side. Example: 100
                // with a 20 bar gives 80 added, so 40 per side. When nothing is added,
                // weightDistribution stays blank and only the total is shown.
                Exercise.WeightType.BARBELL, Exercise.WeightType.MACHINE -> {
                    val workoutWeight = exerciseSet.weight ?: Weight(unit, 0.0)
                    val addedWeight = workoutWeight.copy(value = workoutWeight.value - barWeight.value)
                    var weightDistribution: String = ""

                    var workoutWeightString = workoutWeight.toLocalizedString(context)

                    if (addedWeight.value > 0) {
                        weightDistribution = (addedWeight.copy(value = addedWeight.value / 2))
                            .toLocalizedStringWithoutUnit(context, 3)
                    }

                    if (weightDistribution.isNotBlank()) {
                        context.getString(
                            R.string.weight_distribution_barbell,
                            workoutWeightString,
                            weightDistribution
                        )
                    } else {
                        workoutWeightString
                    }
                }

                Exercise.WeightType.DUMBBELL -> {
                    val workoutWeight = exerciseSet.weight ?: Weight(unit, 0.0)

                    context.getString(
                        R.string.weight_distribution_dumbbell,
                        workoutWeight.toLocalizedString(context, 3)
                    )
                }

                // A missing or zero weight returns the plain bodyweight string straight from the
                // function.
                Exercise.WeightType.BODYWEIGHT -> {
                    val weight = exerciseSet.weight ?: run {
                        return context.getString(R.string.weight_distribution_body_weight)
                    }

                    if (weight.value == 0.0) {
                        return context.getString(R.string.weight_distribution_body_weight)
                    }

                    // A positive weight gets an explicit "+" prefix, while a negative one is
                    // passed in as the formatter renders it.
                    if (weight.value >= 0.0) {
                        context.getString(
                            R.string.weight_distribution_added_weight,
                            "+${weight.toLocalizedString(context)}"
                        )
                    } else {
                        context.getString(
                            R.string.weight_distribution_added_weight,
                            weight.toLocalizedString(context)
                        )
                    }
                }

                Exercise.WeightType.OTHER -> {
                    val weight = exerciseSet.weight ?: Weight(unit, 0.0)
                    // A positive weight is halved for the second argument, so 30 gives 15. Zero or
                    // negative weights use the string without a distribution.
                    val additionalWeight = if (weight.value > 0) {
                        (weight.copy(value = weight.value / 2)).toLocalizedStringWithoutUnit(context, 3)
                    } else null

                    if (additionalWeight != null) {
                        context.getString(
                            R.string.weight_distribution_other_with_weight,
                            weight.toLocalizedString(context),
                            additionalWeight
                        )
                    } else {
                        context.getString(
                            R.string.weight_distribution_other_without_weight,
                            weight.toLocalizedString(context)
                        )
                    }
                }

                else -> ""
            }
        }

        else -> {
            // Every goal type other than WEIGHT is treated as timed and shows the set's target.
            context.getString(R.string.weight_distribution_timed, exerciseSet.target)
        }
    }
}
