package com.belvaro.app.belvaro3.activity.onboarding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.belvaro2.activity.signin.SignInActivity
import com.belvaro.app.belvaro2.activity.splash.SplashActivity
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity
import com.belvaro.app.belvaro3.navigation.SL3NavAction
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A fresh install's onboarding, answered step by step through its screens: the plan it stores follows
 * the answers, and after the paywall and sign-in the launcher opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SL3OnboardingFlowTest {

    /**
     * The activities are built by Robolectric, not by this rule; the rule only finds and drives
     * the Compose content of whichever activity is showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Looked up on every use: tearDown stops Koin, so an instance kept from an earlier test would
     * belong to a stopped context.
     */
    private val database: DatabaseRepository get() = get(DatabaseRepository::class.java)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
        runBlocking { database.deleteAllData() }
    }

    @After
    fun tearDown() {
        runBlocking { database.deleteAllData() }
        // The sign-in step leaves a Firebase user behind, and the next test must start signed out.
        FirebaseAuth.getInstance().signOut()
        // Each test's application starts Koin again, and a second start fails while the first is
        // still running.
        stopKoin()
    }

    /** The number picker that shows [shown] among its values. */
    private fun picker(shown: String) = compose.onNode(hasScrollToIndexAction() and hasAnyChild(hasText(shown)))

    /**
     * The next of the app's screens the activity opens for a result. Saving and the checks before the paywall and
     * sign-in run off the main thread, so this waits for it.
     */
    private fun awaitStartedForResult(activity: Activity): Intent {
        // At most 400 rounds. Each round moves the main looper's clock 100 ms and sleeps 50 ms of
        // real time for the background threads, so up to 20 s of real waiting.
        repeat(400) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
            // The system's permission dialog is passed over.
            generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }
                .firstOrNull { it.`package` == app.packageName || it.component?.packageName == app.packageName }
                ?.let { return it }
            // The looper clock alone does not run work on other threads, so real time must pass
            // too.
            Thread.sleep(50)
        }
        // Fails the test when no screen of the app was opened in time.
        error("${activity.javaClass.simpleName} opened no screen")
    }

    private fun tapContinue() = compose.onNodeWithText("Continue").performClick()

    @Test
    fun newUserAnswersEveryStepAndLandsOnTheMainScreenWithTheGeneratedProgram() {
        // setup() creates, starts and resumes the activity, so its Compose content exists before
        // the first lookup.
        val onboarding = Robolectric.buildActivity(SL3OnboardingActivity::class.java, SL3NavAction.onboardingIntent(app)).setup().get()

        compose.onNodeWithText("I'm new to barbell training").performClick()
        compose.onNodeWithText("Female").performClick()
        // Index 25 shows 35, so the age list starts at 10 and moves in steps of 1.
        picker("30").performScrollToIndex(25) // age 35
        tapContinue()
        // Tapping the unit only picks it and leaves the shown value as it is.
        compose.onNodeWithText("cm").performClick() // height stays 173 cm
        tapContinue()
        compose.onNodeWithText("kg").performClick() // body weight stays 75 kg
        tapContinue()
        compose.onNodeWithText("kg").performClick() // bench press: 60 kg x 5
        // The weight list moves in 2.5 kg steps and starts at 2.5 kg: index 23 is 60 kg, and index
        // 31 is 80 kg.
        picker("50").performScrollToIndex(23)
        tapContinue()
        // After the bench step, the squat picker also shows 50 at first.
        picker("50").performScrollToIndex(31) // squat: 80 kg x 5
        tapContinue()
        compose.onNodeWithText("Tue, Thu, Sat").performClick()
        tapContinue()
        // Notifications: the system asks, the user allows.
        tapContinue()
        // Lets the permission request go out before it is read back.
        compose.waitForIdle()
        // Robolectric never answers a permission request, so the test grants it and hands the
        // result back itself.
        val request = shadowOf(onboarding).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.onNodeWithText("Add the widget").assertExists()
        tapContinue() // Robolectric's launcher cannot pin widgets, so the step moves on
        compose.onNodeWithText("When do you want to start?").assertExists()
        tapContinue() // the start date the days gave
        compose.onNodeWithText("Your program").assertExists() // after the generating screen
        compose.onNodeWithText("Adjust starting weights").performClick()
        // Female, squat 80 kg x5 and bench 60 kg x5 give 50 / 45 / 35 / 20 / 80 kg; the squat is raised.
        compose.onNode(hasSetTextAction() and hasText("50")).performTextReplacement("52.5")
        tapContinue()
        // Kept so the result can be delivered against this same intent later.
        val paywall = awaitStartedForResult(onboarding)

        // The plan is stored before the paywall opens.
        runBlocking {
            // Fails here if the settings row or the program it names was never stored.
            val program = database.getProgramDefinition(database.getSettings()!!.workoutProgram!!)!!
            assertEquals(listOf(WeekdayType.TUE, WeekdayType.THU, WeekdayType.SAT), program.workoutDays)
            // The same exercise id shows up in more than one workout, and associate keeps the last
            // one, so every workout must start the exercise at the asserted weight.
            val weights = program.workouts!!.flatMap { it.exercises!! }.associate { it.id to it.sets!!.first().weight }
            assertEquals(
                mapOf(
                    "SL_Squat" to 52.5, "SL_BenchPress" to 45.0, "SL_BarbellRow" to 35.0,
                    "SL_OverheadPress" to 20.0, "SL_Deadlift" to 80.0,
                ).mapValues { Weight(Weight.Unit.KILOGRAMS, it.value) },
                weights,
            )
            // The first workout holds squat, bench and row. The deadlift and overhead press appear
            // only in the other one.
            val firstWorkout = database.getWorkoutDefinition(program.workoutIds.first())!!
            assertEquals(listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"), firstWorkout.exercises!!.map { it.id })
            val user = database.getUser()!!
            assertEquals(35, user.age)
            assertEquals(Gender.FEMALE, user.gender)
        }

        // The paywall: a purchase stored as the store validated it, then the paywall returns OK.
        assertEquals(SL3GoProActivity::class.java.name, app.packageManager.resolveActivity(paywall, 0)?.activityInfo?.name)
        runBlocking {
            // The 365L keeps the sum in Long: 365 × 24 × 3600 × 1000 = 31,536,000,000, which does
            // not fit in an Int.
            val purchase = Purchase("receipt-1", "com.belvaro.app.slpro.365d", System.currentTimeMillis(), PurchaseType.SLPRO, System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
            database.insertOrUpdatePurchase(purchase)
            // The stored purchase counts only after the feature repository re-reads the purchases.
            get<FeatureRepository>(FeatureRepository::class.java).update(database.getAllPurchases())
        }
        // Delivers the paywall's result the way the system would, against the intent it was opened
        // with.
        shadowOf(onboarding).receiveResult(paywall, Activity.RESULT_OK, null)
        val signIn = awaitStartedForResult(onboarding)

        // Sign-in: the account the Google credential names, then sign-in returns OK.
        assertEquals(SignInActivity::class.java.name, app.packageManager.resolveActivity(signIn, 0)?.activityInfo?.name)
        val claims = """{"sub":"user-2","email":"new.lifter@example.com"}"""
        // A token in three parts: the payload carries the claims as unpadded URL-safe base64, as
        // JWT segments are, and the signature part is empty.
        val idToken = "e30." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "."
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
        shadowOf(onboarding).receiveResult(signIn, Activity.RESULT_OK, null)
        compose.waitForIdle()
        assertTrue(onboarding.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)

        // Back on the launcher's route, the set-up user goes to the main screen.
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens onboarding opened
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        var next: Intent? = null
        // At most 300 rounds, or 15 s of real sleep. Once an activity has been seen, the remaining
        // rounds do nothing.
        repeat(300) {
            if (next == null) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                compose.waitForIdle()
                next = shadowOf(app).nextStartedActivity
                Thread.sleep(50)
            }
        }
        // An explicit intent names its class directly. Any other intent is resolved through the
        // package manager.
        assertEquals(MainActivity::class.java.name, next?.let { it.component?.className ?: app.packageManager.resolveActivity(it, 0)?.activityInfo?.name })
    }

    @Test
    fun poundUserStartsAtWeightsThePlatesLoad() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // no notification step
        val onboarding = Robolectric.buildActivity(SL3OnboardingActivity::class.java, SL3NavAction.onboardingIntent(app)).setup().get()
        compose.onNodeWithText("I'm new to barbell training").performClick()
        compose.onNodeWithText("Male").performClick()
        repeat(3) { tapContinue() } // age, height and body weight as given
        compose.onNodeWithText("lb").performClick() // bench press and squat: 110 lb x 5
        repeat(2) { tapContinue() }
        compose.onNodeWithText("Tue, Thu, Sat").performClick()
        repeat(3) { tapContinue() } // the days, the widget and the start date
        compose.onNodeWithText("Your program").assertExists()
        tapContinue()
        // The paywall opens only after the plan is saved, so the program can be read once it
        // appears.
        awaitStartedForResult(onboarding)

        // The generated kilograms, rounded to 5 lb steps.
        val program = runBlocking { database.getProgramDefinition(database.getSettings()!!.workoutProgram!!)!! }
        val weights = program.workouts!!.flatMap { it.exercises!! }.associate { it.id to it.sets!!.first().weight }
        assertEquals(
            mapOf(
                "SL_Squat" to 65.0, "SL_BenchPress" to 75.0, "SL_BarbellRow" to 65.0,
                "SL_OverheadPress" to 45.0, "SL_Deadlift" to 90.0,
            ).mapValues { Weight(Weight.Unit.POUNDS, it.value) },
            weights,
        )
    }
}
