package com.belvaro.app.compose.screen.logworkout

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.toWeekdayType
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.app.compose.screen.logworkout.api.activity.FailedRepSetAction
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutActivity
import com.belvaro.app.compose.screen.logworkout.api.activity.SetChangedFunction
import com.belvaro.app.compose.screen.workout_summary.WorkoutSummaryActivity
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.app.legacy_screens.note.NoteActivity
import com.belvaro.app.ui.dialog.rating.RatingPromptDialog
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.timer.TimerService
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import com.belvaro.lib.core.temp.ratings.RatingPromptPrefsRepository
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Logging today's workout from the start Home gives it to the stored workout, the summary and the
 * next session's weights.
 */
@RunWith(RobolectricTestRunner::class)
class LogWorkoutFlowTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val database: DatabaseRepository get() = get(DatabaseRepository::class.java)
    private val prefs: SharedPrefsRepository get() = get(SharedPrefsRepository::class.java)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.POST_NOTIFICATIONS,
        )
        // SLDatabase keeps one instance per process; the program's weights move with each test.
        runBlocking {
            database.deleteAllWorkouts()
            database.deleteAllProgramDefinitions()
            database.deleteAllWorkoutDefinitions()
            database.deleteUser()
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
            // Written before the defaults are filled in, so only the missing fields get defaults.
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
        }
    }

    @After
    fun tearDown() {
        // Later test classes in this process expect a fresh database.
        runBlocking { database.deleteAllData() }
        stopKoin()
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // 400 rounds of 25 ms, about 10 s; unlike the History test's wait, this one fails on
        // timeout.
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun nextWorkout(): Workout = runBlocking { database.generateUpcomingWorkouts(prefs).first() }

    /** Home's start: today's upcoming workout, started now with the user's body weight. */
    private fun startWorkoutAsHomeDoes(): ActivityController<LogWorkoutActivity> {
        val user = runBlocking { database.getUser() }
        // Started with today() as the start and the stored body weight, which may be null.
        val intent = GoToAction.workoutActivityIntent(nextWorkout().copy(start = today(), bodyweight = user?.weight))
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(LogWorkoutActivity::class.java.name, target)
        // The resolved class is set explicitly on the intent the screen gets.
        val controller = Robolectric.buildActivity(LogWorkoutActivity::class.java, intent.setClassName(app, target)).setup()
        val viewModel = controller.get().viewModel
        // The workout reaches the view model asynchronously; it counts as loaded once the body
        // weight is filled in.
        awaitUntil { viewModel.workoutFlow.value?.bodyweight != null }
        return controller
    }

    private fun LogWorkoutActivity.exercise(index: Int): Exercise = viewModel.workoutFlow.value!!.exercises!![index]

    /** Each set of the exercise as the screen's set circles log it: all reps, or one short. */
    private fun LogWorkoutActivity.logAllSets(index: Int, failed: Boolean) {
        // The exercise is read again for every set, since each logged set replaces the workout. A
        // stale copy would undo the sets before it.
        exercise(index).sets!!.indices.forEach { setIndex ->
            if (failed) FailedRepSetAction(this).invoke(exercise(index), setIndex)
            else SetChangedFunction(this).invoke(exercise(index), setIndex)
        }
    }

    /**
     * Finishes with every set logged, so no confirmation is asked (by default as the toolbar's Finish
     * calls it); the screen closes and the summary's intent is returned.
     */
    private fun finish(activity: LogWorkoutActivity, pressFinish: () -> Unit = { activity.viewModel.onFinishWorkoutPressed() }): Intent {
        pressFinish()
        awaitUntil { activity.isFinishing }
        // The summary is started through the application context, not as a result request.
        val summary = shadowOf(app).nextStartedActivity
        assertEquals(WorkoutSummaryActivity::class.java.name, app.packageManager.resolveActivity(summary, 0)!!.activityInfo.name)
        return summary.setClassName(app, WorkoutSummaryActivity::class.java.name)
    }

    @Test
    fun loggedWorkoutIsStoredWithItsNoteAndTheNextWeightsMoveOn() {
        val controller = startWorkoutAsHomeDoes()
        val activity = controller.get()
        val first = activity.exercise(0)
        val startWeight = first.sets!!.first().weight!!

        // A success: the first set at its target starts the rest timer.
        SetChangedFunction(activity).invoke(first, 0)
        // The screen's resume also (re)starts the shortcut service; the timer's command comes after it.
        val timerCommand = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == TimerService::class.java.name }
        assertTrue(timerCommand.getBooleanExtra(TimerService.COMMAND_START_REST, false))
        // Runs the command as the system would, with flags 0 and start id 1.
        val timer = Robolectric.buildService(TimerService::class.java, timerCommand).create().startCommand(0, 1)
        awaitUntil { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        assertTrue(TimerPrefsRepository(app).isTimerRunning())

        // The rest of the first exercise at its target, the second exercise's sets failed, the
        // third one at a changed weight.
        (1 until first.sets!!.size).forEach { SetChangedFunction(activity).invoke(activity.exercise(0), it) }
        activity.logAllSets(1, failed = true)
        val third = activity.exercise(2)
        // The first set's weight plus 5 kg, e.g. 40 kg becomes 45 kg.
        val changedWeight = third.sets!!.first().weight!!.value + 5.0
        activity.viewModel.onWeightEntered(third, null, changedWeight)
        // The weight change is applied asynchronously.
        awaitUntil { activity.exercise(2).sets!!.first().weight!!.value == changedWeight }
        activity.logAllSets(2, failed = false)

        // The note, opened from the screen.
        compose.onNodeWithText(app.getString(R.string.note)).performClick()
        val noteRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NoteActivity::class.java.name, app.packageManager.resolveActivity(noteRequest.intent, 0)!!.activityInfo.name)
        val note = Robolectric.buildActivity(NoteActivity::class.java, Intent(noteRequest.intent).setClassName(app, NoteActivity::class.java.name)).setup().get()
        note.findViewById<EditText>(R.id.noteEditText).setText("Felt strong")
        // Finishing first lets the note screen set its result before it is handed back.
        note.finish()
        shadowOf(activity).receiveResult(noteRequest.intent, shadowOf(note).resultCode, shadowOf(note).resultIntent)
        assertEquals("Felt strong", activity.viewModel.workoutFlow.value!!.note)

        val summaryIntent = finish(activity) { compose.onNodeWithText(app.getString(R.string.finish)).performClick() }
        // Destroying the service leaves the timer state for the assert below, which expects
        // finishing the workout to have stopped it.
        timer.destroy()
        controller.pause().stop().destroy()

        // The summary shows the workout: sharing is on once it is loaded.
        val summary = Robolectric.buildActivity(WorkoutSummaryActivity::class.java, summaryIntent).setup()
        // The summary loads the workout asynchronously; sharing turns on only after that.
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText(app.getString(R.string.share_workout)) and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        summary.pause().stop().destroy()

        val stored = runBlocking { database.getAllWorkouts() }.single()
        assertTrue(stored.finish != null)
        assertEquals("Felt strong", stored.note)
        assertEquals(first.sets!!.size, stored.exercises!![0].sets!!.count { it.result == it.target })
        // A failed set is logged one rep short of its target.
        assertTrue(stored.exercises!![1].sets!!.all { it.result == it.target - 1 })
        assertEquals(changedWeight, stored.exercises!![2].sets!!.first().weight!!.value, 0.001)
        assertTrue(!TimerPrefsRepository(app).isTimerRunning())

        // The next session with the first exercise has it heavier.
        val next = runBlocking { database.generateUpcomingWorkouts(prefs) }
            .flatMap { it.exercises.orEmpty() }.first { it.id == first.id }
        assertTrue(next.sets!!.first().weight!!.value > startWeight.value)
    }

    /** The next weight of each exercise: its first set in the next workout that has it. */
    private fun nextWeights(): Map<String, Double> = runBlocking { database.generateUpcomingWorkouts(prefs) }
        .flatMap { it.exercises.orEmpty() }.distinctBy { it.id }
        .associate { it.id to it.sets!!.first().weight!!.value }

    @Test
    fun successMovesTheWeightUpAndThreeFailuresInARowDeload() {
        val squat = "SL_Squat"
        val start = nextWeights()
        var other: String? = null
        // Three workouts in a row, each with every squat set failed and every other set done.
        val squatWeights = (1..3).map {
            val activity = startWorkoutAsHomeDoes().get()
            val exercises = activity.viewModel.workoutFlow.value!!.exercises!!
            exercises.indices.forEach { index -> activity.logAllSets(index, failed = exercises[index].id == squat) }
            // An exercise from the first workout other than the squat, to show that success still
            // raises weights.
            if (other == null) other = exercises.first { it.id != squat }.id
            finish(activity)
            if (it == 1) assertTrue(nextWeights().getValue(other!!) > start.getValue(other!!))
            nextWeights().getValue(squat)
        }
        // SL5x5: a failed workout keeps the weight; the third failure in a row takes 10% off.
        assertEquals(listOf(start.getValue(squat), start.getValue(squat)), squatWeights.take(2))
        // Below the start, e.g. under 60 kg when the squat started there.
        assertTrue(squatWeights[2] < start.getValue(squat))
    }

    @Test
    fun ratingPromptDueWhileMainScreenIsStoppedShowsOnReturn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Home has loaded once the first workout's name shows.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Workout A").fetchSemanticsNodes().isNotEmpty() }
        // The log screen opens over the main screen, which stops and saves its state.
        main.pause().stop().saveInstanceState(Bundle())
        while (shadowOf(app).nextStartedActivity != null) Unit // what Home opened
        val activity = startWorkoutAsHomeDoes().get()
        activity.viewModel.workoutFlow.value!!.exercises!!.indices.forEach { activity.logAllSets(it, failed = false) }
        finish(activity)
        // Home takes the first finished workout as due for the prompt while it is stopped.
        awaitUntil { RatingPromptPrefsRepository(app).getNumberOfShownRatingPrompts() == 1 }

        // Coming back to the main screen is when the due prompt should appear.
        main.restart().resume()
        awaitUntil { main.get().supportFragmentManager.fragments.any { it is RatingPromptDialog } }
        main.pause().stop().destroy()
    }
}
