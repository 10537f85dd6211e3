/*
 * Robolectric and Compose tests of the exercise library (AddExercisesActivity) as other screens
 * use it. Before each test, setUp clears the database, imports default exercises and user
 * defaults, and stores a generated Monday, Wednesday and Friday program as the selected program in
 * kilograms. Each test resolves an intent built by GoToAction to check where it routes, then
 * launches that activity with an explicit class. Results pass between screens by hand: the test
 * captures the intent a screen started for a result, launches the target, and feeds its result
 * back with receiveResult. settle polls the database until the change arrives.
 */
package com.belvaro.app.compose.screen.add_exercises

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.compose.screen.create_exercise.CreateExerciseActivity
import com.belvaro.app.compose.screen.editworkout.EditWorkoutActivity
import com.belvaro.app.compose.screen.exercise_filters.ExerciseFilter
import com.belvaro.app.compose.screen.exercise_filters.ExerciseFiltersActivity
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The exercise library opened from a workout, narrowed with the filters screen; the pick reaches the program. */
@RunWith(RobolectricTestRunner::class)
class AddExercisesFlowTest {

    /**
     * An empty rule, because the tests launch every activity themselves rather than through the
     * rule.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Assigned in setUp from Koin. tearDown reads it again to clear the data.
     */
    private lateinit var database: DatabaseRepository

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        database = get(DatabaseRepository::class.java)
        // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
        runBlocking {
            database.deleteAllData()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            // Kilogram starting weights put into a program for Monday, Wednesday and Friday, using
            // every imported exercise.
            val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 55.0, deadliftKg = 80.0, overheadPressKg = 20.0, barbellRowKg = 45.0)
                .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, linkedSetOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY))
            database.insertOrUpdateProgramDefinition(program)
            // copy keeps the default settings and changes only the selected program and the weight
            // unit.
            database.insertOrUpdateSettings(database.getSettings()!!.copy(workoutProgram = program.id, weightUnit = Weight.Unit.KILOGRAMS))
        }
    }

    @After
    fun tearDown() {
        runBlocking { database.deleteAllData() }
        stopKoin()
    }

    /**
     * Polls up to 100 rounds: sleep 30 ms, advance the main looper by 100 ms, then check the
     * condition. After about 3 s it returns without failing, so each caller asserts the condition
     * again afterwards.
     */
    private fun settle(until: () -> Boolean) {
        for (round in 0 until 100) {
            Thread.sleep(30)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (until()) return
        }
    }

    @Test
    fun exercisePickedFromTheFilteredLibraryJoinsTheWorkout() {
        // The first upcoming workout generated from the stored program and the shared prefs, so it
        // belongs to that program.
        val next = runBlocking { database.generateUpcomingWorkouts(get(SharedPrefsRepository::class.java)) }.first()
        // Programs opens the workout editor for a workout of the program.
        val editIntent = GoToAction.editComposeWorkoutActivityIntent(next)
        // Resolving the intent checks its routing. The copy given an explicit class is what gets
        // launched.
        assertEquals(EditWorkoutActivity::class.java.name, app.packageManager.resolveActivity(editIntent, 0)?.activityInfo?.name)
        val editWorkout = Robolectric.buildActivity(EditWorkoutActivity::class.java, Intent(editIntent).setClass(app, EditWorkoutActivity::class.java)).setup().get()

        // The workout screen's add button opens the library with the workout's exercises unavailable.
        val addIntent = GoToAction.addExerciseActivityIntent(editWorkout.viewModel.currentExercises.map { it.id })
        assertEquals(AddExercisesActivity::class.java.name, app.packageManager.resolveActivity(addIntent, 0)?.activityInfo?.name)
        // launchActivityForResult lets the test read library.result once the library finishes.
        val library = ActivityScenario.launchActivityForResult<AddExercisesActivity>(Intent(addIntent).setClass(app, AddExercisesActivity::class.java))
        composeRule.waitForIdle()
        // The unfiltered library starts with the abs exercise.
        composeRule.onNodeWithText("Ab Wheel").assertExists()

        composeRule.onNodeWithContentDescription(app.getString(R.string.filters)).performClick()
        lateinit var filtersIntent: Intent
        // Captures the intent the library started for a result, so its reply can later be matched
        // to that request with receiveResult.
        library.onActivity { filtersIntent = shadowOf(it).nextStartedActivityForResult.intent }
        assertEquals(ExerciseFiltersActivity::class.java.name, app.packageManager.resolveActivity(filtersIntent, 0)?.activityInfo?.name)
        // The filters screen is launched separately from the captured intent, with an explicit
        // class.
        val filters = ActivityScenario.launchActivityForResult<ExerciseFiltersActivity>(Intent(filtersIntent).setClass(app, ExerciseFiltersActivity::class.java))
        composeRule.onNodeWithText(app.getString(R.string.chest)).performClick()
        composeRule.waitForIdle()
        // Back leaves the filters screen with the chosen filters, as its done button does.
        filters.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        composeRule.waitForIdle()
        val chosenFilters = filters.result
        assertEquals(Activity.RESULT_OK, chosenFilters.resultCode)
        // The filters come back as an int array of ExerciseFilter ordinals. Picking only Chest
        // gives a single element.
        assertEquals(listOf(ExerciseFilter.CHEST.ordinal), chosenFilters.resultData.getIntArrayExtra("ExerciseFiltersActivity.ResultFilters")!!.toList())
        // Delivers the filters screen's result to the library, as the system would when the
        // filters screen closes.
        library.onActivity { shadowOf(it).receiveResult(filtersIntent, chosenFilters.resultCode, chosenFilters.resultData) }
        composeRule.waitForIdle()

        // Only chest exercises are listed now.
        // The library reloads from Room with the filters before it lists again.
        composeRule.waitUntil(5000) { composeRule.onAllNodesWithText("Ab Wheel").fetchSemanticsNodes().isEmpty() }
        composeRule.onNodeWithText("Ab Wheel").assertDoesNotExist()
        composeRule.onNodeWithText("Bench Dips").performClick()
        // The check icon confirms the selection and finishes the library with its result.
        composeRule.onNodeWithContentDescription("Icon check").performClick()
        composeRule.waitForIdle()
        val picked = library.result
        assertEquals(Activity.RESULT_OK, picked.resultCode)
        // The picked exercises come back as an ArrayList of ids under this extra.
        val added = picked.resultData.getStringArrayListExtra("AddExerciseActivity.AddedExercises")!!
        assertEquals(listOf("SL_BenchDips"), added.toList())

        // The workout screen's result launcher hands the ids to its view model.
        editWorkout.viewModel.onExercisesAdded(added.toList())
        // The id of the workout definition that was opened in the editor.
        val workoutId = next.definition!!.id
        // Reads the selected program from the database on each call, so it sees what the view
        // model has saved since.
        val inProgram = {
            runBlocking { database.getProgramDefinition(database.getSettings()!!.workoutProgram!!) }!!
                .workouts!!.first { it.id == workoutId }.exercises!!.any { it.id == "SL_BenchDips" }
        }
        settle(inProgram)
        // The check is repeated because settle returns quietly when it runs out of rounds.
        assertTrue(inProgram())
        // The editor's own list also holds the new exercise, not just the stored program.
        assertTrue(editWorkout.viewModel.currentExercises.any { it.id == "SL_BenchDips" })
    }

    @Test
    fun customExerciseCreatedFromTheLibraryIsStoredAndPicked() {
        // An add intent without ids, so no exercise starts unavailable.
        val library = ActivityScenario.launchActivityForResult<AddExercisesActivity>(
            Intent(GoToAction.addExerciseActivityIntent()).setClass(app, AddExercisesActivity::class.java),
        )
        composeRule.waitForIdle()
        composeRule.onNodeWithText(app.getString(R.string.create_exercise)).performClick()
        lateinit var createIntent: Intent
        // Captures the create screen's intent, so its result can be delivered to the library
        // later.
        library.onActivity { createIntent = shadowOf(it).nextStartedActivityForResult.intent }
        assertEquals(CreateExerciseActivity::class.java.name, app.packageManager.resolveActivity(createIntent, 0)?.activityInfo?.name)

        val create = ActivityScenario.launchActivityForResult<CreateExerciseActivity>(Intent(createIntent).setClass(app, CreateExerciseActivity::class.java))
        // The create screen's only text field is used for the name, and no other fields are filled
        // in.
        composeRule.onNode(hasSetTextAction()).performTextInput("Landmine Press")
        composeRule.onNodeWithText(app.getString(R.string.save)).performClick()
        composeRule.waitForIdle()
        val created = create.result
        assertEquals(Activity.RESULT_OK, created.resultCode)
        // Passes the create screen's result to the library, which stores the exercise off the main
        // thread. That is why the next step waits with settle.
        library.onActivity { shadowOf(it).receiveResult(createIntent, created.resultCode, created.resultData) }

        // The library stores the new exercise as the user's own and preselects it.
        val stored = { runBlocking { database.getAllExercises() }.firstOrNull { it.name == "Landmine Press" } }
        settle { stored() != null }
        assertTrue(stored()!!.isUserDefined)
        composeRule.onNodeWithContentDescription("Icon check").performClick()
        composeRule.waitForIdle()
        val added = library.result.resultData.getStringArrayListExtra("AddExerciseActivity.AddedExercises")!!
        // The library returns the id of the stored exercise, matched by name, as its only picked
        // exercise.
        assertEquals(listOf(stored()!!.id), added.toList())
    }
}
