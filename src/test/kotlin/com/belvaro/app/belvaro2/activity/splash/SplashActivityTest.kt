/*
 * Robolectric tests that start SplashActivity from the app's launch intent and check which
 * activity it starts next. setUp clears the user, settings and workouts in the database taken from
 * Koin's global context. A test may then seed data and sign in with Firebase before
 * launchAndAwaitNextScreen polls for the first started activity. tearDown signs out and calls
 * stopKoin, so no signed-in user or Koin context is left for the next test.
 */
package com.belvaro.app.belvaro2.activity.splash

import android.Manifest
import android.app.Application
import android.content.Intent
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingActivity
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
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
import java.util.concurrent.TimeUnit

/** The launcher's routes: a fresh install goes to onboarding, a set-up, signed-in user to the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Permission checks for these network permissions go through the Robolectric application's
        // shadow, so the test grants them there.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
        runBlocking {
            // The repository comes from Koin's global context. runBlocking holds the test until
            // all three deletions have finished.
            val database: DatabaseRepository = get(DatabaseRepository::class.java)
            database.deleteUser()
            database.deleteSettings()
            database.deleteAllWorkouts()
        }
    }

    @After
    fun tearDown() {
        // FirebaseAuth keeps its signed-in user across tests unless signed out here.
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    /**
     * Returns the class name of the first activity the splash starts, or null after 100 rounds.
     * Each round advances the main looper's clock by 100 ms and sleeps 50 ms, so the wait covers
     * about 10 s of looper time and 5 s of wall time. An intent without an explicit component also
     * gives null.
     */
    private fun launchAndAwaitNextScreen(): String? {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() drives the activity through create, start and resume, so its startup code has
        // run before polling begins.
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        repeat(100) {
            // The clock moves on, so the splash's entitlement timeout can run out as on a device.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // nextStartedActivity removes the intent it returns from the shadow's queue, so only
            // the first started screen is reported.
            shadowOf(app).nextStartedActivity?.let { return it.component?.className }
            // The real-time sleep lets work running on other threads move forward between looper
            // rounds.
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun freshInstallOpensOnboarding() {
        // setUp has left no user or settings, which is the fresh-install case.
        assertEquals(SL3OnboardingActivity::class.java.name, launchAndAwaitNextScreen())
    }

    @Test
    fun setUpSignedInUserWithARecentWorkoutOpensTheMainScreen() {
        // Seeds default exercises, default user data and settings, and one workout whose start is
        // now, so the user counts as set up with a recent workout.
        runBlocking {
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
            get<DatabaseRepository>(DatabaseRepository::class.java)
                .insertOrUpdateWorkout(Workout(id = "w1", start = System.currentTimeMillis()))
        }
        val claims = """{"sub":"user-1","email":"lifter@example.com"}"""
        // The ID token has three dot-separated parts. The middle part is the claims JSON,
        // base64url-encoded with no padding or line breaks, and the last part is empty.
        val idToken = "e30." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "."
        // The returned task is not awaited. The launch that follows relies on the sign-in being
        // visible by the time the splash checks it.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))

        assertEquals(MainActivity::class.java.name, launchAndAwaitNextScreen())
    }
}
