/*
 * Hosts the exercise editor screen. It reads the exercise and a preview weight from the launching
 * intent into EditExerciseViewModel, then builds a Compose UI with a toolbar and either a two-tab
 * pager (weight editor and form instructions) or only the editor. Child screens for sets/reps,
 * increments and plates are opened through result launchers whose callbacks pass the returned
 * values back into the view model. Each emission of the view model's saveExerciseAsResult flow
 * sets the activity result to the saved exercise plus a flag telling whether increments were
 * applied to all exercises.
 */
package com.belvaro.compose.screen.edit_exercise

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.danikula.videocache.HttpProxyCacheServer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.edit_exercise_2.generateToolbarSubtitle
import com.belvaro.compose.screen.edit_exercise.view.EditExerciseView
import com.belvaro.app.compose.screen.form.FormViewModel
import com.belvaro.app.compose.screen.form.view.FormView
import com.belvaro.app.compose.ui.SLTab
import com.belvaro.app.compose.ui2.SLTwoLineToolbar
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The editor state lives in EditExerciseViewModel, which the pager page and the fallback branch
 * share, so both show the same data.
 */
class EditExerciseActivity: AppCompatActivity() {

    private val viewModel: EditExerciseViewModel by viewModel()
    private val viewModelForm: FormViewModel by viewModel()
    /**
     * Resolved from Koin on first access without the synchronized lazy lock; its only read is when
     * the form tab composes.
     */
    private val cache: HttpProxyCacheServer by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * String resource ids for the tab labels; the list size sets the pager page count, and the
     * order must match the page branches below (0 is the weight editor, 1 is the form).
     */
    private val tabs: MutableList<Int> = mutableListOf(
        R.string.weight,
        R.string.form,
    )

