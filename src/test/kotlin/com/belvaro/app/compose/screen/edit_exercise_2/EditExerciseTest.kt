/*
 * Drives the exercise editor under Robolectric against the Koin-provided database and checks that
 * its edits reach the schedule generated for the next workout. setUp stores a fresh program each
 * time. Each test opens the editor for the squat of the program's first workout and changes it
 * through the view models or the Compose UI. The editor's result is then handed back the way its
 * caller would, through ProgramsViewModel or a received activity result. settle pumps the main
 * looper between steps, and the two lookup helpers read the stored program and the generated
 * upcoming workouts.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import com.belvaro.app.R
import com.belvaro.app.compose.screen.copy_settings.CopySettingsActivity
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The edit-exercise screen, opened from Programs the way GoToAction names it; its edits reach the next workout. */
@RunWith(RobolectricTestRunner::class)
class EditExerciseTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set in setUp; every helper and test uses it, so setUp must have run first.
     */
    private lateinit var database: DatabaseRepository
    /**
     * Id of the program's first workout, the workout the editor is opened for in both tests.
     */
    private lateinit var workoutA: String

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        database = get(DatabaseRepository::class.java)
        // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
        runBlocking {
            // Clearing comes first so the following "if missing" imports refill the same defaults
            // for every test.
            database.deleteAllData()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            // The plan the onboarding makes, stored as the current program.
            val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 55.0, deadliftKg = 80.0, overheadPressKg = 20.0, barbellRowKg = 45.0)
                .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, linkedSetOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY))
            // The program is stored before settings point at it, because the helpers find it
            // through settings.workoutProgram.
            database.insertOrUpdateProgramDefinition(program)
            // getSettings is non-null here only because the defaults were filled just above.
            database.insertOrUpdateSettings(database.getSettings()!!.copy(workoutProgram = program.id, weightUnit = Weight.Unit.KILOGRAMS))
            workoutA = program.workouts!!.first().id
        }
    }

    @After
    fun tearDown() {
        // Later tests expect a first-run database, as the app has before onboarding.
        runBlocking { database.deleteAllData() }
        // Clears the global Koin context that every get(...) in this class resolves from.
        stopKoin()
    }

    /**
     * Reads the stored program rather than the editor's copy, so it shows only what has been
     * saved; first throws if either id is absent.
     */
    private fun programExercise(workoutId: String, exerciseId: String): Exercise = runBlocking {
        val program = database.getProgramDefinition(database.getSettings()!!.workoutProgram!!)!!
        program.workouts!!.first { it.id == workoutId }.exercises!!.first { it.id == exerciseId }
    }

    private fun nextWorkoutExercise(exerciseId: String): Exercise = runBlocking {
        // Takes the first generated workout that contains the exercise, since the earliest one
        // need not include it.
        database.generateUpcomingWorkouts(get(SharedPrefsRepository::class.java))
            .first { workout -> workout.exercises.orEmpty().any { it.id == exerciseId } }
            .exercises!!.first { it.id == exerciseId }
    }

    private fun openEditExercise(exercise: Exercise, workoutId: String): EditExerciseActivity2 {
        val intent = GoToAction.editExerciseActivityIntent(exercise = exercise, workoutDefinitionId = workoutId)
        // Resolving through the package manager checks that the intent routes to this activity
        // before it is built directly.
        assertEquals(
            EditExerciseActivity2::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name,
        )
        val activity = Robolectric.buildActivity(EditExerciseActivity2::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** The view models work on Room's and the default dispatchers, then come back to the main looper. */
    private fun settle(until: () -> Boolean = { false }) {
        // The check starts at round 10, so at least 11 rounds of a 30 ms sleep plus 100 ms of
        // looper idling pass; with the default condition all 100 rounds run.
        for (round in 0 until 100) {
            Thread.sleep(30)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (round >= 10 && until()) return
        }
    }

    @Test
    fun editedIncrementsAndSetsAreUsedByTheNextWorkout() {
        val squat = programExercise(workoutA, "SL_Squat")
        val activity = openEditExercise(squat, workoutA)

        // Three sets of eight reps, checked at the end as 3 sets with target 8.
        activity.viewModel.onExerciseSetsRepsChanged(3, 8)
        activity.incrementsViewModel.onIncrementChanged(5.0)
        // The increment view model's state is copied into the editor's view model by hand; the !!
        // relies on that state being set once onIncrementChanged has run.
        activity.incrementsViewModel.incrementState.value!!.let { state ->
            activity.viewModel.onExerciseIncrementsChanged(
                state.incrementWeight, state.incrementFrequency, state.deloadPercentage, state.deloadFrequency, false,
            )
        }
        settle()

        // The result is read while the editor is still open, so it must already be set by the
        // edits above.
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The extra key must match the one the editor writes, or this is null and the !! throws.
        val edited = result.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")!!
        // Programs stores the screen's result in the program, as its result launcher does.
        val programs: ProgramsViewModel = get(ProgramsViewModel::class.java)
        runBlocking {
            val program = database.getProgramDefinition(database.getSettings()!!.workoutProgram!!)!!
            // Called before onExerciseEdited, in the order Programs uses, with the workout and the
            // unedited squat.
            programs.onExerciseWeightChangePressed(program.workouts!!.first { it.id == workoutA }, squat)
        }
        programs.onExerciseEdited(edited)
        // Waits until the stored squat has three sets, which happens only once Programs has saved
        // the edit.
        settle { programExercise(workoutA, "SL_Squat").sets!!.size == 3 }

        val next = nextWorkoutExercise("SL_Squat")
        assertEquals(3, next.sets!!.size)
        assertEquals(8, next.sets!!.first().target)
        // A 0.001 tolerance, since the increment is a Double.
        assertEquals(5.0, next.increments!!.value, 0.001)
    }

    @Test
    fun copiedSettingsReachAnotherExerciseInTheNextWorkout() {
        val squat = programExercise(workoutA, "SL_Squat")
        val activity = openEditExercise(squat, workoutA)
        // Four sets of six reps; these are the values expected to be copied to Bench Press.
        activity.viewModel.onExerciseSetsRepsChanged(4, 6)
        settle()

        // The weight tab's copy-settings row opens the screen for its exercise and program.
        composeRule.onNodeWithText(app.getString(R.string.copy_settings), useUnmergedTree = true).performScrollTo().performClick()
        // The view model reads the program from Room before the screen launches copy settings.
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // This consumes the start that settle only peeked at.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CopySettingsActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        // The screen runs through ActivityScenario with the same extras and an explicit class, so
        // composeRule can reach its Compose content.
        val scenario = ActivityScenario.launchActivityForResult<CopySettingsActivity>(
            Intent(started).setClass(app, CopySettingsActivity::class.java),
        )
        // The edit screen behind lists "Sets and reps" in its merged weight tab; the chip is the node with that text alone.
        composeRule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Text, listOf(AnnotatedString(app.getString(R.string.sets_reps))))).performClick()
        // The first match is taken because more than one node may show the exercise name.
        composeRule.onAllNodesWithText("Bench Press")[0].performClick()
        composeRule.onNodeWithText(app.getString(R.string.button_done)).performClick()
        composeRule.waitForIdle()
        // scenario.result waits for the copy screen to finish, which Done is expected to cause.
        val copied = scenario.result
        assertEquals(Activity.RESULT_OK, copied.resultCode)

        // The result goes back to the edit screen as its launcher would deliver it; that screen,
        // not the test, writes Bench Press to the program.
        shadowOf(activity).receiveResult(started, copied.resultCode, copied.resultData)
        settle { programExercise(workoutA, "SL_BenchPress").sets!!.size == 4 }

        // Checks the stored program first, then the schedule generated from it.
        assertEquals(4, programExercise(workoutA, "SL_BenchPress").sets!!.size)
        val next = nextWorkoutExercise("SL_BenchPress")
        assertEquals(4, next.sets!!.size)
        // Six is the rep target set on the squat, now on Bench Press.
        assertEquals(6, next.sets!!.first().target)
    }
}
