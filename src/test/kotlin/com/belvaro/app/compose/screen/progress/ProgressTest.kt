package com.belvaro.app.compose.screen.progress

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.compose.screen.main.progress.list.ProgressListFragment
import com.belvaro.app.compose.screen.progress.util.getE1rm
import com.belvaro.app.compose.util.recalculateWeightsAfterHistoryChanged
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The Progress tab with four logged workouts (200, 50, 10 and 3 days ago, squat 20 to 27.5 kg):
 * the list shows each exercise's latest weight, and the chart screen opened from it charts the
 * workouts of the chosen interval; an exercise never logged opens with no chart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class ProgressTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val database: DatabaseRepository get() = get(DatabaseRepository::class.java)
    private val prefs: SharedPrefsRepository get() = get(SharedPrefsRepository::class.java)
    private val day = 86_400_000L

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        runBlocking {
            // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
            database.deleteUser()
            database.deleteSettings()
            database.deleteAllWorkouts()
            database.deleteAllProgramDefinitions()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            setup.importDefaultWorkoutDefinitionsIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            // The plan onboarding stores: squat starts at 20 kg.
            val program = SL3KgWeightBundle(squatKg = 20.0, benchPressKg = 20.0, deadliftKg = 40.0, overheadPressKg = 20.0, barbellRowKg = 30.0)
                .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, linkedSetOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY))
            database.insertOrUpdateWorkoutDefinitions(program.workouts!!)
            database.insertOrUpdateProgramDefinition(program)
            database.insertOrUpdateSettings(database.getSettings()!!.apply { workoutProgram = program.id; weightUnit = Weight.Unit.KILOGRAMS })
            listOf(200, 50, 10, 3).forEach { logNextWorkout(System.currentTimeMillis() - it * day) }
        }
    }

    @After
    fun tearDown() {
        // Leaves no program, workouts or settings behind for the next test class in this process.
        runBlocking {
            database.deleteAllWorkouts()
            database.deleteAllProgramDefinitions()
            database.deleteAllWorkoutDefinitions()
            database.deleteSettings()
            database.deleteUser()
        }
        stopKoin()
    }

    /** Logs the program's next workout at [start] with every set done, as finishing a workout stores it. */
    private suspend fun logNextWorkout(start: Long) {
        val next = generateUpcomingWorkouts(database, prefs).first()
        val workout = next.copy(
            start = start,
            finish = start + 3_600_000L,
            exercises = next.exercises!!.map { e -> e.copy(sets = e.sets!!.map { it.copy(result = it.target) }) },
        )
        database.insertOrUpdateWorkout(workout)
        recalculateWeightsAfterHistoryChanged(database, workout, prefs)
    }

    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(); compose.waitForIdle() }

    /** Lets the main looper and the database threads run until [done] holds (or about 5 s pass). */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; idle(); Thread.sleep(20) }
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun kg(value: Double) = Weight(Weight.Unit.KILOGRAMS, value).toLocalizedString(app, 2)

    /** The weights of the charted line that lie in the chart's x range, that is in the interval shown. */
    private fun ProgressActivity.chartedWeights(): List<Float> {
        val chart = window.decorView.tree().filterIsInstance<LineChart>().single { it.isShown }
        val weight = chart.data!!.dataSets.single()
        return weight.entries.filter { it.x >= chart.xAxis.axisMinimum && it.x <= chart.xAxis.axisMaximum }.map { it.y }
    }

    @Test
    fun progressTabListsLatestWeightsAndChartsTheChosenInterval() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.itemProgress
        idle()

        val squatName = runBlocking { database.getExercise("SL_Squat")!!.name!! }
        val deadliftName = runBlocking { database.getExercise("SL_Deadlift")!!.name!! }
        awaitUntil { shows(squatName) }
        assertTrue(shows(squatName))
        assertTrue(shows(deadliftName))
        // Squat went 20, 22.5, 25, 27.5 kg; the row shows the latest.
        assertTrue(shows(kg(27.5)))

        compose.onNodeWithText(squatName).performClick()
        idle()
        val intent = shadowOf(app).nextStartedActivity
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(ProgressActivity::class.java.name, target)
        val chartScreen = Robolectric.buildActivity(ProgressActivity::class.java, Intent(intent).setClassName(app, target)).setup().get()
        awaitUntil { chartScreen.window.decorView.tree().any { it is LineChart && it.isShown } }

        // 1M, the first tab: the workouts 10 and 3 days ago.
        assertEquals(listOf(25f, 27.5f), chartScreen.chartedWeights())
        // The list row and the chart's value both show the latest weight.
        compose.onAllNodesWithText(kg(27.5)).assertCountEquals(2)

        // 1Y: all four.
        compose.onNodeWithText(chartScreen.getString(R.string.progress_1y)).performClick()
        idle()
        assertEquals(listOf(20f, 22.5f, 25f, 27.5f), chartScreen.chartedWeights())
    }

    @Test
    fun totalOfAWorkoutLoggedInPoundsIsChartedInKilograms() {
        runBlocking {
            database.deleteAllWorkouts()
            val next = generateUpcomingWorkouts(database, prefs).first()
            val start = System.currentTimeMillis() - day
            database.insertOrUpdateWorkout(next.copy(start = start, finish = start + 3_600_000L,
                exercises = next.exercises!!.map { e -> e.copy(sets = e.sets!!.map { it.copy(weight = Weight(Weight.Unit.POUNDS, 100.0), result = it.target) }) }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.itemProgress
        idle()
        val viewModel = main.supportFragmentManager.fragments.filterIsInstance<ProgressListFragment>().single().viewModel
        awaitUntil { viewModel.generalStatsLiveData.value.any { it.exerciseId == "SL_TOTAL_WEIGHT" } }
        val total = viewModel.generalStatsLiveData.value.first { it.exerciseId == "SL_TOTAL_WEIGHT" }.data.last().second
        // Squat and bench at 100 lb each are about 90.7 kg together, the kilograms the list is in.
        assertEquals(90.7f, total, 1f)
    }

    @Test
    fun anExerciseWithNoWorkoutsOpensWithoutAChart() {
        val never = runBlocking {
            val logged = database.getAllWorkouts().flatMap { it.exercises.orEmpty() }.map { it.id }.toSet()
            database.getAllExercises().first { it.id !in logged }
        }
        val intent = GoToAction.progressActivity(never.id)
        val chartScreen = Robolectric.buildActivity(ProgressActivity::class.java, Intent(intent).setClass(app, ProgressActivity::class.java)).setup().get()
        awaitUntil { shows(never.name!!) }

        compose.onNodeWithText(never.name!!).assertExists()
        assertEquals(emptyList<LineChart>(), chartScreen.window.decorView.tree().filterIsInstance<LineChart>())
    }

    @Test
    fun aSingleSetOfMoreThanTwelveRepsGivesNoE1rm() {
        // Past 12 reps the estimate is too rough to chart, even for a lone set.
        val squat = Exercise(id = "SL_Squat", goalType = Exercise.GoalType.WEIGHT,
            sets = listOf(Exercise.Set(Weight(Weight.Unit.KILOGRAMS, 60.0), target = 5, result = 15)))
        assertNull(squat.getE1rm(Weight.Unit.KILOGRAMS))
    }
}
