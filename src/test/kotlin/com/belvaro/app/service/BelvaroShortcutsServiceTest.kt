/*
 * Tests that BelvaroShortcutsService keeps the dynamic shortcut with id workout_shortcut in step
 * with the database. The shortcut reads Resume Workout while a workout has a start and no finish,
 * and Start Workout once that workout has a finish. setUp empties the database, fills the defaults
 * and makes a Monday, Wednesday and Friday program current; tearDown clears the database again.
 * The label is polled because it only changes after pending looper work has run.
 */
package com.belvaro.app.service

import android.Manifest
import android.app.Application
import android.content.pm.ShortcutManager
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The launcher shortcut offers to resume while a workout is ongoing, and to start one otherwise. */
@RunWith(RobolectricTestRunner::class)
class BelvaroShortcutsServiceTest {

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
            val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 55.0, deadliftKg = 80.0, overheadPressKg = 20.0, barbellRowKg = 45.0)
                .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, linkedSetOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY))
            database.insertOrUpdateWorkoutDefinitions(program.workouts.orEmpty())
            database.insertOrUpdateProgramDefinition(program)
            // The settings written by the default fill are read back with !!, so that fill must
            // run first.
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
     * Polls up to 100 times, 50 ms apart (about 5 s), running pending main-looper work each round.
     * It returns as soon as the label matches; otherwise it returns the last label seen, or null
     * if the shortcut never appeared, so a failing assertion shows what was actually there.
     */
    private fun awaitWorkoutShortcut(label: String): String? {
        val shortcutManager = app.getSystemService(ShortcutManager::class.java)
        var shown: String? = null
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shown = shortcutManager.dynamicShortcuts.firstOrNull { it.id == "workout_shortcut" }?.shortLabel?.toString()
            if (shown == label) return shown
            Thread.sleep(50)
        }
        return shown
    }

    @Test
    fun workoutShortcutFollowsTheOngoingWorkout() {
        // This workout has only a start time and no finish, the state the first assertion expects
        // to show as resumable.
        val ongoing = Workout(id = "ongoing", start = System.currentTimeMillis())
        runBlocking { database.insertOrUpdateWorkout(ongoing) }
        // Created and started once, with flags 0 and start id 1. The second assertion expects the
        // service to notice the finished workout without another command.
        Robolectric.buildService(BelvaroShortcutsService::class.java).create().startCommand(0, 1)

        assertEquals("Resume Workout", awaitWorkoutShortcut("Resume Workout"))

        runBlocking { database.insertOrUpdateWorkout(ongoing.copy(finish = System.currentTimeMillis())) }

        assertEquals("Start Workout", awaitWorkoutShortcut("Start Workout"))
    }
}
