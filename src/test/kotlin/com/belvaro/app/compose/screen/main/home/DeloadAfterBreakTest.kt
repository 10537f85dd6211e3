package com.belvaro.app.compose.screen.main.home

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.compose.data.util.moveDayBy
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Home offers the deload after a break of a week or more to a lifter past the new-lifter weights,
 * and not after a short pause.
 */
@RunWith(RobolectricTestRunner::class)
class DeloadAfterBreakTest {

    /**
     * Each test gets its own Application under Robolectric, so this is fetched per test class
     * instance.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var database: DatabaseRepository

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        database = get(DatabaseRepository::class.java)
        runBlocking {
            // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
            database.deleteAllData()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            // The plan onboarding writes for a lifter with a 140 kg squat.
            val program = SL3KgWeightBundle(squatKg = 140.0, benchPressKg = 100.0, deadliftKg = 180.0, overheadPressKg = 60.0, barbellRowKg = 90.0)
                .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, linkedSetOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY))
            database.insertOrUpdateWorkoutDefinitions(program.workouts.orEmpty())
            database.insertOrUpdateProgramDefinition(program)
            // Home builds its workouts from the program the settings name, so the one generated
            // here must be made active.
            database.insertOrUpdateSettings(database.getSettings()!!.apply { workoutProgram = program.id })
        }
    }

    @After
    fun tearDown() {
        // The program written here would stand in for the defaults of later tests.
        runBlocking { database.deleteAllData() }
        // Koin's global context outlives the test; stopping it lets the next test start a fresh
        // one.
        stopKoin()
    }

    /** Home's view model once it has built its state (the upcoming workouts come last). */
    private fun homeAfterLastWorkout(lastFinish: Long): HomeViewModel {
        // A one-hour workout ending at lastFinish: start is 3,600,000 ms (60 × 60 × 1000) earlier.
        runBlocking { database.insertOrUpdateWorkout(Workout(id = "last", start = lastFinish - 3_600_000L, finish = lastFinish)) }
        // Fetched after the workout is stored, so the view model's first load already sees it.
        val viewModel: HomeViewModel = get(HomeViewModel::class.java)
        // Up to 100 rounds 50 ms apart, about 5 s. If the workouts never fill, the view model is
        // still returned, and the assertions report the failure.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (viewModel.upcomingWorkouts.value.isNotEmpty()) return viewModel
            Thread.sleep(50)
        }
        return viewModel
    }

    @Test
    fun threeWeekBreakOffersTheDeload() {
        // Three weeks back, well past the one-week threshold.
        val lastFinish = moveDayBy(System.currentTimeMillis(), -21)

        val home = homeAfterLastWorkout(lastFinish)

        assertEquals(lastFinish, home.deloadAfterBreakWorkoutTime.value)
    }

    @Test
    fun twoDayPauseOffersNoDeload() {
        // Two days back, under the one-week threshold.
        val lastFinish = moveDayBy(System.currentTimeMillis(), -2)

        val home = homeAfterLastWorkout(lastFinish)

        // Checked first so the null below comes from a built state, not from one that never
        // loaded.
        assertEquals(lastFinish, home.lastWorkoutTime.value)
        assertNull(home.deloadAfterBreakWorkoutTime.value)
    }
}
