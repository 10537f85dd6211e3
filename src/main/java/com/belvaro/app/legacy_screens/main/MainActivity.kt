package com.belvaro.app.legacy_screens.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.health.connect.client.PermissionController
import com.belvaro.app.BelvaRoActivity
import com.belvaro.app.R
import com.belvaro.app.compose.screen.history.HistoryFragment
import com.belvaro.app.compose.screen.main.home.HomeFragment
import com.belvaro.app.compose.screen.main.progress.list.ProgressListFragment
import com.belvaro.app.compose.screen.programs.ProgramsFragment
import com.belvaro.app.compose.screen.settings.SettingsFragment
import com.belvaro.app.firebase.health_integration.GoogleFitRepository
import com.belvaro.app.firebase.health_integration.HealthConnectRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.android.ext.android.inject

/**
 * The main screen: a bottom navigation whose tabs (home, programs, history, progress, settings)
 * are fragments shown one at a time in homeNavigationHostFragment.
 *
 * Reached from the splash screen, from GoToAction.mainActivityIntent ("action.goto.main", with the
 * MAIN_ACTIVITY_ARG_* extras the widgets and shortcuts set) and from the tile and shortcuts, which
 * put the log-workout screen on top of it.
 *
 * Tab fragments are made from their class names through the fragment factory, the same way the
 * fragment manager restores them after the activity is recreated.
 */
class MainActivity : BelvaRoActivity() {

    private lateinit var bottomNavigationView: BottomNavigationView

    private val googleFitRepository: GoogleFitRepository by inject()

    /**
     * Set by MAIN_ACTIVITY_ARG_OPEN_CALENDAR; the next history tab attached is asked for its
     * calendar page (HistoryFragment.switchToCalendar) and this is cleared.
     */
    private var isCalendarRequested: Boolean = false

    /**
     * Registered at construction, as registerForActivityResult requires. The tabs check the
     * granted permissions again when they resume, so the result itself is not needed here.
     */
    private val healthConnectPermissionsResult: ActivityResultLauncher<Set<String>> =
        registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { granted ->
            Log.d(LOG_TAG, "Health Connect permissions granted: ${granted.size}")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Home and Settings ask the activity for the Health Connect permissions; History is asked
        // for its calendar page when the intent requested it.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is HomeFragment -> fragment.setCallbacks(object : HomeFragment.Callbacks {
                    override fun requestHealthConnectPermissions() = requestHealthConnectPermissions(HealthConnectRepository.PERMISSIONS)
                })
                is SettingsFragment -> fragment.setCallbacks(object : SettingsFragment.Callbacks {
                    override fun requestHealthConnectPermissions() = requestHealthConnectPermissions(HealthConnectRepository.PERMISSIONS)
                })
                is HistoryFragment -> if (isCalendarRequested) {
                    fragment.switchToCalendar()
                    isCalendarRequested = false
                }
            }
        }
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_main_layout, null)
        setContentView(rootView)
        setupEdgeToEdgeInsets(rootView)

        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        bottomNavigationView.setOnItemSelectedListener { item ->
            showTab(item.itemId)
        }

        // After recreation the fragment manager restores the shown tab and the bottom navigation
        // its selection, so a tab is only picked for a fresh start.
        if (savedInstanceState == null) {
            handleIntent(intent, openHomeByDefault = true)
        }

        // Both services keep themselves running (START_STICKY); they are started here, with the
        // app in the foreground, where starting a service is always allowed.
        startBackgroundService(SHORTCUTS_SERVICE)
        startBackgroundService(WIDGET_UPDATER_SERVICE)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent, openHomeByDefault = false)
    }

    /**
     * Settings' Google Fit sign-in answers here; a granted answer turns the integration on.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        googleFitRepository.onActivityResult(this, requestCode, resultCode)
    }

    /**
     * Opens the tab the extras ask for, and the log-workout screen on top when the widget asks to
     * add a workout.
     */
    private fun handleIntent(intent: Intent?, openHomeByDefault: Boolean) {
        val openProgress = intent?.getBooleanExtra(GoToAction.MAIN_ACTIVITY_ARG_OPEN_PROGRESS, false) ?: false
        val openHistory = intent?.getBooleanExtra(GoToAction.MAIN_ACTIVITY_ARG_OPEN_HISTORY, false) ?: false
        val openCalendar = intent?.getBooleanExtra(GoToAction.MAIN_ACTIVITY_ARG_OPEN_CALENDAR, false) ?: false
        val openAddWorkout = intent?.getBooleanExtra(GoToAction.MAIN_ACTIVITY_ARG_OPEN_ADD_WORKOUT, false) ?: false

        isCalendarRequested = openCalendar
        when {
            openProgress -> bottomNavigationView.selectedItemId = R.id.itemProgress
            openHistory || openCalendar -> bottomNavigationView.selectedItemId = R.id.itemHistory
            openHomeByDefault -> bottomNavigationView.selectedItemId = R.id.itemHome
        }

        if (openAddWorkout) {
            startActivity(GoToAction.workoutActivityIntent())
        }
    }

    /**
     * Replaces the shown tab, so each tab builds its view (and sets its toolbar as the action bar)
     * whenever it is opened.
     */
    private fun showTab(itemId: Int): Boolean {
        val fragmentClass = TAB_FRAGMENTS[itemId] ?: return false
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.homeNavigationHostFragment, fragmentClass, null, fragmentClass.name)
            .commit()
        return true
    }

    /**
     * Asks for the Health Connect permissions the home and settings tabs need
     * (HomeFragment.Callbacks and SettingsFragment.Callbacks).
     */
    fun requestHealthConnectPermissions(permissions: Set<String>) {
        healthConnectPermissionsResult.launch(permissions)
    }

    private fun startBackgroundService(className: String) {
        try {
            startService(Intent().setClassName(this, className))
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Unable to start $className", e)
        }
    }

    companion object {
        private const val LOG_TAG = "MainActivity"

        private const val SHORTCUTS_SERVICE = "com.belvaro.app.service.BelvaroShortcutsService"
        private const val WIDGET_UPDATER_SERVICE = "com.belvaro.app.service.BelvaroWidgetUpdaterService"

        /** Fragment class of each bottom navigation item. */
        private val TAB_FRAGMENTS: Map<Int, Class<out Fragment>> = mapOf(
            R.id.itemHome to HomeFragment::class.java,
            R.id.itemPrograms to ProgramsFragment::class.java,
            R.id.itemHistory to HistoryFragment::class.java,
            R.id.itemProgress to ProgressListFragment::class.java,
            R.id.itemSettings to SettingsFragment::class.java,
        )
    }
}
