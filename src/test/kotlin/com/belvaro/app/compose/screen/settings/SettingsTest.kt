/*
 * Tests the Settings tab with Robolectric and a Compose rule: each test builds MainActivity,
 * switches to Settings, taps a legacy settings view or a Compose node, and then checks the intent
 * that was started, what ended up in the database or prefs, or the text on screen. The
 * process-wide database reached through Koin is seeded in setUp and emptied in tearDown. Koin is
 * stopped after each test. Clicks that start screens or write to Room finish off the main thread,
 * so the helpers poll with awaitTrue instead of asserting at once. openSettingsTab clears the
 * started-activity queue, so the next intent read is one that Settings started.
 */
package com.belvaro.app.compose.screen.settings

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.reminders.RemindersActivity
import com.belvaro.app.belvaro2.activity.splash.SplashActivity
import com.belvaro.app.belvaro2.receivers.WorkoutReminderBroadcastReceiver
import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingActivity
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.toWeekdayType
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.compose.screen.settings.dialog.ResetDataDialog
import com.belvaro.app.compose.screen.settings.dialog.ThemePickerDialog
import com.belvaro.app.compose.screen.timers.api.activity.timers.TimersActivity
import com.belvaro.app.compose.screen.weight_unit.activity.WeightUnitActivity
import com.belvaro.app.core2.internal.util.convertWeight
import com.belvaro.app.firebase.data.mapper.mapToSettings
import com.belvaro.app.firebase.data.mapper.settingsToMap
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.app.ui.view.SettingsItemView
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.MainGoal
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import java.util.concurrent.TimeUnit