    /**
     * Registered in a field initializer so registration happens while the activity is constructed,
     * before it is started, as the Activity Result API requires.
     */
    val setsRepsActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                it.data?.let { data ->
                    val sets = data.getIntExtra("SetsRepsActivity.ResultExerciseSets", 5)
                    val reps = data.getIntExtra("SetsRepsActivity.ResultExerciseReps", 5)
                    viewModel.onExerciseSetsRepsChanged(sets, reps)
                }
            }
        }

    /**
     * The result code and data are ignored, so any return from the plates screen, even a cancel,
     * triggers the refresh.
     */
    val platesActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Reassign the current exercise so the view model refreshes it
            viewModel.exercise = viewModel.exercise
        }

    val incrementsActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                it.data?.let { data ->
                    val resultIncrementWeight = data.getParcelableExtra<Weight>("IncrementsActivity.Result.Weight")
                    // Missing extras fall back to -1 for both frequencies, 0 for the deload
                    // percentage and false for apply-to-all, and the weight may be null; all are
                    // forwarded unchanged.
                    val resultIncrementFrequency = data.getIntExtra("IncrementsActivity.Result.IncrementFrequency", -1)
                    val resultDeloadFrequency = data.getIntExtra("IncrementsActivity.Result.DeloadFrequency", -1)
                    val resultDeloadPercentage = data.getIntExtra("IncrementsActivity.Result.DeloadPercentage", 0)
                    val resultApplyToAll = data.getBooleanExtra("IncrementsActivity.Result.ApplyToAll", false)

                    viewModel.onExerciseIncrementsChanged(
                        incrementWeight = resultIncrementWeight,
                        incrementFrequency = resultIncrementFrequency,
                        deloadPercentage = resultDeloadPercentage,
                        deloadFrequency = resultDeloadFrequency,
                        applyToAll = resultApplyToAll,
                    )
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are set before setContent, so they are in place before the UI starts
        // collecting the view model's flows; either is null when the intent lacks that extra.
        viewModel.initialExercise = intent?.getParcelableExtra("EditExerciseActivity.Exercise")
        viewModel.previewWeight = intent?.getParcelableExtra("EditExerciseActivity.PreviewWeight")

        setContent {
            // The theme flow is collected here and again for the system bars, so both follow the
            // same theme value.
            SLTheme(
                theme = viewModel.theme.collectAsState().value,
            ) {
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = viewModel.theme.collectAsState().value,
                )

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Until the toolbar state is non-null, no toolbar is drawn; otherwise it is
                    // destructured into exercise, sets and reps, and a null name shows as an empty
                    // title.
                    viewModel.editExerciseToolbarStateFlow.collectAsState().value?.let { (exercise, sets, reps) ->
                        SLTwoLineToolbar(
                            title = exercise.name ?: "",
                            subtitle = exercise.generateToolbarSubtitle(this@EditExerciseActivity, sets, reps),
                            isBackEnabled = true,
                            onBackPressed = {
                                finish()
                            },
                            centerTitle = true,
                        ) {}
                    }

                    // Page count comes from the tabs list, so it is 2 here.
                    val pagerState = rememberPagerState { tabs.size }
                    val scope = rememberCoroutineScope()
                    // A non-null instructions id selects the tabbed layout; null falls through to
                    // the editor-only branch after the let.
                    val formViewModelData = viewModel.exerciseInstructionsIdFlow.collectAsState()

                    formViewModelData.value?.let {
                        TabRow(
                            selectedTabIndex = pagerState.currentPage,
                            backgroundColor = MaterialTheme.colors.surface,
                            indicator = { tabPositions: List<TabPosition> ->
                                TabRowDefaults.Indicator(
                                    modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                                    color = MaterialTheme.colors.primary,
                                )
                            },
                            divider = {},
                        ) {
                            tabs.forEachIndexed { index, title ->
                                SLTab(
                                    index, stringResource(title), pagerState,
                                ) {
                                    // animateScrollToPage suspends, so it runs in the
                                    // composition-bound scope, which is cancelled when this
                                    // content leaves composition.
                                    scope.launch {
                                        pagerState.animateScrollToPage(index)
                                    }
                                }
                            }
                        }

                        HorizontalPager(state = pagerState) { page ->
                            when (page) {
                                // Page 0 pairs with tabs[0], the weight label.
                                0 -> EditExerciseView(
                                    viewModel = viewModel,
                                    onBackPressed = { finish() },
                                    onSetsRepsPressed = { exercise: Exercise ->
                                        setsRepsActivityResult.launch(GoToAction.setsRepsActivityIntent(exercise))
                                    },
                                    onIncrementsPressed = { exercise: Exercise ->
                                        incrementsActivityResult.launch(GoToAction.incrementsActivityIntent(exercise))
                                    },
                                    onPlatesPressed = {
                                        platesActivityResult.launch(GoToAction.editPlatesActivityIntent(viewModel.weightUnit))
                                    },
                                    onGoProPressed = {
                                        startActivity(GoToAction.goProActivityIntent())
                                    },
                                )
                                // Page 1 pairs with tabs[1], the form label; any other page index
                                // throws, so adding a tab needs a matching branch.
                                1 -> {
                                    // Here it is the non-null instructions id from the outer let,
                                    // not the page number; it is passed to the form view model
                                    // each time this page composes.
                                    viewModelForm.setData(it)
                                    FormView(
                                        viewModel = viewModelForm,
                                        videoCacheServer = cache,
                                        lifecycleOwner = this@EditExerciseActivity,
                                        onYoutubeUrl = { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                                        onOpenUrl = { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                                    )
                                }
                                else -> throw IllegalStateException("Unknown tab number $page!")
                            }
                        }
                    } ?: kotlin.run {
                        // Shown when there is no instructions id; its callbacks copy page 0's, so
                        // a change to the editor's callbacks must be made in both places.
                        EditExerciseView(
                            viewModel = viewModel,
                            onBackPressed = { finish() },
                            onSetsRepsPressed = { exercise: Exercise ->
                                setsRepsActivityResult.launch(GoToAction.setsRepsActivityIntent(exercise))
                            },
                            onIncrementsPressed = { exercise: Exercise ->
                                incrementsActivityResult.launch(GoToAction.incrementsActivityIntent(exercise))
                            },
                            onPlatesPressed = {
                                platesActivityResult.launch(GoToAction.editPlatesActivityIntent(viewModel.weightUnit))
                            },
                            onGoProPressed = {
                                startActivity(GoToAction.goProActivityIntent())
                            },
                        )
                    }
                }
            }

            // The constant key starts this collection once and keeps it running across
            // recompositions; it stops when the effect leaves composition.
            LaunchedEffect(key1 = "Saving") {
                viewModel
                    .saveExerciseAsResult
                    .onEach {
                        // Each save overwrites the previous result and does not close the screen;
                        // the caller gets the last one set when the activity finishes, and the
                        // apply-to-all flag is read at the moment of each emission.
                        setResult(
                            RESULT_OK,
                            Intent()
                                .putExtra("EditExerciseActivity.ExerciseResult", it)
                                .putExtra(
                                    "EditExerciseActivity.AllExercisesUpdatedResult",
                                    viewModel.exerciseIncrementsAppliedToAllExercises,
                                )
                        )
                    }
                    .launchIn(this)
            }
        }
    }
}
