package com.belvaro.app.compose.screen.history

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.time.toWeekdayType
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseActivity2
import com.belvaro.app.compose.screen.edit_workout.EditWorkoutActivity
import com.belvaro.app.compose.screen.history.subfragment.list.ui.HistoryListCardView
import com.belvaro.app.compose.screen.history.subfragment.notes.ui.NotesListCardView
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutActivity
import com.belvaro.app.compose.util.recalculateWeightsAfterHistoryChanged
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.app.legacy_screens.note.NoteActivity
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.viewpager2.widget.ViewPager2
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.ZoneId

/**
 * The History tab with two logged workouts (on the first and second day of this month, the second
 * with a note): the list, the calendar and the notes show them, and the editor opened from it saves a changed set and date,
 * a lowered done set, weight and note, or deletes the workout. With none logged, the tab says so and its button starts the next one.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryFlowTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val database: DatabaseRepository get() = get(DatabaseRepository::class.java)
    private val prefs: SharedPrefsRepository get() = get(SharedPrefsRepository::class.java)
    private val firstDay = LocalDate.now().withDayOfMonth(1)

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
            setup.importDefaultProgramDefinitionsIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            // The plan onboarding stores: squat starts at 20 kg.
            val program = SL3KgWeightBundle(squatKg = 20.0, benchPressKg = 20.0, deadliftKg = 40.0, overheadPressKg = 20.0, barbellRowKg = 30.0)
                .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, linkedSetOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY))
            database.insertOrUpdateWorkoutDefinitions(program.workouts!!)
            database.insertOrUpdateProgramDefinition(program)
            database.insertOrUpdateSettings(database.getSettings()!!.apply { workoutProgram = program.id; weightUnit = Weight.Unit.KILOGRAMS })
            logNextWorkout(firstDay, note = null)
            logNextWorkout(firstDay.plusDays(1), note = "Felt strong", skipFirstSquatSet = true)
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

    /** Logs the program's next workout on [day] with every set done (but maybe the first squat set), as finishing a workout stores it. */
    private suspend fun logNextWorkout(day: LocalDate, note: String?, skipFirstSquatSet: Boolean = false) {
        val start = day.atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val next = generateUpcomingWorkouts(database, prefs).first()
        val workout = next.copy(
            start = start,
            finish = start + 3_600_000L,
            note = note,
            exercises = next.exercises!!.map { e ->
                e.copy(sets = e.sets!!.mapIndexed { i, set -> set.copy(result = set.target.takeUnless { skipFirstSquatSet && e.id == "SL_Squat" && i == 0 }) })
            },
        )
        database.insertOrUpdateWorkout(workout)
        recalculateWeightsAfterHistoryChanged(database, workout, prefs)
    }

    private fun nextSquatWeight() = runBlocking {
        generateUpcomingWorkouts(database, prefs).flatMap { it.exercises.orEmpty() }
            .first { it.id == "SL_Squat" }.sets!!.first().weight!!.value
    }

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

    /** Lets the main looper and the database threads run until [done] holds (or about 5 s pass). */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; idle() }
    }

    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    private fun openHistory(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.itemHistory
        idle()
        return main
    }

    private fun historyView(main: MainActivity) = main.supportFragmentManager.fragments.first { it is HistoryFragment }.requireView()

    /** Opens the editor the tapped view starts, runs [edit] on it and hands its result back to the History tab. */
    private fun editFrom(main: MainActivity, tapped: View, edit: (EditWorkoutActivity) -> Unit) {
        tapped.performClick()
        idle()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(EditWorkoutActivity::class.java.name, app.packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)
        val editor = Robolectric.buildActivity(EditWorkoutActivity::class.java, Intent(started.intent)).setup().get()
        idle()
        edit(editor)
        idle()
        assertTrue(editor.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle()
    }

    @Test
    fun theCalendarShortcutOpensHistoryOnItsCalendarOnce() {
        // The intent the Calendar shortcut carries.
        val main = Robolectric.buildActivity(MainActivity::class.java, GoToAction.mainActivityIntent(false, false, true)).setup().get()
        idle()
        assertEquals(1, historyView(main).findViewById<ViewPager2>(R.id.viewPager).currentItem)

        // Opening the tab again afterwards shows its list.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.itemHistory
        idle()
        assertEquals(0, historyView(main).findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun historyShowsTheWorkoutsAndAnEditedSetAndDateRaiseTheNextWeight() {
        // Squat 20 kg done, then 22.5 kg with a set not done: the next squat stays at 22.5 kg.
        assertEquals(22.5, nextSquatWeight(), 0.0)
        val main = openHistory()
        val history = historyView(main)

        // List: both workouts, newest first.
        val cards = history.all<HistoryListCardView>()
        assertEquals(2, cards.size)
        assertEquals(firstDay.plusDays(1).atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), cards[0].workout!!.start)

        // Calendar: the days of both workouts are marked.
        history.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        idle()
        val marked = history.all<TextView>().filter { it.id == R.id.calendarDayTextView && it.background != null && it.visibility == View.VISIBLE }
        assertEquals(listOf("1", "2"), marked.map { it.text.toString() })

        // Notes: the one workout with a note.
        history.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        idle()
        val notes = history.all<NotesListCardView>()
        assertEquals(listOf("Felt strong"), notes.map { it.findViewById<TextView>(R.id.noteContentTextView).text.toString() })

        // Open the newest workout from the list, mark the missing squat set done and move it to the third day.
        history.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
        idle()
        val newDate = firstDay.plusDays(2).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        editFrom(main, history.all<HistoryListCardView>()[0]) { editor ->
            val squatRow = editor.window.decorView.all<com.belvaro.app.ui.view.exercise.working_sets.ExerciseView>()
                .first { it.exercise?.id == "SL_Squat" }
            squatRow.findViewById<View>(R.id.layerSelectedButton).performClick()
            idle()
            editor.findViewById<View>(R.id.datePicker).performClick()
            idle()
            val dialog = (editor.supportFragmentManager.findFragmentByTag("EditWorkoutActivity.EditWorkoutDateDialog") as DialogFragment).dialog!!
            dialog.findViewById<CalendarView>(R.id.calendarView).date = newDate
            dialog.findViewById<View>(R.id.okButton).performClick()
            idle()
            assertTrue(editor.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.itemSave).isVisible)
            shadowOf(editor).clickMenuItem(R.id.itemSave)
        }

        awaitUntil { nextSquatWeight() != 22.5 }
        val stored = runBlocking { database.getAllWorkouts() }.maxByOrNull { it.start!! }!!
        assertEquals(newDate, stored.start)
        assertEquals(newDate + 3_600_000L, stored.finish)
        assertEquals(5, stored.exercises!!.first { it.id == "SL_Squat" }.sets!!.first().result)
        // With every squat set done the next squat goes up.
        assertEquals(25.0, nextSquatWeight(), 0.0)
    }

    @Test
    // Native graphics, as on a device: rows that laid themselves out again after the tap never let the looper idle.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDoneSetLoweredAndANewWeightAndNoteAreStored() {
        val main = openHistory()
        // The older workout, every set done.
        editFrom(main, historyView(main).all<HistoryListCardView>()[1]) { editor ->
            val squatRow = editor.window.decorView.all<com.belvaro.app.ui.view.exercise.working_sets.ExerciseView>()
                .first { it.exercise?.id == "SL_Squat" }
            // A done circle shows 5; a tap lowers it to 4.
            squatRow.findViewById<View>(R.id.layerSelectedButton).performClick()
            idle()
            // The exercise's description opens its editor, where the weight goes to 30 kg.
            squatRow.findViewById<View>(R.id.textViewExerciseSets).performClick()
            idle()
            val exerciseStarted = shadowOf(editor).nextStartedActivityForResult
            val exerciseEditor = Robolectric.buildActivity(EditExerciseActivity2::class.java, Intent(exerciseStarted.intent)).setup().get()
            exerciseEditor.viewModel.onExerciseWeightChanged(30.0)
            awaitUntil { shadowOf(exerciseEditor).resultIntent?.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")?.sets?.first()?.weight?.value == 30.0 }
            shadowOf(editor).receiveResult(exerciseStarted.intent, shadowOf(exerciseEditor).resultCode, shadowOf(exerciseEditor).resultIntent)
            idle()
            editor.findViewById<View>(R.id.buttonNote).performClick()
            val noteStarted = shadowOf(editor).nextStartedActivityForResult
            val note = Robolectric.buildActivity(NoteActivity::class.java, Intent(noteStarted.intent)).setup().get()
            note.findViewById<EditText>(R.id.noteEditText).setText("Heavy day")
            shadowOf(editor).receiveResult(noteStarted.intent, shadowOf(note).resultCode, shadowOf(note).resultIntent)
            idle()
            shadowOf(editor).clickMenuItem(R.id.itemSave)
        }

        awaitUntil { runBlocking { database.getAllWorkouts() }.any { it.note == "Heavy day" } }
        val stored = runBlocking { database.getAllWorkouts() }.single { it.note == "Heavy day" }
        val squat = stored.exercises!!.first { it.id == "SL_Squat" }
        assertEquals(4, squat.sets!!.first().result)
        assertEquals(listOf(30.0), squat.sets!!.map { it.weight!!.value }.distinct())
    }

    @Test
    fun deletingAWorkoutFromTheNotesRemovesIt() {
        val main = openHistory()
        val history = historyView(main)
        history.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        idle()

        editFrom(main, history.all<NotesListCardView>().single()) { editor ->
            editor.findViewById<View>(R.id.buttonDelete).performClick()
            idle()
            val dialog = (editor.supportFragmentManager.findFragmentByTag("EditWorkoutActivity.DeleteWorkoutConfirmationDialog") as DialogFragment).dialog!!
            dialog.findViewById<View>(R.id.confirmButton).performClick()
        }

        awaitUntil { runBlocking { database.getAllWorkouts() }.size == 1 }
        val left = runBlocking { database.getAllWorkouts() }
        assertEquals(1, left.size)
        assertNull(left.single().note)
        // The notes page no longer lists it.
        assertEquals(emptyList<NotesListCardView>(), history.all<NotesListCardView>())
        assertEquals(2, history.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun anEmptyHistorySaysSoAndItsButtonStartsTheNextWorkout() {
        runBlocking {
            database.deleteAllWorkouts()
            // Today is no training day: the only one is the day after tomorrow.
            val program = database.getProgramDefinition(database.getSettings()!!.workoutProgram!!)!!
            val day = (today() + 2 * 86_400_000L).toWeekdayType()
            database.insertOrUpdateProgramDefinition(program.apply { workoutDays = listOf(day) })
        }
        val main = openHistory()
        val history = historyView(main)

        val empty = history.findViewById<View>(R.id.noWorkoutsText)
        assertEquals(View.VISIBLE, empty.visibility)
        assertTrue(empty.all<TextView>().any { it.text.toString() == app.getString(R.string.fragmentHistory_noWorkouts) })
        val start = history.findViewById<TextView>(R.id.startWorkoutFab)
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(app.getString(R.string.start_workout), start.text.toString())

        // Screens the main screen opened at its start are left aside.
        while (shadowOf(main).nextStartedActivity != null) Unit
        start.performClick()
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LogWorkoutActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        // The workout is started now, not at its scheduled day's midnight.
        val startedAt = started.getParcelableExtra<Workout>("WorkoutActivity.Workout")!!.start!!
        assertTrue(Math.abs(System.currentTimeMillis() - startedAt) < 60_000)
    }
}
