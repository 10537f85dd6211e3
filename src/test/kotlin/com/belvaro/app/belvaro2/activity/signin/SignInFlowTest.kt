package com.belvaro.app.belvaro2.activity.signin

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.NumberPicker
import android.widget.RadioGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.goOnline
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.app.compose.screen.profile.ProfileActivity
import com.belvaro.app.firebase.util.SLServerConfig
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Sign-up by email, cloud sync and the Profile screen's edits, sign-out, sign-in and account
 * deletion, with the app's email sign-in API answered by a small server on the loopback address.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val database: DatabaseRepository get() = get(DatabaseRepository::class.java)
    private val email = "lifter@example.com"

    /**
     * The email sign-in API as the app calls it: a link request gets a nonce and "mails" a link
     * with a token and a code; the verification of either answers a custom token naming the same
     * uid for the same email.
     */
    private val mailedCodes = ConcurrentHashMap<String, String>()
    /**
     * Keyed by email, so a later link request for the same address replaces the mailed link and
     * code.
     */
    private val mailedLinks = ConcurrentHashMap<String, String>()
    /**
     * Keyed by nonce. Each request keeps its own token and code, so an older nonce still verifies
     * with its own values.
     */
    private val requests = ConcurrentHashMap<String, Triple<String, String, String>>()
    /**
     * Port 0 lets the system choose a free port, which setUp reads back. JUnit builds a new
     * instance per test, so each test has its own server, and tearDown stops it.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/auth/email/link") { exchange ->
            val email = JSONObject(exchange.requestBody.readBytes().decodeToString()).getString("email")
            val nonce = UUID.randomUUID().toString()
            val token = UUID.randomUUID().toString()
            // Always six digits: 100000 to 999999 inclusive, never a leading zero.
            val code = (100000..999999).random().toString()
            requests[nonce] = Triple(email, token, code)
            mailedLinks[email] = "https://app.example/signin/$token"
            mailedCodes[email] = code
            answer(exchange, 200, JSONObject().put("nonce", nonce))
        }
        createContext("/auth/email/verify") { exchange ->
            val body = JSONObject(exchange.requestBody.readBytes().decodeToString())
            val request = requests[body.optString("nonce")]
            // An unknown nonce gets empty values only so the names exist. The null check on the
            // next line still rejects it.
            val (email, token, code) = request ?: Triple("", "", "")
            // Either the token or the code must match the nonce's request. A body that carries
            // only one of them passes when that one matches.
            if (request == null || (body.optString("token") != token && body.optString("code") != code)) {
                answer(exchange, 400, JSONObject().put("error", "The link or code is not valid"))
            } else {
                // The same email always gives the same uid, so signing in again reaches the same
                // account. toUInt keeps the number non-negative.
                val uid = "email-" + email.hashCode().toUInt()
                val claims = JSONObject().put("uid", uid).put("claims", JSONObject().put("email", email))
                val encoder = Base64.getUrlEncoder().withoutPadding()
                // Three dot-separated parts: the claims, base64url without padding, sit in the
                // middle and the last part is empty.
                val firebaseToken = "e30." + encoder.encodeToString(claims.toString().toByteArray()) + "."
                answer(exchange, 200, JSONObject().put("firebase_token", firebaseToken).put("uid", uid))
            }
        }
        start()
    }

    private fun answer(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // The length is the byte count, not the character count, and it must be sent before the
        // body is written.
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Robolectric starts no content providers; these are what the libraries' providers do at start.
        FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // The device is online, as the cloud sync checks before it starts.
        goOnline(app)
        // Set before any activity starts, so the app's API calls go to the loopback server.
        // tearDown clears it.
        System.setProperty(SLServerConfig.API_BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}")
        runBlocking {
            // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
            // Each test starts where onboarding leaves a user, with one logged workout not synced yet.
            database.deleteAllData()
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            // Exercises are imported before the program is generated, because generation takes
            // them from the database.
            setup.importDefaultExercisesIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 50.0, deadliftKg = 80.0, overheadPressKg = 30.0, barbellRowKg = 40.0)
                .generateProgramDefinition(
                    allExercises = database.getAllExercises(),
                    weightUnit = Weight.Unit.KILOGRAMS,
                    workoutDays = linkedSetOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY),
                )
            database.insertOrUpdateWorkoutDefinitions(program.workouts!!)
            database.insertOrUpdateProgramDefinition(program)
            database.insertOrUpdateSettings(
                database.getSettings()!!.apply {
                    workoutProgram = program.id
                    weightUnit = Weight.Unit.KILOGRAMS
                    bodyweightUnit = Weight.Unit.KILOGRAMS
                }
            )
            val now = System.currentTimeMillis()
            // One hour long and marked dirty, so the sign-in sync has an unsynced workout to
            // upload.
            database.insertOrUpdateWorkout(Workout(id = "local-workout", start = now - 3_600_000, finish = now).apply { isDirty = true })
        }
    }

    @After
    fun tearDown() {
        runBlocking { database.deleteAllData() }
        // Signs out before the default app is deleted, because FirebaseAuth belongs to that app.
        FirebaseAuth.getInstance().signOut()
        FirebaseApp.getInstance().delete()
        System.clearProperty(SLServerConfig.API_BASE_URL_PROPERTY)
        server.stop(0)
        // Each test's application start begins Koin again, so it must be stopped in between.
        stopKoin()
    }

    @Test
    fun signUpByEmailEditProfileSignOutSignInAgainAndDeleteTheAccount() {
        signInByEmail(isSignUp = true)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The sign-in's sync put the local data in the cloud.
        assertTrue(remoteDocument("users/$uid/workouts/local-workout"))
        assertNotNull(remoteNode("users/$uid/definitions/programs"))
        val remoteUser = remoteNode("users/$uid/user") as Map<*, *>
        assertEquals(email, remoteUser["email"])
        // An email account has no photo.
        assertNull(remoteUser["avatar"])
        assertNotNull(remoteNode("users/$uid/settings"))

        // Profile: age, sex, height and body weight, each stored.
        var profile = openProfile()
        // Each pick waits for its dialog to close before the next row is tapped.
        pick(profile, R.id.ageItemView) { it.findViewById<NumberPicker>(R.id.ageNumberPicker).value = 41 }
        pick(profile, R.id.genderItemView) { it.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.radioButtonFemale) }
        pick(profile, R.id.heightItemView) { it.findViewById<NumberPicker>(R.id.heightPicker).value = 168 }
        pick(profile, R.id.weightItemView) {
            // 63 plus 5 on the decimal picker is stored as 63.5 kg, which the wait below looks
            // for.
            it.findViewById<NumberPicker>(R.id.weightPicker).value = 63
            it.findViewById<NumberPicker>(R.id.weightPickerDecimal).value = 5
        }
        // Waits for the last edit only. The earlier ones are saved by then.
        awaitViews { runBlocking { database.getUser()?.weight?.value == 63.5 } }
        val user = runBlocking { database.getUser()!! }
        assertEquals(41, user.age)
        assertEquals(Gender.FEMALE, user.gender)
        // 168 from the picker is stored as 1.68 meters.
        assertEquals(1.68, user.height!!.value, 0.001)
        assertEquals(Length.Unit.METERS, user.height!!.unit)

        // Sign out: the changes go up first, then the device forgets the user.
        pick(profile, R.id.signOutItemView) {}
        // Sign-out ends by opening the splash screen, so this wait also covers the upload that
        // comes before it.
        awaitViews { shadowOf(app).nextStartedActivity?.action == GoToAction.splashActivityIntent().action }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(runBlocking { database.getUser() })
        // Whole numbers come back from the Realtime Database as Long, so the value is compared
        // through Number.
        assertEquals(41L, (remoteNode("users/$uid/user") as Map<*, *>)["age"].let { (it as Number).toLong() })

        // Signing in again with the same email brings the data back.
        signInByEmail(isSignUp = false)
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
        val restored = runBlocking { database.getUser()!! }
        assertEquals(41, restored.age)
        assertEquals(Gender.FEMALE, restored.gender)
        assertEquals(63.5, restored.weight!!.value, 0.001)
        assertNotNull(runBlocking { database.getWorkout("local-workout") })

        // Deleting the account removes the cloud data and signs the user out.
        profile = openProfile()
        pick(profile, R.id.deleteAccountItemView) {}
        awaitViews { shadowOf(app).nextStartedActivity?.action == GoToAction.splashActivityIntent().action }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(remoteNode("users/$uid/user"))
        assertTrue(!remoteDocument("users/$uid/workouts/local-workout"))
    }

    @Test
    fun homeSyncMergesAWorkoutLoggedOnAnotherDevice() {
        signInByEmail(isSignUp = true, byLink = true)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Another device logs a workout and this one logs one; neither has the other's yet.
        val now = System.currentTimeMillis()
        runBlocking {
            get<RemoteDataRepository>(RemoteDataRepository::class.java)
                .pushWorkouts(listOf(Workout(id = "other-device-workout", start = now - 7_200_000, finish = now - 3_600_000)))
            database.insertOrUpdateWorkout(Workout(id = "new-local-workout", start = now - 600_000, finish = now).apply { isDirty = true })
        }
        // A day later the app opens on Home, which syncs.
        get<SharedPrefsRepository>(SharedPrefsRepository::class.java).setLastSyncTime(now - 2 * 86_400_000L)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Waits for both directions of the sync: the download here, the upload on the next line.
        awaitTrue { runBlocking { database.getWorkout("other-device-workout") != null } }
        awaitTrue { remoteDocument("users/$uid/workouts/new-local-workout") }
        assertNotNull(runBlocking { database.getWorkout("new-local-workout") })
        // Uploading clears the dirty flags, so none are left.
        assertTrue(runBlocking { database.getDirtyWorkouts() }.isEmpty())
    }

    /**
     * Signs in through the sign-in screen as the app opens it, by email and the mailed code, or
     * [byLink] by opening the mailed link as the email app does.
     */
    private fun signInByEmail(isSignUp: Boolean, byLink: Boolean = false) {
        val intent = NavAction.signInIntent(context = app, isSignUp = isSignUp)
        // Fails here if the manifest stops routing this intent to the sign-in screen.
        assertEquals(SignInActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(SignInActivity::class.java, intent).setup()
        click(app.getString(R.string.ui_continue_with_email))
        // The first text field on the email page is the address.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        click(app.getString(R.string.key_continue))
        if (byLink) {
            // The confirmation page shows once the server has mailed the link.
            awaitTrue { compose.onAllNodesWithText(app.getString(R.string.key_openEmail)).fetchSemanticsNodes().isNotEmpty() }
            // getValue throws if the server never mailed a link for this email.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(mailedLinks.getValue(email))).addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(SignInActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            // The sign-in screen is on top and runs single-top, so the link comes to it as a new intent.
            controller.newIntent(link)
        } else {
            click(app.getString(R.string.key_enterCodeManually))
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(mailedCodes.getValue(email))
            click(app.getString(R.string.key_continue))
        }
        // A successful sign-in finishes the activity with RESULT_OK.
        awaitTrue { controller.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        // Destroyed so a later sign-in builds a fresh activity.
        controller.pause().stop().destroy()
    }

    private fun openProfile(): ActivityController<ProfileActivity> {
        val intent = GoToAction.profileActivityIntent()
        assertEquals(ProfileActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup()
        // Waits for both the rows and the user, so a pick doesn't run before the screen has
        // loaded.
        awaitViews { controller.get().findViewById<View>(R.id.signOutItemView).visibility == View.VISIBLE }
        awaitViews { runBlocking { database.getUser() } != null }
        return controller
    }

    /** Taps a Profile row, sets the dialog it opens with [choose] and confirms it. */
    private fun pick(controller: ActivityController<ProfileActivity>, item: Int, choose: (View) -> Unit) {
        val activity = controller.get()
        var dialog: DialogFragment? = null
        activity.findViewById<View>(item).performClick()
        awaitViews {
            // Takes the first DialogFragment. Its dialog is non-null only once created, which is
            // the condition here.
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
            dialog?.dialog != null
        }
        val content = dialog!!.dialog!!.window!!.decorView
        choose(content)
        content.findViewById<View>(R.id.confirmButton).performClick()
        // Waits for the dismissal so the next pick finds its own new dialog, not this one.
        awaitViews { activity.supportFragmentManager.fragments.none { it is DialogFragment } }
    }

    /** Clicks the Compose node showing [text] the way a tap reaches its click handler. */
    private fun click(text: String) {
        awaitTrue { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        // Invokes the semantics click action directly instead of sending touch input.
        compose.onAllNodesWithText(text)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** The Realtime Database stand-in's value at [path]. */
    private fun remoteNode(path: String): Any? {
        // Returns whatever the listener set before addListener returned. A cancelled read leaves
        // null.
        var value: Any? = null
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                value = snapshot.value
            }

            override fun onCancelled(error: DatabaseError) = Unit
        })
        return value
    }

    /** Whether the Firestore stand-in holds the document at [path]. */
    private fun remoteDocument(path: String): Boolean =
        FirebaseFirestore.getInstance().collection(path.substringBeforeLast('/')).get().result!!
            .documents.any { it.id == path.substringAfterLast('/') }

    /** Waits for work on the main looper and on Room's threads, for the screens made of views. */
    private fun awaitViews(condition: () -> Boolean) {
        // 300 rounds of 50 ms is about 15 seconds, plus the time spent idling.
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    /** Waits for work on the main looper, in Compose effects, on Room's threads and on the server. */
    private fun awaitTrue(condition: () -> Boolean) {
        // 300 rounds of 50 ms is about 15 seconds. waitForIdle also advances Compose.
        repeat(300) {
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(50)
        }
        // Prints the whole semantics tree, with no depth limit, to show what was on screen.
        throw AssertionError("condition not met; on screen: " + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }
}
