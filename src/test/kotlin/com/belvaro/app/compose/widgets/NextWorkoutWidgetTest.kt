/*
 * Tests the state the next-workout widget reads through WorkoutProcessor on three kinds of day: a
 * training day, a rest day after yesterday's workout, and a day whose workout is already finished.
 * Each test starts from an emptied database, refilled with defaults and a generated program made
 * current, so the only logged workouts are those a test inserts. The expected dates are built with
 * moveDayBy and dayStart, so they compare at the start of a day, not at the current instant.
 */
package com.belvaro.app.compose.widgets

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.compose.data.util.dayStart
import com.belvaro.app.compose.data.util.moveDayBy
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The next-workout widget's state as it reads it from the database: today's workout, a rest day
 * and a day whose workout is done. The current program trains every other day (one rest day).
 */
@RunWith(RobolectricTestRunner::class)
class NextWorkoutWidgetTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var database: DatabaseRepository

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Resolved from the global Koin context; tearDown stops that context, so each test
        // resolves its own instance.
        database = get(DatabaseRepository::class.java)
        runBlocking {
            // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
            database.deleteAllData()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            // The settings this writes are read back with !! further down, so this call has to
            // come before the program is made current.
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            // The plan onboarding writes, trained every other day instead of on fixed weekdays.
            val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 55.0, deadliftKg = 80.0, overheadPressKg = 20.0, barbellRowKg = 45.0)
                .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, linkedSetOf(SL3WorkoutDay.MONDAY))
                .copy(workoutDays = null, scheduledRestDays = 1)
            database.insertOrUpdateWorkoutDefinitions(program.workouts.orEmpty())
            database.insertOrUpdateProgramDefinition(program)
            // Points the settings at the generated program, which makes it the program the widget
            // schedules from.
            database.insertOrUpdateSettings(database.getSettings()!!.apply { workoutProgram = program.id })
        }
    }

    @After
    fun tearDown() {
        // The program written here would stand in for the defaults of later tests.
        runBlocking { database.deleteAllData() }
        stopKoin()
    }

    /**
     * Builds a fresh WorkoutProcessor and blocks for the first state its flow emits, so each call
     * reflects the rows stored at that moment.
     */
    private fun widgetState(): WorkoutProcessor.State = runBlocking {
        WorkoutProcessor(database, get(SharedPrefsRepository::class.java)).observeNextWorkoutState().first()
    }

    /**
     * A workout with a finish time set, 60,000 ms (one minute) after its start.
     */
    private fun finishedWorkout(id: String, start: Long) =
        Workout(id = id, start = start, finish = start + 60_000L)

    @Test
    fun workoutDayShowsTodaysWorkout() {
        // Nothing has been logged yet, and the expected state is a workout for today.
        val state = widgetState()

        assertTrue("state: $state", state is WorkoutProcessor.State.WorkoutToday)
        val workout = (state as WorkoutProcessor.State.WorkoutToday).ongoingWorkout!!
        assertTrue(workout.definition?.name.orEmpty().isNotEmpty())
        assertTrue(workout.exercises.orEmpty().isNotEmpty())
        // Shown as not yet started.
        assertNull(workout.start)
    }

    @Test
    fun restDayShowsTheNextWorkoutDate() {
        val now = System.currentTimeMillis()
        // A workout yesterday plus one rest day makes today the rest day, so the next workout is
        // tomorrow: moveDayBy(now, 1), taken at its day start.
        runBlocking { database.insertOrUpdateWorkout(finishedWorkout("yesterday", moveDayBy(now, -1))) }

        assertEquals(
            WorkoutProcessor.State.RestNextWorkout(moveDayBy(now, 1).dayStart()),
            widgetState(),
        )
    }

    @Test
    fun doneDayShowsWorkoutDoneAndTheNextDate() {
        val now = System.currentTimeMillis()
        // This workout started two minutes ago and finished one minute ago, so today's workout is
        // done. One rest day follows tomorrow, which puts the next date at now plus two days,
        // taken at day start.
        runBlocking { database.insertOrUpdateWorkout(finishedWorkout("today", now - 120_000L)) }

        assertEquals(
            WorkoutProcessor.State.DoneNextWorkout(moveDayBy(now, 2).dayStart()),
            widgetState(),
        )
    }
}