/** The Settings tab of the main screen and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * An empty rule launches no activity of its own; the tests build activities with Robolectric,
     * and the rule finds Compose nodes in whichever ones are showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each access asks the current Koin context and never
     * keeps an instance from a context that stopKoin has ended.
     */
    private val database: DatabaseRepository get() = get(DatabaseRepository::class.java)

    @Before
    fun setUp() {
        // POST_NOTIFICATIONS is granted before any screen starts, so the reminders test can wait
        // for the permission prompt to go away and then post its notification.
        shadowOf(app).grantPermissions(
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.POST_NOTIFICATIONS,
        )
        // SLDatabase keeps one instance per process, so rows from an earlier test are still there. Each
        // test starts where onboarding leaves a user: the 5x5 program from starting weights, settings in kilograms.
        runBlocking {
            // Clears rows left behind by an earlier test before seeding.
            database.deleteUser()
            database.deleteSettings()
            database.deleteAllWorkouts()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            // Exercises are imported first because generateProgramDefinition builds the program
            // from the list returned by getAllExercises.
            setup.importDefaultExercisesIfMissing()
            // Every SL3WorkoutDay is passed as a workout day, so the program has one for each
            // weekday.
            val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 55.0, deadliftKg = 80.0, overheadPressKg = 20.0, barbellRowKg = 45.0)
                .generateProgramDefinition(
                    allExercises = database.getAllExercises(),
                    weightUnit = Weight.Unit.KILOGRAMS,
                    workoutDays = SL3WorkoutDay.entries.toSet(),
                )
            // The workout definitions are stored before the program that lists them; orEmpty makes
            // a null list store nothing instead of throwing.
            database.insertOrUpdateWorkoutDefinitions(program.workouts.orEmpty())
            database.insertOrUpdateProgramDefinition(program)
            database.insertOrUpdateUser(User())
            // Settings point at the new program by its id. scheduledDaysPerWeek is the entry
            // count, so it matches the length of workoutDays.
            database.insertOrUpdateSettings(
                Settings(
                    weightUnit = Weight.Unit.KILOGRAMS,
                    bodyweightUnit = Weight.Unit.KILOGRAMS,
                    workoutProgram = program.id,
                    scheduledDaysPerWeek = SL3WorkoutDay.entries.size,
                    workoutDays = SL3WorkoutDay.entries.map { it.toWeekdayType() },
                )
            )
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
        }
    }

    /** Leaves the database as a fresh install finds it, for the tests that run after these in this process. */
    @After
    fun tearDown() {
        // Runs before stopKoin because the database getter needs the Koin context to still be
        // running.
        runBlocking { database.deleteAllData() }
        // Ends this test's Koin context so the next test's application can start its own.
        stopKoin()
    }

    private fun openSettingsTab(): ActivityController<MainActivity> {
        // setup() moves MainActivity through create, start and resume, so its bottom navigation is
        // already inflated.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.itemSettings
        // Runs the fragment switch that follows the item selection, so the Settings views exist
        // before any lookup.
        ShadowLooper.idleMainLooper()
        // The main screen opens sign-in for a user who is not signed in; only what Settings starts is of interest.
        shadowOf(app).clearNextStartedActivities()
        return controller
    }

    /** Clicks the Compose item showing [text] the way a tap reaches its click handler. */
    private fun click(text: String, index: Int = 0) {
        // Waits until at least index + 1 nodes match, so the indexing below does not fail while
        // composition is still catching up.
        awaitTrue { compose.onAllNodesWithText(text).fetchSemanticsNodes().size > index }
        // index picks among several nodes with the same text; 0 is the first match.
        compose.onAllNodesWithText(text)[index].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    private fun settingsItem(controller: ActivityController<MainActivity>, id: Int) =
        controller.get().findViewById<android.view.View>(id)

    /**
     * Reads the description line inside the item view with the given id.
     */
    private fun description(controller: ActivityController<MainActivity>, id: Int): String =
        settingsItem(controller, id).findViewById<TextView>(R.id.descriptionTextView).text.toString()

    /** Clicks a Settings item and returns the intent it started, waiting for work off the main thread. */
    private fun clickAndAwaitStarted(controller: ActivityController<MainActivity>, id: Int): Intent {
        // A plain View click on the legacy item, not a Compose action.
        settingsItem(controller, id).performClick()
        var started: Intent? = null
        // nextStartedActivity removes the oldest queued intent. Because openSettingsTab cleared
        // the queue, this is the first launch after the click.
        awaitTrue { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }

    /** The activity class the manifest gives for an intent, as the system would resolve it. */
    private fun resolve(intent: Intent): String =
        intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    /** Waits for work on the main looper, in Compose effects and on Room's threads; the clock moves on as it would. */
    private fun awaitTrue(condition: () -> Boolean) {
        // At most 300 rounds. Each sleeps 50 ms and then moves the looper clock 50 ms, about 15 s
        // in all before the AssertionError.
        repeat(300) {
            // Recomposition settles before the check, so the condition sees the latest state.
            compose.waitForIdle()
            if (condition()) return
            // The real sleep lets background database threads finish. Advancing the paused main
            // looper then runs posts that were delayed up to that time.
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        throw AssertionError("condition not met")
    }

    /**
     * One exercise with five sets of five at 100 kg. The fixed id means a second insert replaces
     * this row instead of adding another.
     */
    private fun loggedWorkout() = Workout(
        id = "logged-1",
        start = System.currentTimeMillis() - 3_600_000,
        finish = System.currentTimeMillis(),
        exercises = listOf(
            Exercise(
                id = "squat-test",
                name = "Back Squat",
                goalType = Exercise.GoalType.WEIGHT,
                sets = List(5) { Exercise.Set(weight = Weight(Weight.Unit.KILOGRAMS, 100.0), target = 5, result = 5) },
            )
        ),
    )

    @Test
    fun everyItemShowsItsTitleAndTheVersionIsShown() {
        val controller = openSettingsTab()
        // The when checks SettingsItemView first, so an item is collected whole and its own
        // children are never searched.
        fun items(view: View): List<SettingsItemView> = when (view) {
            is SettingsItemView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { items(view.getChildAt(it)) }
            else -> emptyList()
        }
        val items = items(controller.get().supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().requireView())
        assertTrue(items.isNotEmpty())
        val untitled = items.filter { it.findViewById<TextView>(R.id.titleTextView).text.isNullOrBlank() }
        // The failure message lists the resource names of untitled items.
        assertTrue("untitled: " + untitled.map { app.resources.getResourceEntryName(it.id) }, untitled.isEmpty())

        val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        assertNotNull(packageInfo.versionName)
        // Expects the version row to be filled from this package's versionName and versionCode.
        assertEquals(
            app.getString(R.string.settings_version_title, packageInfo.versionName, packageInfo.versionCode.toString()),
            controller.get().findViewById<TextView>(R.id.versionTextView).text.toString(),
        )
    }

    @Test
    fun themeIsChangedFromTheThemeItem() {
        val controller = openSettingsTab()
        settingsItem(controller, R.id.themeItemView).performClick()
        ShadowLooper.idleMainLooper()
        // single() requires exactly one picker dialog after the click, and dialog!! requires it to
        // be showing.
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<ThemePickerDialog>().single().dialog!!
        dialog.findViewById<android.view.View>(R.id.radioButtonDark).performClick()
        dialog.findViewById<android.view.View>(R.id.confirmButton).performClick()
        ShadowLooper.idleMainLooper()

        // The choice must reach prefs and also update the item's description.
        assertEquals(Theme.DARK, get<SharedPrefsRepository>(SharedPrefsRepository::class.java).getTheme(false))
        assertEquals(app.getString(R.string.theme_picker_dark), description(controller, R.id.themeItemView))
    }

    @Test
    fun restTimerIsChangedInTheTimersScreen() {
        val controller = openSettingsTab()
        val intent = clickAndAwaitStarted(controller, R.id.timerSettingsItemView)
        assertEquals(TimersActivity::class.java.name, resolve(intent))
        Robolectric.buildActivity(TimersActivity::class.java, intent).setup()

        // Picks the success timer, then the five-minute choice, which is stored in seconds: 5 × 60
        // = 300.
        click(app.getString(R.string.success))
        click("5min")

        awaitTrue { runBlocking { database.getSettings()?.successTimer.orEmpty().contains(300) } }
    }

    @Test
    fun weightUnitChangeConvertsStoredWeightsBothWays() {
        // The workout is stored before the unit changes, so there is a weight to convert.
        runBlocking { database.insertOrUpdateWorkout(loggedWorkout()) }
        val controller = openSettingsTab()
        val intent = clickAndAwaitStarted(controller, R.id.weightUnitSettingsItemView)
        assertEquals(WeightUnitActivity::class.java.name, resolve(intent))
        val screen = Robolectric.buildActivity(WeightUnitActivity::class.java, intent).setup()

        // Converts the stored workout into the current settings units the way it would be shown,
        // and returns the first set's value.
        fun storedSquatWeightAsShown(): Double = runBlocking {
            val settings = database.getSettings()!!
            database.getAllWorkouts().single()
                .convertWeight(settings.weightUnit!!, settings.bodyweightUnit!!)
                .exercises!!.single().sets!!.first().weight!!.value
        }

        click(app.getString(R.string.pounds))
        awaitTrue { runBlocking { database.getSettings()?.weightUnit == Weight.Unit.POUNDS } }
        // 100 kg is expected to read 220.0 lb, within 0.01.
        assertEquals(220.0, storedSquatWeightAsShown(), 0.01)
        awaitTrue { description(controller, R.id.weightUnitSettingsItemView) == app.getString(R.string.settings_weight_unit_desc_lb) }

        // Back to kilograms from the screen opened again.
        screen.pause().stop().destroy()
        // The first screen was destroyed just above, so the kilograms tap reaches this new one.
        Robolectric.buildActivity(WeightUnitActivity::class.java, clickAndAwaitStarted(controller, R.id.weightUnitSettingsItemView)).setup()
        click(app.getString(R.string.kilograms))
        awaitTrue { runBlocking { database.getSettings()?.weightUnit == Weight.Unit.KILOGRAMS } }
        // Switching back must give exactly 100 kg again, so a round trip through pounds does not
        // drift.
        assertEquals(100.0, storedSquatWeightAsShown(), 0.01)
        awaitTrue { description(controller, R.id.weightUnitSettingsItemView) == app.getString(R.string.settings_weight_unit_desc_kg) }
    }

    @Test
    fun reminderIsSetAndFiresAsANotification() {
        val controller = openSettingsTab()
        val intent = clickAndAwaitStarted(controller, R.id.remindersSettingsItemView)
        assertEquals(RemindersActivity::class.java.name, resolve(intent))
        Robolectric.buildActivity(RemindersActivity::class.java, intent).setup()

        // The screen offers to ask for the notification permission until it has seen it granted.
        awaitTrue { compose.onAllNodesWithText(app.getString(R.string.key_reminders_enable_permissions)).fetchSemanticsNodes().isEmpty() }
        // Tapping the workout-days title turns reminders on, which is what the next wait checks.
        click(app.getString(R.string.key_reminders_workout_days_title))
        val reminders: RemindersPrefsRepository = get(RemindersPrefsRepository::class.java)
        awaitTrue { reminders.areRemindersEnabled() }

        val alarmManager = app.getSystemService(AlarmManager::class.java)
        awaitTrue { shadowOf(alarmManager).scheduledAlarms.isNotEmpty() }
        // With all seven days scheduled there can be several alarms; the earliest must be in the
        // future, and its local hour and minute must equal the stored reminder time.
        val alarm = shadowOf(alarmManager).scheduledAlarms.minBy { it.triggerAtTime }
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        val alarmTime = java.util.Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(reminders.getCurrentReminderTime(), alarmTime.get(java.util.Calendar.HOUR_OF_DAY) to alarmTime.get(java.util.Calendar.MINUTE))
        // The PendingIntent's saved intent must target the receiver class explicitly.
        val alarmIntent = shadowOf(alarm.operation).savedIntent
        assertEquals(WorkoutReminderBroadcastReceiver::class.java.name, alarmIntent.component?.className)

        // Delivers the alarm by calling the receiver directly instead of moving the clock to the
        // trigger time.
        WorkoutReminderBroadcastReceiver().onReceive(app, alarmIntent)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
    }

    @Test
    fun exportSharesACsvHoldingTheLoggedWorkouts() {
        runBlocking { database.insertOrUpdateWorkout(loggedWorkout()) }
        val controller = openSettingsTab()
        val chooser = clickAndAwaitStarted(controller, R.id.exportDataItemView)
        // Export goes through a chooser that wraps an ACTION_SEND intent with the file as its
        // stream extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!

        val csv = app.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        // lines() yields a trailing empty element after a final newline, so two rows means a
        // header and one workout row with no newline at the end.
        val rows = csv.lines()
        assertEquals(2, rows.size)
        // "5x5" comes from the five sets of five in loggedWorkout.
        assertTrue(rows[1], rows[1].contains("Back Squat") && rows[1].contains("5x5"))
    }

    @Test
    fun settingsWithNoSuccessTimersSurviveTheCloudMap() {
        // An empty timer list must come back as an empty list from the cloud map, not as null.
        val map = Settings(successTimer = emptyList()).settingsToMap()

        assertEquals(emptyList<Int>(), map.mapToSettings()?.successTimer)
    }

    @Test
    fun resetDataReturnsToOnboarding() {
        // Seeds a workout, a survey and a weight override, so the checks below can show that the
        // reset empties each one.
        runBlocking {
            database.insertOrUpdateWorkout(loggedWorkout())
            database.insertOrUpdateSurvey(Survey(mainGoal = MainGoal.GET_STRONGER))
            database.insertOrUpdateExerciseWeightOverride(ExerciseWeightOverride("SL_Squat", Weight(Weight.Unit.KILOGRAMS, 50.0)))
        }
        val controller = openSettingsTab()
        // The tab has no item that opens the confirmation; it is shown the way the fragment names it.
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // Sets the fragment as the listener, so confirming reaches the fragment's reset handling.
        ResetDataDialog().apply { onDataResetConfirmedListener = fragment }
            .show(controller.get().supportFragmentManager, "SettingsFragment.ResetConfirmation")
        ShadowLooper.idleMainLooper()
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<ResetDataDialog>().single().dialog!!
        dialog.findViewById<android.view.View>(R.id.confirmButton).performClick()

        var splash: Intent? = null
        awaitTrue { splash = shadowOf(app).nextStartedActivity; splash != null }
        // Reset hands over to the splash screen.
        assertEquals(SplashActivity::class.java.name, resolve(splash!!))
        runBlocking {
            assertTrue(database.getAllWorkouts().isEmpty())
            // Even the settings seeded in setUp must be gone.
            assertEquals(null, database.getSettings())
            assertEquals(null, database.getSurvey())
            assertTrue(database.getAllExerciseWeightOverrides().isEmpty())
        }

        // Starts the splash screen from that intent; with no data left, its next launch must be
        // onboarding.
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        var next: Intent? = null
        awaitTrue { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(SL3OnboardingActivity::class.java.name, next!!.component?.className)
    }
}
