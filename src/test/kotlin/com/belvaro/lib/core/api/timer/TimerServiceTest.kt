/*
 * Tests the rest timer end to end. TimerRepository is handed a workout with a set just logged, and
 * the start request it sends is replayed into a Robolectric-built TimerService. The test then
 * watches the seconds the service broadcasts, its notification and the flags in
 * TimerPrefsRepository. setUp rebuilds the data as onboarding would, with a program that trains on
 * every weekday, and takes the first generated upcoming workout as the one to log. A broadcast of
 * -1 seconds marks the end of a rest, both when it times out and when it is stopped.
 */
package com.belvaro.lib.core.api.timer

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.toWeekdayType
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.data.util.data.updateExerciseInWorkout
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The rest timer as the log screen drives it through TimerRepository: start, running, finished, stopped. */
@RunWith(RobolectricTestRunner::class)
class TimerServiceTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val timerPrefs by lazy { TimerPrefsRepository(app) }
    /**
     * A getter rather than a stored value, so every read sees the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Holds every second value broadcast, in order; the tests read the last one as the timer's
     * current state.
     */
    private val seconds = mutableListOf<Int>()
    /**
     * The workout from the latest broadcast, which the notification-done test inspects.
     */
    private var broadcastWorkout: Workout? = null

    private lateinit var repository: TimerRepository
    private lateinit var workout: Workout

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        runBlocking {
            val database: DatabaseRepository = get(DatabaseRepository::class.java)
            // Clears workouts, programs, workout definitions and settings, but not the stored
            // exercises; the import below then adds whatever exercises are missing.
            database.deleteAllWorkouts()
            database.deleteAllProgramDefinitions()
            database.deleteAllWorkoutDefinitions()
            database.deleteSettings()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            // The onboarding's plan: starting weights in kg, a workout every day.
            val days = SL3WorkoutDay.entries.toSet()
            val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 50.0, deadliftKg = 80.0, overheadPressKg = 30.0, barbellRowKg = 40.0)
                .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, days)
                .copy(scheduledDaysPerWeek = days.size)
            database.insertOrUpdateWorkoutDefinitions(program.workouts.orEmpty())
            database.insertOrUpdateProgramDefinition(program)
            // These settings are written before the default fill, so the kg units and all seven
            // days are already there when the fill runs.
            database.insertOrUpdateSettings(
                Settings().apply {
                    workoutProgram = program.id
                    weightUnit = Weight.Unit.KILOGRAMS
                    bodyweightUnit = Weight.Unit.KILOGRAMS
                    scheduledDaysPerWeek = days.size
                    workoutDays = days.map { it.toWeekdayType() }
                }
            )
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            // The first upcoming workout is the one in which every test logs its sets.
            workout = database.generateUpcomingWorkouts(get(SharedPrefsRepository::class.java)).first()
        }
        // The timer is switched on before the repository is fetched and before any set is logged.
        timerPrefs.setTimerEnabled(true)
        repository = get(TimerRepository::class.java)
        repository.setOnTimerBroadcastListener(object : TimerRepository.OnTimerBroadcastListener {
            override fun onTimeBroadcasted(seconds: Int, totalSeconds: Int?) {
                this@TimerServiceTest.seconds += seconds
            }

            override fun onWorkoutBroadcasted(workout: Workout, lastEditedExerciseId: String?) {
                broadcastWorkout = workout
            }

            override fun onInstructionsBroadcasted(instructions: String) {}
        })
    }

    @After
    fun tearDown() {
        // Later test classes in this process expect a fresh database.
        runBlocking { get<DatabaseRepository>(DatabaseRepository::class.java).deleteAllData() }
        stopKoin()
    }

    /** The first set of the first exercise logged, as the log screen sends it. */
    private fun startRest(): ServiceController<TimerService> {
        val exercise = workout.exercises!!.first()
        // Only set 0 gets result = target, marking it done at its planned reps; the other sets are
        // left as they were.
        val sets = exercise.sets!!.mapIndexed { index, set -> if (index == 0) set.copy(result = set.target) else set }
        // Index 0 names the set just logged. The repository answers with a request to start
        // TimerService, which Robolectric records rather than runs.
        repository.updateWorkout(workout.updateExerciseInWorkout(exercise.copy(sets = sets)), exercise.id, 0, false)
        val command = shadowOf(app).nextStartedService
        assertNotNull(command)
        // The recorded intent is replayed into a real service instance, so its start command sees
        // the same extras the repository sent.
        val service = Robolectric.buildService(TimerService::class.java, command).create().startCommand(0, 1)
        // Waits up to 100 rounds of 25 ms for both a notification and a first broadcast, then
        // returns the controller either way.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (notifications.isNotEmpty() && seconds.isNotEmpty()) return service
            Thread.sleep(25)
        }
        return service
    }

    @Test
    fun restRunsAndFinishesOnItsOwn() {
        startRest()
        assertTrue(timerPrefs.isTimerRunning())
        assertEquals(1, notifications.size)
        // A fresh rest broadcasts 0 first.
        assertEquals(0, seconds.last())

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // Five seconds of looper time move the count from 0 to 5.
        assertEquals(5, seconds.last())

        // Long past any rest, the timer ends itself and takes its notification with it.
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES)
        assertEquals(-1, seconds.last())
        assertFalse(timerPrefs.isTimerRunning())
        assertTrue(timerPrefs.isTimerDone())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun notificationDoneLogsTheNextSetAndStopEndsTheRest() {
        val service = startRest()
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)

        // ✓ in the notification logs the next set and starts its rest from zero.
        service.withIntent(Intent(app, TimerService::class.java).putExtra(TimerService.COMMAND_ON_NOTIFICATION_SUCCESS, true))
            .startCommand(0, 2)
        ShadowLooper.idleMainLooper()
        val logged = broadcastWorkout!!.exercises!!.first().sets!!
        // Set 1 now has its result equal to its target, the same way startRest logged set 0.
        assertEquals(logged[1].target, logged[1].result)
        assertEquals(0, seconds.last())

        // stopTimer only sends the stop request, which Robolectric records. The test therefore
        // destroys the service itself before it checks for the -1 broadcast.
        repository.stopTimer()
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        service.destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(-1, seconds.last())
        assertFalse(timerPrefs.isTimerRunning())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun warmupDoneOnALastExerciseWithoutWorkSetsStartsTheRestForTheNextOpenSet() {
        val last = workout.exercises!!.last()
        // The last exercise has no work sets and a single warmup set done at 5 of 5.
        val warmupOnly = last.copy(sets = emptyList(), warmupSets = listOf(Exercise.Set(target = 5, result = 5)))
        // Calling with true and set index 0 for this exercise must still produce a start request
        // for TimerService.
        repository.updateWorkout(workout.updateExerciseInWorkout(warmupOnly), last.id, 0, true)
        assertNotNull(shadowOf(app).nextStartedService)
    }
}
