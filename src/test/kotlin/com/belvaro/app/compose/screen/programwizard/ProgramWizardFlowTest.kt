package com.belvaro.app.compose.screen.programwizard

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ProgramWizardActivity
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ProgramWizardViewModel
import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.app.core2.api.program_generator.ExerciseRpe
import com.belvaro.app.core2.api.program_generator.extractInitialGeneratorParams
import com.belvaro.app.core2.api.util.changeSetsReps
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The program wizard as Programs opens it: its intent, the real view model and Room. The test
 * enters max lifts and replaces an exercise the way the wizard's screens hand them to the view
 * model, and starts the program from the wizard's last screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramWizardFlowTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val database: DatabaseRepository get() = get(DatabaseRepository::class.java)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
        runBlocking {
            database.deleteSettings()
            database.deleteAllWorkouts()
            database.deleteAllProgramDefinitions()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            setup.importDefaultWorkoutDefinitionsIfMissing()
            setup.importDefaultProgramDefinitionsIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
        }
    }

    @After
    fun tearDown() {
        // The wizard rewrites the shared workout definitions (SL_WorkoutA/B); later tests expect
        // a first run, so everything set up or stored here goes.
        runBlocking {
            database.deleteUser()
            database.deleteSettings()
            database.deleteAllWorkouts()
            database.deleteAllProgramDefinitions()
            database.deleteAllWorkoutDefinitions()
        }
        stopKoin()
    }

    @Test
    fun rerunningTheCurrentPlusProgramSkipsTheOnRamp() {
        runBlocking { database.insertOrUpdateSettings(database.getSettings()!!.copy(workoutProgram = "SL5x5Plus")) }
        val scenario = ActivityScenario.launch<Activity>(GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_PLUS))
        lateinit var viewModel: ProgramWizardViewModel
        scenario.onActivity { viewModel = (it as ProgramWizardActivity).viewModel }
        waitFor("the default weights") { viewModel.tempGeneratorParams.value.isNotEmpty() }
        assertTrue(viewModel.tempGeneratorParams.value.flatten().all { it.onRampWeeks == 0 })
        scenario.close()
    }

    @Test
    fun derivedLiftKeepsItsOwnWeightWhenTheSquatHasNoSets() {
        // No history and a squat without sets: the front squat (a share of the squat) can't scale from it.
        val squat = runBlocking { database.getExercise("SL_Squat")!! }.copy(sets = emptyList())
        val front = runBlocking { database.getExercise("SL_FrontSquat")!! }
            .copy(sets = listOf(Exercise.Set(Weight(Weight.Unit.KILOGRAMS, 40.0), 5, null)))

        val params = emptyList<Workout>().extractInitialGeneratorParams(listOf(front), listOf(squat, front), false)

        assertEquals(Weight(Weight.Unit.KILOGRAMS, 40.0), params.single().bestLiftWeight)
    }

    @Test
    fun maxLiftEditsSurviveARotation() {
        val (scenario, viewModel) = launchWizard(GoToAction.ProgramWizardType.BELVARO)
        goToSetWeights()
        compose.onNodeWithText("Change weights").performClick()
        compose.onNodeWithText("Max lifts").performClick()

        // The first field on the screen is the reps of the first weight row; Plus raises them by one.
        val edited = viewModel.tempGeneratorParams.value.flatten().first { it.exerciseGoalType == Exercise.GoalType.WEIGHT }
        compose.onAllNodes(hasSetTextAction()).onFirst().performClick()
        compose.onNodeWithContentDescription("Plus").performClick()
        compose.onNodeWithContentDescription("Hide keyboard").performClick()

        scenario.recreate()
        compose.waitForIdle()
        scenario.onActivity { (it as ProgramWizardActivity).onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()

        val stored = viewModel.tempGeneratorParams.value.flatten().first { it.exerciseId == edited.exerciseId }
        assertEquals(edited.bestLiftReps + 1, stored.bestLiftReps)
        scenario.close()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            // Room answers on its own threads and resumes on the main looper; compose runs the
            // frames its effects wait for.
            ShadowLooper.idleMainLooper()
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Opens the wizard of [type] and waits until its template screen has settled. */
    private fun launchWizard(type: GoToAction.ProgramWizardType): Pair<ActivityScenario<Activity>, ProgramWizardViewModel> {
        // The same implicit intent Programs launches (ProgramsFragmentNavigationHandler); the
        // manifest's action.goto.program_wizard filter resolves it to the wizard.
        val scenario = ActivityScenario.launch<Activity>(GoToAction.programWizardActivity(type))
        lateinit var viewModel: ProgramWizardViewModel
        scenario.onActivity { viewModel = (it as ProgramWizardActivity).viewModel }
        waitFor("the default template's schedule") { viewModel.workouts.value.isNotEmpty() && viewModel.tempGeneratorParams.value.isNotEmpty() }
        // The template screen's start-up work (assistance, defaults, schedule) settles before the user acts.
        repeat(40) { ShadowLooper.idleMainLooper(); compose.waitForIdle(); Thread.sleep(25) }
        return scenario to viewModel
    }

    /** From the base template, past the assistance template when the wizard has one, to the set weights screen. */
    private fun goToSetWeights() {
        if (compose.onAllNodesWithText("Next assistance work").fetchSemanticsNodes().isNotEmpty()) {
            compose.onNodeWithText("Next assistance work").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Next set weights").fetchSemanticsNodes().isNotEmpty() }
        }
        compose.onNodeWithText("Next set weights").performClick()
    }

    /** Runs the wizard of [type] from its intent to Start program and checks what it stored. */
    private fun runWizard(type: GoToAction.ProgramWizardType, replace: Boolean) {
        val (scenario, viewModel) = launchWizard(type)

        var replacement: String? = null
        if (replace) {
            // Replace the bench press of workout A with the first exercise the replace screen offers.
            val workoutA = viewModel.editableBaseWorkoutDefinitions.value.first()
            val bench = workoutA.exercises!!.first { it.id == "SL_BenchPress" }
            viewModel.onReplaceExercisePressed(workoutA, bench)
            waitFor("replacement exercises") { viewModel.availableReplacementExercises.value.isNotEmpty() }
            replacement = viewModel.availableReplacementExercises.value.first { it.id != bench.id }.id
            viewModel.onExerciseReplaced(replacement)
            // The replacement gets its own generator params once the view model has rebuilt them.
            waitFor("the replaced exercise") { viewModel.tempGeneratorParams.value.flatten().any { it.exerciseId == replacement } }
        }

        // Max lifts (Change weights comes after Customize): the screen hands back every row, with the squat edited to 100 kg x 5.
        val params = viewModel.tempGeneratorParams.value.flatten()
        viewModel.onExerciseGeneratorParamsChanged(params.map {
            if (it.exerciseId == "SL_Squat") it.copy(bestLiftWeight = Weight(Weight.Unit.KILOGRAMS, 100.0), bestLiftReps = 5) else it
        })
        viewModel.onChangeWeightsConfirmed()

        // Base template -> (assistance template) -> Get started -> Start program, through the
        // wizard's own buttons.
        goToSetWeights()
        compose.onNodeWithText("Start program").performClick()
        // The view model's finish signal, collected in the wizard's composition, finishes it.
        lateinit var wizard: Activity
        scenario.onActivity { wizard = it }
        waitFor("the wizard to finish") { wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)

        runBlocking {
            val programId = database.getSettings()!!.workoutProgram!!
            val program = database.getProgramDefinition(programId)!!
            val workouts = database.getWorkoutDefinitions(program.workoutIds)
            assertEquals(program.workoutIds.size, workouts.size)
            val squats = workouts.flatMap { it.exercises.orEmpty() }.filter { it.id == "SL_Squat" }
            assertTrue("squat in the stored workouts of $programId", squats.isNotEmpty())
            // The squat's sets carry weights generated from the 100 kg max the user entered.
            squats.flatMap { it.sets.orEmpty() }.forEach { set ->
                // Generated from the entered max: positive, in 2.5 kg steps, about the 5-rep max.
                val weight = set.weight!!.value
                assertTrue("squat set $weight kg", weight > 0.0 && weight <= 110.0)
                assertEquals(0.0, weight % 2.5, 1e-9)
            }
            replacement?.let { id ->
                assertTrue(workouts.first().exerciseIds.contains(id))
                assertTrue(workouts.first().exerciseIds.none { it == "SL_BenchPress" })
            }
        }
        scenario.close()
    }

    @Test
    fun wizardStoresAndActivatesTheGeneratedProgram() {
        runWizard(GoToAction.ProgramWizardType.BELVARO, replace = true)
        val first = runBlocking { database.getSettings()!!.workoutProgram }
        runWizard(GoToAction.ProgramWizardType.MADCOW, replace = false)
        val second = runBlocking { database.getSettings()!!.workoutProgram }
        assertNotEquals(first, second)
    }

    @Test
    fun belvaroWeightsFollowTheTemplateRules() {
        // Workouts A and B both hold the squat at 5x5; three workouts a week.
        val squat = runBlocking { database.getExercise("SL_Squat")!! }.changeSetsReps(listOf(5, 5, 5, 5, 5))
        val workouts = listOf(
            WorkoutDefinition(id = "A", name = "A", nickname = null, exerciseIds = listOf(squat.id), exercises = listOf(squat)),
            WorkoutDefinition(id = "B", name = "B", nickname = null, exerciseIds = listOf(squat.id), exercises = listOf(squat)),
        )
        val params = ExerciseGeneratorParams(
            exerciseId = squat.id,
            exerciseName = "Squat",
            exerciseGoalType = Exercise.GoalType.WEIGHT,
            exerciseMovementType = Exercise.MovementType.SQUAT,
            exerciseIncrement = Weight(Weight.Unit.KILOGRAMS, 2.5),
            bestLiftReps = 5,
            bestLiftWeight = Weight(Weight.Unit.KILOGRAMS, 100.0),
            bestLiftRpe = ExerciseRpe.RPE_8,
            onRampWeeks = 1,
        )
        fun generate(p: ExerciseGeneratorParams) = with(BelvaroProgramGenerator) {
            workouts.generateBelvaroProgramDefinition(id = "SL5x5", name = "Belvaro 5x5", weightUnit = Weight.Unit.KILOGRAMS, exerciseGeneratorParams = listOf(p), timesPerWeek = 3)
        }

        val oneWeek = generate(params)
        assertEquals(3, oneWeek.scheduledDaysPerWeek)
        assertEquals(listOf("A", "B"), oneWeek.workoutIds)
        val sets = oneWeek.workouts!!.first().exercises!!.first().sets!!
        assertEquals(5, sets.size)
        // Every work set takes one weight, rounded to 2.5 kg steps, with the params' increment.
        val weight = sets.first().weight!!.value
        assertTrue(sets.all { it.weight!!.value == weight })
        assertEquals(0.0, weight % 2.5, 1e-9)
        assertEquals(Weight(Weight.Unit.KILOGRAMS, 2.5), oneWeek.workouts!!.first().exercises!!.first().increments)

        // One more on-ramp week starts three squat workouts (one week) lower: 3 x 2.5 kg.
        val twoWeeks = generate(params.copy(onRampWeeks = 2)).workouts!!.first().exercises!!.first().sets!!.first().weight!!.value
        assertEquals(weight - 7.5, twoWeeks, 1e-9)

        // Low volume keeps two of the five sets.
        assertEquals(2, generate(params.copy(useLowVolume = true)).workouts!!.first().exercises!!.first().sets!!.size)
    }
}
