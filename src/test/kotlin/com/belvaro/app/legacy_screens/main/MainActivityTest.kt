/*
 * Robolectric checks of the main activity. The first test shows that each bottom-navigation item
 * puts its fragment in the navigation host, and the second that Home shows the next workout of the
 * onboarding program. The third shows that granting the Google Fit sign-in from Settings turns Fit
 * on in preferences. Each test seeds data through the Koin repositories before it builds the
 * activity, and tear-down stops Koin so that the next test starts a fresh context.
 */
package com.belvaro.app.legacy_screens.main

import android.Manifest
import android.app.Activity
import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.belvaro.app.R
import com.belvaro.app.setUpOnboardingProgram
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.app.compose.screen.history.HistoryFragment
import com.belvaro.app.compose.screen.main.home.HomeFragment
import com.belvaro.app.compose.screen.main.progress.list.ProgressListFragment
import com.belvaro.app.compose.screen.programs.ProgramsFragment
import com.belvaro.app.compose.screen.settings.SettingsFragment
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The empty Compose rule launches no activity of its own. It finds the Compose content in the
     * activity that Robolectric builds in the test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun eachTabShowsItsScreen() {
        val app: Application = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // The defaults are imported directly, not through the onboarding program, so that every
        // tab has data to show.
        runBlocking {
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            setup.importDefaultWorkoutDefinitionsIfMissing()
            setup.importDefaultProgramDefinitionsIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

        // Home is selected last, so the loop switches away from the starting tab before it
        // switches back.
        mapOf(
            R.id.itemPrograms to ProgramsFragment::class.java,
            R.id.itemHistory to HistoryFragment::class.java,
            R.id.itemProgress to ProgressListFragment::class.java,
            R.id.itemSettings to SettingsFragment::class.java,
            R.id.itemHome to HomeFragment::class.java,
        ).forEach { (item, screen) ->
            navigation.selectedItemId = item
            // Idling runs the fragment transaction that the selection posted, so the host holds
            // the new fragment.
            ShadowLooper.idleMainLooper()
            assertEquals(screen, activity.supportFragmentManager.findFragmentById(R.id.homeNavigationHostFragment)?.javaClass)
        }
    }

    @Test
    fun homeShowsTheNextWorkoutOfTheOnboardingProgram() {
        val app: Application = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        runBlocking { setUpOnboardingProgram(get(DatabaseRepository::class.java), get(DataSetupRepository::class.java)) }
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // The home content loads asynchronously, so the test waits up to 5,000 ms for the first
        // workout's title before it checks the start button.
        compose.waitUntil(timeoutMillis = 5_000) { compose.onAllNodesWithText("Workout A").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Start workout").assertExists()
    }

    @Test
    fun grantedGoogleFitSignInTurnsFitOn() {
        val app: Application = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        runBlocking { get<DataSetupRepository>(DataSetupRepository::class.java).fillUserDataAndSettingsWithDefaultsIfMissing() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.itemSettings
        ShadowLooper.idleMainLooper()
        // This empties the queue of pending results, so that the next read returns only the
        // request made by the click below.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // what Home opened

        // Settings' Google Fit row asks Google for the Fit permissions; the user allows.
        activity.findViewById<View>(R.id.googleFitSettingsItemView).performClick()
        // The request is answered with OK and no data, as if the user had allowed it.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // The test passes only if the result handler stored the enabled flag in shared
        // preferences.
        assertTrue(get<SharedPrefsRepository>(SharedPrefsRepository::class.java).isGoogleFitEnabled())
    }
}
