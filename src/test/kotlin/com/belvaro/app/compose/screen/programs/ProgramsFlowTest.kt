/*
 * Drives the Programs tab of MainActivity under Robolectric against the Koin graph and the
 * database the app itself uses. setUp wipes the data, stores a generated 5x5 program as the
 * current one, signs in, sets the Pro flag, opens the tab and waits for its view model to load.
 * Each test calls ProgramsViewModel actions directly, builds any activity the tab started for a
 * result from that intent, and passes the result back through MainActivity's shadow. It then polls
 * the stored rows and HomeViewModel until the change shows. The helpers type into and tap Compose
 * nodes found in the semantics trees of every window, and tearDown destroys the screen before the
 * final wipe.
 */
package com.belvaro.app.compose.screen.programs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.compose.screen.sets_reps_2.SetsReps2ViewModel
import com.belvaro.app.goOnline
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.compose.screen.editworkout.EditWorkoutActivity
import com.belvaro.app.compose.screen.import_program.ImportProgramActivity
import com.belvaro.app.compose.screen.main.home.HomeViewModel
import com.belvaro.app.compose.screen.schedule.ScheduleActivity
import com.belvaro.app.compose.screen.sets_reps_2.SetsReps2Activity
import com.belvaro.app.firebase.util.SLServerConfig
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.stub.functions.LocalFunctionsServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The Programs tab and the screens it opens, for a set-up Pro user: each change is stored and
 * reaches Home.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramsFlowTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each use resolves from whichever Koin context is
     * running, including the one started for the next test after stopKoin.
     */
    private val database: DatabaseRepository get() = get(DatabaseRepository::class.java)
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var programs: ProgramsViewModel

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Robolectric starts no content providers; this is what FirebaseInitProvider does at start.
        FirebaseApp.initializeApp(app)
        runBlocking {
            // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
            database.deleteAllData()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            // Default exercises must exist before generateProgramDefinition, which picks its
            // exercises from getAllExercises.
            setup.importDefaultExercisesIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            // The 5x5 program onboarding stores, with its workouts and exercises, as the user's program.
            val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 50.0, deadliftKg = 80.0, overheadPressKg = 30.0, barbellRowKg = 40.0)
                .generateProgramDefinition(
                    allExercises = database.getAllExercises(),
                    weightUnit = Weight.Unit.KILOGRAMS,
                    workoutDays = linkedSetOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY),
                )
            // The workout definitions go in first, then the program that lists them by id, then
            // settings point at program.id so the app opens with this program as current.
            database.insertOrUpdateWorkoutDefinitions(program.workouts!!)
            database.insertOrUpdateProgramDefinition(program)
            // The !! depends on fillUserDataAndSettingsWithDefaultsIfMissing above having created
            // a settings row.
            database.insertOrUpdateSettings(database.getSettings()!!.apply { workoutProgram = program.id })
        }
        val claims = """{"sub":"user-1","email":"lifter@example.com"}"""
        // The token has three dot-separated parts: a fixed first part, the claims JSON
        // base64url-encoded with no padding or line breaks, and an empty last part.
        val idToken = "e30." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "."
        // The returned Task is not awaited, so the sign-in completes in the background, if it
        // completes at all.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
        // What a Pro purchase leaves in the prefs.
        get<SharedPrefsRepository>(SharedPrefsRepository::class.java).isProSubscriptionEnabled = true
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        // Selecting the item starts the navigation; the looper must run the fragment transaction
        // before findFragmentById can return ProgramsFragment.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.itemPrograms
        ShadowLooper.idleMainLooper()
        // The cast throws ClassCastException if the host fragment is showing any other screen.
        val fragment = main.supportFragmentManager.findFragmentById(R.id.homeNavigationHostFragment) as ProgramsFragment
        programs = fragment.viewModel
        // selectedProgram loads asynchronously and every test reads it with !!, so setUp returns
        // only once it is set.
        await { programs.selectedProgram.value != null }
    }

    @After
    fun tearDown() {
        // Compose runs its work through one main-looper message at a time; one still queued when the
        // test ends is dropped, and the next test's screens get no frames. Closing the screen first
        // ends its compositions, so the wipe below sends them nothing.
        screen.pause().stop().destroy()
        // Runs what the destroyed screen left queued before the wipe, and runs again after the
        // wipe so its callbacks do not spill into the next test.
        ShadowLooper.idleMainLooper()
        runBlocking { database.deleteAllData() }
        ShadowLooper.idleMainLooper()
        FirebaseApp.getInstance().delete()
        FirebaseAuth.getInstance().signOut()
        // Only shareThenImportAProgram sets this property; clearing it keeps the local server's
        // URL out of later tests in the same JVM.
        System.clearProperty(SLServerConfig.FUNCTIONS_BASE_URL_PROPERTY)
        // Clears the global Koin context so the next test's application can start a new one.
        stopKoin()
    }

    @Test
    fun renameAndDuplicateTheProgram() {
        val program = programs.selectedProgram.value!!
        programs.onRenameProgramPressed(program.id)
        // The rename dialog must show exactly one node with a SetText action, or single() in type
        // throws.
        type("Garage 5×5")
        click(app.getString(R.string.save))
        // The save writes asynchronously, so the stored row is polled instead of read once.
        await { stored(program.id)?.name == "Garage 5×5" }

        programs.onDuplicateProgramPressed(program.id)
        type("Garage 5×5 B")
        click(app.getString(R.string.save))
        // After a duplicate, the selection moves to the copy.
        await { programs.selectedProgram.value?.name == "Garage 5×5 B" }
        val copy = programs.selectedProgram.value!!
        // The copy refers to the same workout ids as the original.
        assertEquals(program.workoutIds, runBlocking { database.getProgramDefinition(copy.id) }!!.workoutIds)
        assertEquals("Garage 5×5", stored(program.id)?.name)
        home { it.currentProgram.value?.id == copy.id && it.currentProgram.value?.name == "Garage 5×5 B" }
    }

    @Test
    fun editAWorkoutsExercisesInTheEditor() {
        val workout = programs.selectedProgram.value!!.workouts!!.first()
        val before = workout.exercises!!.map { it.id }
        // Picks any exercise the workout lacks, so the addition is visible in the id list.
        val added = runBlocking { database.getAllExercises() }.first { it.id !in before }.id
        programs.onEditWorkoutPressed(workout.id)
        val editor = startedForResult<EditWorkoutActivity>()
        editor.viewModel.onExercisesAdded(listOf(added))
        // Waits for the addition to land, so the delete and the reorder below act on a list that
        // already holds it.
        await { editor.viewModel.uiState.value.exercises.any { it.id == added } }
        editor.viewModel.onExerciseDeleted(before.first())
        editor.viewModel.onExercisesReordered(0, 1)
        editor.viewModel.save()
        returnResult(editor)

        // Removed the first, moved the (new) first one after the next, added one at the end.
        val expected = (before.drop(1) + added).toMutableList().apply { add(1, removeAt(0)) }
        await { storedWorkout(workout.id)?.exerciseIds == expected }
        home { vm -> vm.upcomingWorkouts.value.any { w -> w.definition?.id == workout.id && w.exercises?.map { it.id } == expected } }
    }

    @Test
    fun changeSetsAndReps() {
        val workout = programs.selectedProgram.value!!.workouts!!.first()
        val exercise = workout.exercises!!.first()
        // Counted before the change, because the expectation below is one more set than this.
        val sets = exercise.sets!!.size
        programs.onExerciseSetRepSchemeChangePressed(exercise.id, workout.id)
        val screen = startedForResult<SetsReps2Activity>()
        screen.viewModel.onSetsIncrement()
        screen.viewModel.onRepsDecrement()
        returnResult(screen)

        // Expects every set to end at the last set's old target minus one; with 5 reps and 5 sets,
        // that is 6 sets of 4.
        val reps = exercise.sets!!.last().target!! - 1
        await { storedWorkout(workout.id)?.exercises?.first { it.id == exercise.id }?.sets?.let { it.size == sets + 1 && it.all { s -> s.target == reps } } == true }
        home { vm -> vm.upcomingWorkouts.value.any { w -> w.definition?.id == workout.id && w.exercises?.first { it.id == exercise.id }?.sets?.size == sets + 1 } }
    }

    @Test
    fun pyramidForAnExerciseWithNoSetsBecomesTheResult() {
        // A copy with no sets, so the pyramid has no existing sets to start from.
        val exercise = programs.selectedProgram.value!!.workouts!!.first().exercises!!.first().copy(sets = emptyList())
        // setClass turns the action intent into an explicit one for this activity.
        val intent = GoToAction.setsRepsActivity2Intent(exercise).setClass(app, SetsReps2Activity::class.java)
        val screen = Robolectric.buildActivity(SetsReps2Activity::class.java, intent).setup().get()
        screen.viewModel.onSchemeTypeChanged(SetsReps2ViewModel.SetRepSchemeType.PYRAMID)
        // Choosing the scheme alone sets RESULT_OK; no save or back press comes before it.
        await { shadowOf(screen).resultCode == Activity.RESULT_OK }
        @Suppress("DEPRECATION")
        val result = shadowOf(screen).resultIntent.getParcelableExtra<Exercise>("SetsRepsActivity2.ResultExercise")!!
        // The pyramid's targets for an exercise with no sets are 10, 8 and 6.
        assertEquals(listOf(10, 8, 6), result.sets!!.map { it.target })
    }

    @Test
    fun setTheTrainingDays() {
        val program = programs.selectedProgram.value!!
        programs.onSchedulePressed()
        val screen = startedForResult<ScheduleActivity>()
        // The program trains Monday, Wednesday and Friday: move Wednesday to Saturday.
        click(app.getString(R.string.wednesday))
        click(app.getString(R.string.saturday))
        // The back press comes before returnResult, which reads the result code and intent the
        // screen holds after it.
        screen.onBackPressedDispatcher.onBackPressed()
        returnResult(screen)

        val days = setOf(WeekdayType.MON, WeekdayType.FRI, WeekdayType.SAT)
        // Compared as sets, so the order in which the days are stored does not matter.
        await { stored(program.id)?.workoutDays?.toSet() == days }
        home { vm ->
            val weekdays = vm.upcomingWorkouts.value.mapNotNull { it.start }
                .map { Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.DAY_OF_WEEK) }
            weekdays.isNotEmpty() && weekdays.toSet() == setOf(Calendar.MONDAY, Calendar.FRIDAY, Calendar.SATURDAY)
        }
    }

    @Test
    fun shareThenImportAProgram() {
        // use closes the local server when the block ends, including when an assertion fails.
        LocalFunctionsServer().use { server ->
            System.setProperty(SLServerConfig.FUNCTIONS_BASE_URL_PROPERTY, server.baseUrl)
            goOnline(app)
            val original = programs.selectedProgram.value!!
            // A new id, so sharing and the later delete leave the current program untouched.
            val shared = original.copy(id = "travel-5x5", name = "Travel 5×5")
            runBlocking { database.insertOrUpdateProgramDefinition(shared) }

            programs.onShareProgramPressed(shared.id)
            var chooser: Intent? = null
            // nextStartedActivity removes the head of the queue on each poll, so other intents
            // started ahead of the chooser are dropped.
            await { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
            // The share link is the EXTRA_TEXT of the intent wrapped in the chooser.
            val link = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

            // The link is opened where the program is not stored yet, by the screen the system finds for it.
            runBlocking { database.deleteProgramDefinition(shared) }
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // Resolved through the manifest's intent filters, checking that the link opens the
            // import screen.
            assertEquals(ImportProgramActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
            val import = Robolectric.buildActivity(ImportProgramActivity::class.java, view).setup().get()
            await { import.viewModel.programDefinitionFlow.value != null }
            import.viewModel.onClickImportProgram()
            await { import.isFinishing }

            val imported = stored(shared.id)!!
            assertEquals("Travel 5×5", imported.name)
            assertEquals(shared.workoutIds, imported.workoutIds)
            assertTrue(imported.isDirty)
            // Calls onResume directly so the view model reloads allPrograms, as returning to the
            // tab would.
            programs.onResume()
            await { programs.allPrograms.value.any { it.id == shared.id && it.name == "Travel 5×5" } }
        }
    }

    /**
     * Blocking, so await conditions can read the database synchronously between looper rounds.
     */
    private fun stored(id: String): ProgramDefinition? = runBlocking { database.getProgramDefinition(id) }

    /**
     * Reads the workout from the stored selected program rather than the one held in memory.
     */
    private fun storedWorkout(workoutId: String) =
        stored(programs.selectedProgram.value!!.id)?.workouts?.firstOrNull { it.id == workoutId }

    /** The activity the Programs tab started for a result, built from its intent. */
    private inline fun <reified A : Activity> startedForResult(): A {
        // Lets the tab's startActivityForResult run before the queue is inspected.
        ShadowLooper.idleMainLooper()
        var started: Intent? = null
        // peek leaves the request queued, so returnResult can take the same one later.
        await { shadowOf(main).peekNextStartedActivityForResult()?.intent?.also { started = it } != null }
        return Robolectric.buildActivity(A::class.java, Intent(started)).setup().get()
    }

    /** Hands the screen's result back to the Programs tab, as its finishing does. */
    private fun returnResult(screen: Activity) {
        ShadowLooper.idleMainLooper()
        // Removes the request that startedForResult only peeked at; receiveResult uses that
        // request's intent to route the code and data back to whatever started it.
        val request = shadowOf(main).nextStartedActivityForResult
        val shadow = shadowOf(screen)
        shadowOf(main).receiveResult(request.intent, shadow.resultCode, shadow.resultIntent)
    }

    /** What Home shows, from its view model, once [shows] holds. */
    private fun home(shows: (HomeViewModel) -> Boolean) {
        val home: HomeViewModel = get(HomeViewModel::class.java)
        // A failure shows up as await's AssertionError once the polling runs out.
        await { shows(home) }
    }

    /** The semantics nodes of every window on screen, dialogs included. */
    private fun nodes(): List<SemanticsNode> {
        // WindowManagerGlobal holds every view root in the process, so dialog windows are searched
        // along with the activity.
        val windows = WindowManagerGlobal.getInstance()
        // Descends views until it reaches a ViewRootForTest, which owns the semantics of a
        // composition.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Uses the unmerged tree, where a label and its clickable parent are separate nodes.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return windows.viewRootNames.mapNotNull { windows.getRootView(it) }.flatMap { roots(it) }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Taps what shows [text], as a finger on it would. */
    private fun click(text: String) {
        ShadowLooper.idleMainLooper()
        // first throws NoSuchElementException when nothing shows the text; when several do, the
        // first found is tapped.
        var node: SemanticsNode? = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The text usually sits on a child of the clickable node, so the walk climbs parents until
        // one has OnClick.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // Invokes the click action directly; no pointer events are sent.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Replaces the text of the one text field on screen. */
    private fun type(text: String) {
        ShadowLooper.idleMainLooper()
        // single throws if no editable field, or more than one, is on screen.
        nodes().single { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    /**
     * At most 200 rounds with 25 ms sleeps, roughly 5 s plus looper time.
     */
    private fun await(condition: () -> Boolean) {
        repeat(200) {
            // Runs posted main-thread work before each check; the sleep lets background threads,
            // such as database work, move on.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }
}
